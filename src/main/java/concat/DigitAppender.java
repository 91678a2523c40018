package concat;

import app.pos.main.Strings;

/** Appends text, such as a keyed digit, to a string. */
public final class DigitAppender {
    private DigitAppender() {
    }

    public static String concat(String text, String tail) {
        return Strings.concatStrings(text, tail);
    }
}
