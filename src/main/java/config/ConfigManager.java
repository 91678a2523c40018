/*
 * Wraps one private SharedPreferences file, named after the package with a _config suffix, that
 * holds the login name, token, system key and system list. Every getter reads the file afresh and
 * every setter applies its change at once, so separate ConfigManager instances stay in step.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

/** The POS app's stored login, system choice and saved amounts. */
public class ConfigManager {
    private static final String USER_NAME = "_saved_user_name";
    private static final String TOKEN = "_user_token";
    private static final String SYSTEM_KEY = "_system_key";
    private static final String SYSTEM_LIST = "_system_list";

    public final SharedPreferences preferences;

    public ConfigManager(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_config", Context.MODE_PRIVATE);
    }

    /** The logged-in staff account; the login reply's user name is its id. */
    public String getUserId() {
        // No separate id is stored; before any login this is the empty default.
        return getUserName();
    }

    public String getUserName() {
        return preferences.getString(USER_NAME, "");
    }

    public String getToken() {
        return preferences.getString(TOKEN, "");
    }

    public String getSystemKey() {
        return preferences.getString(SYSTEM_KEY, "");
    }

    public void setSystemKey(String key) {
        // apply updates the in-memory value at once and writes the file in the background.
        preferences.edit().putString(SYSTEM_KEY, key).apply();
    }

    /** The systems assigned to the account, as a JSON array text. */
    public String getSystemList() {
        return preferences.getString(SYSTEM_LIST, "[]");
    }

    public void setSystemList(String list) {
        preferences.edit().putString(SYSTEM_LIST, list).apply();
    }
}
