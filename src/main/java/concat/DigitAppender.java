package concat;

import app.pos.main.Strings;

/** Appends text (a keyed digit, a path part) to a string; append and appendPath are the same join. */
public final class DigitAppender {
    private DigitAppender() {
    }

    public static String concat(String text, String tail) {
        return Strings.concatStrings(text, tail);
    }

    public static String append(String text, String tail) {
        return concat(text, tail);
    }

    public static String appendPath(String text, String tail) {
        return concat(text, tail);
    }
}
