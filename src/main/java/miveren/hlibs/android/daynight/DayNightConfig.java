/*
 * Resolves the app's light or dark setting from the shared UserConfigs JSON, applies it through
 * AppCompatDelegate and caches the result in a static field. getConfigMode reads the two boolean
 * flags once and returns the cached mode on later calls. setMode rewrites the flags, saves the
 * config, clears the cache and calls getConfigMode again, so the new mode is applied at once. Mode
 * values are 1 for day, 2 for night and 3 for auto, with 0 meaning not resolved yet.
 */
package miveren.hlibs.android.daynight;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import miveren.hlibs.android.models.UserConfigs;
import miveren.hlibs.java.JSON;

import org.json.JSONException;

public class DayNightConfig {
    public static final int DAY_MODE = 1;
    public static final int NIGHT_MODE = 2;
    public static final int AUTO_MODE = 3;

    /**
     * Zero means unresolved. Any other value makes getConfigMode return at once, so the flags are
     * only reread after setMode clears this field.
     */
    private static int saved_mode = 0;

    public static int getConfigMode() {
        if (saved_mode != 0) {
            return saved_mode;
        }
        // Before the config is loaded nothing is applied and 0 is returned. The cache stays at
        // zero, so a later call can still resolve the mode.
        if (UserConfigs.userconfigs == null) {
            return 0;
        }
        if (UserConfigs.userconfigs.has("day_night_mode_night") && JSON.getBoolean(UserConfigs.userconfigs, "day_night_mode_night")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            saved_mode = NIGHT_MODE;
        }
        // This is checked after the night flag, so when both flags are true auto wins: saved_mode
        // ends as 3 and follow-system is the last mode set.
        if (UserConfigs.userconfigs.has("day_night_mode_auto") && JSON.getBoolean(UserConfigs.userconfigs, "day_night_mode_auto")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            saved_mode = AUTO_MODE;
        }
        // Day is the fallback when neither flag is present or true.
        if (saved_mode == 0) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            saved_mode = DAY_MODE;
        }

        return saved_mode;
    }

    public static void setMode(int mode, Context context) {
        switch (mode) {
            case DAY_MODE:
                try {
                    UserConfigs.userconfigs.put("day_night_mode_auto", false);
                    UserConfigs.userconfigs.put("day_night_mode_night", false);
                } catch (JSONException e) {
                }
                break;
            case NIGHT_MODE:
                try {
                    UserConfigs.userconfigs.put("day_night_mode_auto", false);
                    UserConfigs.userconfigs.put("day_night_mode_night", true);
                } catch (JSONException e) {
                }
                break;
            case AUTO_MODE:
                try {
                    UserConfigs.userconfigs.put("day_night_mode_auto", true);
                    UserConfigs.userconfigs.put("day_night_mode_night", false);
                } catch (JSONException e) {
                }
                break;
            // An unknown mode leaves the flags as they were, but the config is still saved and the
            // mode is re-resolved from the stored flags.
            default:
                break;
        }
        UserConfigs.saveConfig(context);
        // Clearing the cache is what forces getConfigMode to reread the flags just written.
        saved_mode = 0;
        getConfigMode();
    }
}
