/*
 * Keeps the user settings as one JSONObject in a static field, loaded from ShareStorage under the
 * "user_configs" key. getConfig loads it only while the field is null, so later callers share and
 * edit the same object until saveConfig writes it back. The settings screen opens either through
 * openSettings or through the button that initShowMoreFeature wires up.
 */
package miveren.hlibs.android.models;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import android.app.Activity;

import miveren.hlibs.R;
import miveren.hlibs.android.activity.SettingActivity;
import miveren.hlibs.android.helper.ShareStorage;
import miveren.hlibs.java.JSON;

import org.json.JSONObject;

public class UserConfigs {
    public static final String DEF_KEY_BETATEST = "enable_betatest";
    public static final String DEF_KEY_UCONFIG = "user_configs";

    /**
     * Stays null until getConfig or reloadConfig runs; if loadRef yields null, the next getConfig
     * call loads again.
     */
    public static JSONObject userconfigs = null;

    public static void openSettings(Context context, View view) {
        startSettings(context, view);
    }

    public static JSONObject getConfig(Context context) {
        if (userconfigs == null) {
            userconfigs = new ShareStorage(context).loadRef(DEF_KEY_UCONFIG);
        }
        return userconfigs;
    }

    public static void initShowMoreFeature(Context context) {
        // The context must be an Activity, or this cast throws; both views must exist in its
        // layout, or findViewById returns null and setVisibility throws.
        Activity act = (Activity) context;
        View settings = act.findViewById(R.id.btnOtherSettings);
        View aboutme = act.findViewById(R.id.textViewShowMoreQuote);
        aboutme.setVisibility(View.VISIBLE);
        settings.setVisibility(View.VISIBLE);
        // click opens the settings screen
        settings.setOnClickListener(v -> startSettings(context, v));
    }

    public static boolean isBetaTest(Context context) {
        JSONObject config = getConfig(context);
        return JSON.getBoolean(config, DEF_KEY_BETATEST);
    }

    private static void startSettings(Context context, View view) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    /**
     * save current user configs
     */
    public static void saveConfig(Context context) {
        // Saves whatever the static field holds, so getConfig or reloadConfig must have loaded it
        // first.
        new ShareStorage(context).saveRef(DEF_KEY_UCONFIG, userconfigs);
    }

    public JSONObject reloadConfig(Context context) {
        // Unlike getConfig, this reads storage even when a cached object exists, dropping
        // in-memory edits not yet saved.
        userconfigs = new ShareStorage(context).loadRef(DEF_KEY_UCONFIG);
        return userconfigs;
    }
}
