/*
 * Shared constants for the library: preference and intent keys, intent action strings, a request
 * code and two fixed dimension values. A single Companion instance carries an API-level check, so
 * callers use HCommons.Companion.isSAF().
 */
package miveren.hlibs.android;

import android.os.Build;

public final class HCommons {
    public final static int CODE_CAST_PICKER = 1000;
    public static final String PREF_ECF = "hlibs.prf.ecf";
    public static final String ACTION_VIEW = "android.intent.action.VIEW";
    public static final String EXTRA_IP = "android.intent.extra.IP";
    public static final String ACTION_IOT_BROADCAST = "android.intent.action.IOT_BROADCAST";
    public static final String ACTION_INSTALL_PACKAGE = "android.intent.action.INSTALL_PACKAGE";//: can install apk

    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String IS_HTML = "is_html";

    public static final int COLLAPSED_DIMEN_ONEUI = 52;
    public static final int EXPANDED_DIMEN_ONEUI = 260;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        /**
         * True only on API 31 (Build.VERSION_CODES.S) and later; for example, an API 30 device
         * gets false.
         */
        public final boolean isSAF() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return true;
            return false;
        }
    }
}
