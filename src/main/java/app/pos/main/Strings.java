/*
 * Holds string-joining helpers, each built with a StringBuilder, and a null-parameter check that
 * throws a NullPointerException naming the calling method found on the current thread's stack.
 */
package app.pos.main;

public abstract class Strings {

    /**
     * The int is appended in decimal, so ("item", 5) gives "item5".
     */
    public static String concatInt(String str, int number) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(number);
        return sb.toString();
    }

    /**
     * ("w", 3, "px") gives "w3px".
     */
    public static String concatIntWithSuffix(String str, int number, String suffix) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(number);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * A null strA throws when the StringBuilder is created, while a null strB is appended as
     * "null".
     */
    public static String concatStrings(String strA, String strB) {
        StringBuilder sb = new StringBuilder(strA);
        sb.append(strB);
        return sb.toString();
    }

    // Throws a NullPointerException naming the calling method and parameter when the flag is zero.
    public static void checkNotNullParameter(int nonNull, String str) {
        int i;
        // Any nonzero flag returns at once; only 0 reports a null.
        if (nonNull == 0) {
            StackTraceElement[] stackTraceElementArr = Thread.currentThread().getStackTrace();
            String name = CommonKt.class.getName();
            // Skips frames, this method's own included, until the first frame whose class is
            // CommonKt.
            for (i = 0; !stackTraceElementArr[i].getClassName().equals(name); i++) {
            }
            // Passes every consecutive CommonKt frame; for example, frames [getStackTrace,
            // checkNotNullParameter, CommonKt.a, CommonKt.b, Foo.bar] stop at Foo.bar, which is
            // named in the message.
            while (stackTraceElementArr[i].getClassName().equals(name)) {
                i++;
            }
            StackTraceElement stackTraceElement = stackTraceElementArr[i];

            StringBuilder sb = new StringBuilder();
            sb.append("Parameter specified as non-null is null: method ");
            sb.append(stackTraceElement.getClassName());
            sb.append(".");
            sb.append(stackTraceElement.getMethodName());
            sb.append(", parameter ");
            sb.append(str);
            str = sb.toString();
            NullPointerException nullPointerException = new NullPointerException(str);
            CommonKt.trimStackTrace(CommonKt.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }
}
