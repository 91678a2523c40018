/*
 * Reads Settings.Secure.ANDROID_ID through the context's content resolver and turns a missing
 * value into an empty string, so callers never get null.
 */
package miveren.hlibs.android.helper;

import android.content.Context;
import android.provider.Settings;

/** This device's identity for device-to-device messages. */
public final class Indentity {
    private Indentity() {
    }

    /** The device's Android id, or "" when it has none. */
    public static String getIndentity(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
