/*
 * Gives the PendingIntent flags to use: FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE from API 31 (S),
 * where the platform requires a mutability flag on every PendingIntent.
 */
package miveren.hlibs.compat;

import android.app.PendingIntent;
import android.os.Build;

public final class IntentCompat {
    public static final Companion Companion = new Companion();

    public static final class Companion {

        public final int getPendingCurrent() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    : PendingIntent.FLAG_UPDATE_CURRENT;
        }

        private Companion() {
        }
    }
}
