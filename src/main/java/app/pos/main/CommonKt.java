/*
 * Static helpers in the Kotlin runtime style: null checks that throw NullPointerException or
 * UninitializedPropertyAccessException, logging under the tag "a", small list and range builders,
 * text helpers and a reader for a zip file's end-of-central-directory record. Every throwing check
 * runs through trimStackTrace, so the reported trace starts at the calling code and not inside
 * this class. checkParameterIsNotNull also walks the thread's stack to name the method that passed
 * the null. closeQuietly and addSuppressedException work together so a close failure is attached
 * to an earlier exception instead of replacing it. All members are static and share no state.
 */
package app.pos.main;

import android.util.Log;

import app.functions.Transformer;

import android.os.Build;

import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipException;

public abstract class CommonKt {
    public static final void addSuppressedException(Throwable throwable, Throwable exception) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        checkParameterIsNotNull(throwable, "<this>");
        checkParameterIsNotNull(exception, "exception");
        // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so
        // passing the same object twice is quietly ignored.
        if (throwable != exception) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                throwable.addSuppressed(exception);
            } else {
                Method method = Throwable.class.getMethod("addSuppressed", Throwable.class);
                if(method != null) {
                    method.invoke(throwable, exception);
                }
            }
        }
    }

    /**
     * The transformer, when given, takes precedence for every value, null included; otherwise null
     * appends the text "null", since StringBuilder does that for a null CharSequence.
     */
    public static final void appendElement(StringBuilder builder, Object value, Transformer transformer) throws IOException {
        if(transformer != null) {
            builder.append(((CharSequence)transformer.transform(value)));
        } else if(value == null) {
            builder.append(((CharSequence)value));
        } else if(value instanceof CharSequence) {
            builder.append(((CharSequence)value));
        } else if(value instanceof Character) {
            builder.append(((char)(((Character)value))));
        } else {
            builder.append(String.valueOf(value));
        }
    }

    public static boolean areEqual(Object first, Object second) {
        // Null-safe equality: two nulls are equal, and for non-null values first.equals decides.
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNull(Object value) {
        if(value == null) {
            NullPointerException exception = new NullPointerException();
            // Drops every frame up to the last one in this class, so the trace begins at the
            // caller of checkNotNull.
            trimStackTrace(CommonKt.class.getName(), exception);
            throw exception;
        }
    }

    public static void checkNotNullWithMessage(Object value, String s) {
        if(value == null) {
            NullPointerException exception = new NullPointerException(s);
            trimStackTrace(CommonKt.class.getName(), exception);
            throw exception;
        }
    }

    public static void checkNotNullWithSuffix(Object value, String s) {
        if(value == null) {
            String message = s.concat(" must not be null");
            NullPointerException exception = new NullPointerException(message);
            trimStackTrace(CommonKt.class.getName(), exception);
            throw exception;
        }
    }

    public static void checkParameterIsNotNull(Object value, String s) {
        if(value == null) {
            // The first loop skips the frames in front of this class, starting with
            // getStackTrace's own frame. The second skips every frame of this class, including
            // wrappers such as checkParameterNotNull and logError. A null msg passed to logError
            // therefore names the method that called logError, not logError itself.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int idx = 0;
            String className = CommonKt.class.getName();
            // Skip to the first frame of this class, then past all of them to reach the caller.
            while(!stackTrace[idx].getClassName().equals(className)) {
                ++idx;
            }
            while(stackTrace[idx].getClassName().equals(className)) {
                ++idx;
            }
            StackTraceElement stackTraceElement = stackTrace[idx];
            String message = "Parameter specified as non-null is null: method " + stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + ", parameter " + s;
            NullPointerException exception = new NullPointerException(message);
            trimStackTrace(CommonKt.class.getName(), exception);
            throw exception;
        }
    }

    public static void checkParameterNotNull(Object value, String s) {
        checkParameterIsNotNull(value, s);
    }

    /**
     * With a null cause, a close failure is rethrown unchecked. With a non-null cause, it is added
     * to cause as suppressed and swallowed, so the first failure stays the one that propagates.
     */
    public static final void closeQuietly(Closeable closeable, Throwable cause) {
        try {
            if(closeable != null) {
                if(cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    }
                    catch(Throwable closeException) {
                        addSuppressedException(cause, closeException);
                    }
                }
            }
        }
        catch(Throwable thrown) {
            // rethrowUnchecked never returns; the throw only ends the control flow here.
            throw rethrowUnchecked(thrown);
        }
    }

    public static int compareInts(int first, int second) {
        // Compares without subtracting, so extreme inputs such as Integer.MIN_VALUE against 1
        // cannot overflow and give the wrong sign.
        return first < second ? -1 : (first == second ? 0 : 1);
    }

    public static final IntProgression progressionFromTo(int from, int to) {
        // Counts down from from to to inclusive, e.g. (5, 2) gives 5, 4, 3, 2; when from is less
        // than to the progression is empty.
        return IntProgression.Companion.fromClosedRange(from, to, -1);
    }

    public static void logError(String s, Throwable tr) {
        checkParameterIsNotNull(s, "msg");
        checkParameterIsNotNull(tr, "tr");
        Log.e("a", s, tr);
    }

    // Scans backwards from the end of the file for the end-of-central-directory signature,
    // looking at most 64 KiB further back.
    public static CentralDirectory readEndOfCentralDirectory(RandomAccessFile randomAccessFile) throws IOException {
        // The end record is at least 22 bytes, so the scan starts at the last offset where a full
        // record could begin.
        long offset = randomAccessFile.length() - 22L;
        if(offset < 0L) {
            throw new ZipException("File too short to be a zip file: " + randomAccessFile.length());
        }
        // The record may be followed by a comment of up to 65535 bytes, which is why the search
        // reaches only that far back.
        long stopOffset = offset - 65536L;
        if(stopOffset < 0L) {
            stopOffset = 0L;
        }
        // Zip fields are little-endian but readInt reads big-endian, so the signature is
        // byte-swapped once here instead of swapping each int read.
        int endSignature = Integer.reverseBytes(0x6054B50);
        do {
            randomAccessFile.seek(offset);
            if(randomAccessFile.readInt() == endSignature) {
                // Skips four 2-byte fields (disk numbers and entry counts) to reach the central
                // directory size and offset.
                randomAccessFile.skipBytes(2);
                randomAccessFile.skipBytes(2);
                randomAccessFile.skipBytes(2);
                randomAccessFile.skipBytes(2);
                CentralDirectory record = new CentralDirectory();
                // Swaps to little-endian, then masks to read the value as unsigned, so 0xFFFFFFFF
                // becomes 4294967295 rather than -1.
                record.size = ((long)Integer.reverseBytes(randomAccessFile.readInt())) & 0xFFFFFFFFL;
                record.offset = ((long)Integer.reverseBytes(randomAccessFile.readInt())) & 0xFFFFFFFFL;
                return record;
            }
            // Moves back one byte at a time, because the record can start at any offset inside the
            // window.
            --offset;
        }
        while(offset >= stopOffset);
        throw new ZipException("End Of Central Directory signature not found");
    }

    public static void logInfo(String s) {
        checkParameterIsNotNull(s, "msg");
        Log.i("a", s);
    }

    public static final List singletonListOf(Object value) {
        List list = Collections.singletonList(value);
        checkNotNullWithSuffix(list, "singletonList(...)");
        return list;
    }

    public static final List listOfArgs(Object... elements) {
        // An empty argument array gives the shared empty list instead of wrapping the zero-length
        // array.
        checkParameterIsNotNull(elements, "elements");
        return (elements.length > 0 ? ArraysKt.asList(elements) : Collections.emptyList());
    }

    public static final String readAllText(Reader reader) throws IOException {
        StringWriter writer = new StringWriter();
        char[] buffer = new char[8192];
        // Reads in 8192-char chunks until read returns -1; the reader is left open for the caller
        // to close.
        for(int count = reader.read(buffer); count >= 0; count = reader.read(buffer)) {
            writer.write(buffer, 0, count);
        }
        String s = writer.toString();
        checkNotNullWithSuffix(s, "toString(...)");
        return s;
    }

    public static void trimStackTrace(String s, RuntimeException exception) {
        // Finds the last frame whose class is s and keeps only the frames after it. When no frame
        // matches, lastIndex stays -1 and the whole trace is kept.
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int lastIndex = -1;
        int length = stackTrace.length;
        for(int i = 0; i < length; ++i) {
            if(s.equals(stackTrace[i].getClassName())) {
                lastIndex = i;
            }
        }
        exception.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex + 1, length));
    }

    public static final IntProgression toProgression(IntRange range) {
        checkParameterIsNotNull(range, "<this>");
        // Keeps the bounds but doubles the step, with the sign following the range's step: 0..9
        // gives 0, 2, 4, 6, 8.
        return IntProgression.Companion.fromClosedRange(range.getFirst(), range.getLast(), (range.getStep() <= 0 ? -2 : 2));
    }

    public static void throwUninitialized(String s) {
        String message = "lateinit property " + s + " has not been initialized";
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(message);
        trimStackTrace(CommonKt.class.getName(), exception);
        throw exception;
    }

    // Removes the common leading whitespace of all non-blank lines and drops a blank first and last line.
    public static final String removeIndent(String s) throws IOException {
        checkParameterIsNotNull(s, "<this>");
        int minIndent = 0;
        List lines = StringsKt.lines(s);
        Collection nonBlankLines = new ArrayList();
        for(Object line: lines) {
            if(!StringsKt.isBlank(((String)line))) {
                nonBlankLines.add(line);
            }
        }
        Collection indents = new ArrayList(CollectionsKt.collectionSizeOrDefault(nonBlankLines, 10));
        Iterator lineIterator = nonBlankLines.iterator();
        while(lineIterator.hasNext()) {
            String line = (String)lineIterator.next();
            int length = line.length();
            int indent;
            // Counts leading whitespace characters; only non-blank lines reach here, so each count
            // is less than the line length.
            for(indent = 0; true; ++indent) {
                if(indent >= length) {
                    indent = -1;
                    break;
                }
                if(!CharsKt.isWhitespace(line.charAt(indent))) {
                    break;
                }
            }
            if(indent == -1) {
                indent = line.length();
            }
            indents.add(indent);
        }
        Iterator indentIterator = indents.iterator();
        Object smallest = null;
        // When every line is blank there is no indent to compare, smallest stays null and
        // minIndent stays 0.
        if(indentIterator.hasNext()) {
            smallest = indentIterator.next();
            while(indentIterator.hasNext()) {
                Object candidate = indentIterator.next();
                if(((Comparable)smallest).compareTo(((Comparable)candidate)) > 0) {
                    smallest = candidate;
                }
            }
        }
        Integer smallestIndent = (Integer)smallest;
        if(smallestIndent != null) {
            minIndent = smallestIndent.intValue();
        }
        int textLength = s.length();
        int capacity = textLength;
        Transformer transformer = line -> line;
        int lastIndex = lines.size() - 1;
        Collection trimmedLines = new ArrayList();
        int index = 0;
        for(Object item: lines) {
            int nextIndex = index + 1;
            if(index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            String line = (String)item;
            String trimmed;
            // Only a blank first or last line is dropped; blank lines inside the text are kept.
            if((index == 0 || index == lastIndex) && StringsKt.isBlank(line)) {
                trimmed = null;
            } else {
                checkParameterIsNotNull(line, "<this>");
                if(minIndent < 0) {
                    String message = "Requested character count " + minIndent + " is less than zero.";
                    throw new IllegalArgumentException(message);
                }
                // Lines shorter than minIndent, such as blank interior lines, lose all their
                // characters and become empty.
                int dropCount = line.length();
                if(minIndent <= dropCount) {
                    dropCount = minIndent;
                }
                String rest = line.substring(dropCount);
                checkNotNullWithSuffix(rest, "substring(...)");
                String transformed = (String)transformer.transform(rest);
                trimmed = transformed != null ? transformed : line;
            }
            if(trimmed != null) {
                trimmedLines.add(trimmed);
            }
            index = nextIndex;
        }
        StringBuilder builder = new StringBuilder(capacity);
        // Joins the kept lines with "\n" and no length limit, so the "..." marker never appears.
        CollectionsKt.joinTo(trimmedLines, builder, "\n", "", "", -1, "...", null);
        String result = builder.toString();
        checkNotNullWithSuffix(result, "toString(...)");
        return result;
    }

    public static final IntRange rangeUntil(int start, int end) {
        // The end is exclusive, e.g. (0, 3) gives 0..2. At Integer.MIN_VALUE, end - 1 would
        // overflow, so an empty range is returned instead.
        return (end <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(start, end - 1));
    }

    public static void logWarning(String s) {
        checkParameterIsNotNull(s, "msg");
        Log.w("a", s);
    }

    public static void logWarningWithThrowable(String s, Throwable tr) {
        checkParameterIsNotNull(s, "msg");
        Log.w("a", s, tr);
    }

    /** Size and offset of a zip file's central directory. */
    public static final class CentralDirectory {
        /**
         * Both fields hold unsigned 32-bit values widened to long, so they lie in 0..4294967295.
         */
        public long size;
        public long offset;
    }

    /**
     * The cast to T does nothing at run time, so any Throwable, checked ones included, leaves
     * without a throws clause. It never returns normally; the return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
