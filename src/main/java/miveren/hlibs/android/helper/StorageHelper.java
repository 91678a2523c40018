/*
 * Holds the chosen storage location as a path plus an index, in static fields backed by a private
 * SharedPreferences file. The getters load from preferences lazily, and the setters update memory
 * first and then preferences, so every caller in the process, ShareStorage among them, sees one
 * shared state. Index 0 stands for internal storage. getCache and getCacheFolder in ShareStorage
 * map a higher index n to external cache dir n - 1.
 */
package miveren.hlibs.android.helper;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.SharedPreferences;

import miveren.hlibs.java.JSON;

import java.io.File;

import org.json.JSONArray;

public class StorageHelper {

    /**
     * Empty means not loaded or nothing stored; while it stays empty, getDefaultSDPath rereads
     * preferences on every call.
     */
    private static String SDPath = "";
    /**
     * -1 marks the index as not yet read from preferences.
     */
    private static int path_index = -1;

    /**
     * Cuts a path before "/Android/" to get its volume root; for example,
     * "/storage/emulated/0/Android/data/pkg/files/" gives "/storage/emulated/0/". The stored path
     * is tried first, then the listed paths from last to first, and "" results if none contains
     * "/Android/".
     */
    public static String getSD(Context context) {
        String path = getDefaultSDPath(context);
        if (!"".equals(path))
            if (path.contains("/Android/")) {
                return path.split("\\/Android\\/")[0] + "/";
            }
        JSONArray array = getListSDPath(context);
        for (int i = array.length() - 1; i >= 0; i--) {
            path = JSON.getStringJA(array, i);
            if (!"".equals(path))
                if (path.contains("/Android/")) {
                    return path.split("\\/Android\\/")[0] + "/";
                }
        }
        return "";
    }

    public static String getDefaultSDPath(Context context) {
        // Loads the index together with the path, so getPathIndex does not need a second read
        // afterwards.
        if ("".equals(SDPath)) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "_default_storage", Context.MODE_PRIVATE);
            if (prefs != null) {
                SDPath = prefs.getString("_path", "");
                path_index = prefs.getInt("_path_index", 0);
            }
        }
        return SDPath;
    }

    /**
     * Returns the first non-null external files dir in directory form, or "" if there is none.
     */
    public static String getFirstSDPath(Context context) {
        String result = "";
        File[] files = ContextCompat.getExternalFilesDirs(context, null);
        if (files != null)
            for (File file : files) {
                if (file != null) {
                    try {
                        result = Path.ensureDirectoryPath(file.getPath());
                        break;
                    } catch (Exception ignore) {
                    }
                }
            }
        return result;
    }

    /**
     * Entry 0 is always the internal files dir. External files dirs follow in platform order,
     * skipping null entries and any entry equal to the internal path when case is ignored.
     */
    public static JSONArray getListSDPath(Context context) {
        JSONArray result = new JSONArray();
        File filesDir = context.getFilesDir();
        result.put(filesDir.getPath());
        File[] files = ContextCompat.getExternalFilesDirs(context, null);
        if (files != null)
            for (File file : files) {
                if (file != null) {
                    try {
                        if (!filesDir.getPath().toLowerCase().equals(file.getPath().toLowerCase()))
                            result.put(Path.ensureDirectoryPath(file.getPath()));
                    } catch (Exception ignore) {
                    }
                }
            }
        return result;
    }

    /**
     * Read lazily; the index defaults to 0 when nothing has been stored.
     */
    public static int getPathIndex(Context context) {
        if (path_index == -1) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "_default_storage", Context.MODE_PRIVATE);
            if (prefs != null) {
                path_index = prefs.getInt("_path_index", 0);
            }
        }
        return path_index;
    }

    /**
     * Updates the path and its index both in memory and in the preferences.
     */
    public static void setDefaultSDPath(Context context, String path, int index) {
        SDPath = path;
        path_index = index;
        SharedPreferences prefs = context.getSharedPreferences(
                "_default_storage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("_path", SDPath);
        editor.putInt("_path_index", index);
        // apply persists in the background; the static fields were already set, so readers in this
        // process see the new values at once.
        editor.apply();
    }

    /**
     * Resets to internal storage: the files dir path with index 0, written to memory and
     * preferences as setDefaultSDPath does.
     */
    public static void setDefaultToIntenal(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "_default_storage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        SDPath = context.getFilesDir().getPath();
        path_index = 0;
        editor.putString("_path", SDPath);
        editor.putInt("_path_index", path_index);
        editor.apply();
    }
}
