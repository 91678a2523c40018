/*
 * parseIntZero trims first, so " 42 " gives 42, while "4.5", null and values beyond int range all
 * give 0.
 */
package miveren.hlibs.other;

/** Lenient number parsing. */
public final class Parse {
    private Parse() {
    }

    /** The whole number in text, or 0 when text is no number. */
    public static int parseIntZero(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
