/*
 * Static helpers with no state. toHexString and encode write bytes as hex, checkBounds validates a
 * range that starts at 0, and charsPerSet and wholeElementsPerSet size separated groups.
 * checkContainsAt and hexDigitAt check input at a given index and throw NumberFormatException
 * naming that index on a mismatch.
 */
package text;

/**
 * Hex text helpers for the card reader: bytes to lower-case hex, and the checks and size
 * arithmetic that MainActivity's hex decoding uses.
 */
public final class HexEncoder {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexEncoder() {
    }

    /** Two lower-case hex digits per byte, for example {0x0A, (byte) 0xFF} gives "0aff". */
    public static String toHexString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Shifting and then masking picks the high nibble, and the mask undoes sign extension,
            // so (byte) 0xA5 gives 'a' then '5'.
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = DIGITS[bytes[i] & 0xF];
        }
        return new String(out);
    }

    /** The same text as toHexString. */
    public static String encode(byte[] bytes) {
        return toHexString(bytes);
    }

    /** Throws unless 0..end is a range inside a text of the given size. */
    public static void checkBounds(int end, int size) {
        // For a size of 8, an end from 0 through 8 passes, while 9 or -1 throws.
        if (end < 0 || end > size) {
            throw new IndexOutOfBoundsException("startIndex: 0, endIndex: " + end + ", size: " + size);
        }
    }

    /** Characters taken by a set of elements written with a separator between each two. */
    public static long charsPerSet(long charsPerElement, int elementsPerSet, int separatorLength) {
        if (elementsPerSet <= 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Separators sit only between elements: 4 elements of 2 chars with a 1-char separator take
        // 8 + 3 = 11.
        return charsPerElement * elementsPerSet + (long) separatorLength * (elementsPerSet - 1L);
    }

    /** How many whole elements, each followed by a separator but the last, fit in totalLength. */
    public static long wholeElementsPerSet(int separatorLength, long totalLength, long charsPerElement) {
        if (totalLength <= 0 || charsPerElement <= 0) {
            return 0;
        }
        // Adding one separator to the total lets the last element count without its separator: a
        // total of 11 with 2-char elements and separator 1 gives (11 + 1) / 3 = 4.
        return (totalLength + separatorLength) / (charsPerElement + separatorLength);
    }

    /**
     * The index after part, which must stand in text at index (before endIndex); throws
     * NumberFormatException naming partName otherwise. An empty part is always there.
     */
    public static int checkContainsAt(String text, String part, int index, int endIndex, String partName) {
        int end = index + part.length();
        // The match ignores case, so part "0x" also matches "0X"; at index 0 of "0x1F" the method
        // returns 2.
        if (end > endIndex || !text.regionMatches(true, index, part, 0, part.length())) {
            throw new NumberFormatException("Expected " + partName + " \"" + part + "\" at index " + index
                    + ", but was " + text.substring(index, Math.min(end, endIndex)));
        }
        return end;
    }

    /** The value of the hex digit at index; throws NumberFormatException for any other char. */
    public static int hexDigitAt(int index, String text) {
        // Character.digit accepts both letter cases, giving 10 to 15 for a to f.
        int value = Character.digit(text.charAt(index), 16);
        if (value < 0) {
            throw new NumberFormatException("Expected a hexadecimal digit at index " + index + ", but was " + text.charAt(index));
        }
        return value;
    }
}
