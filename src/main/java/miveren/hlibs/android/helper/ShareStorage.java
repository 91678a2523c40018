/*
 * Resolves where the app keeps its data, cache, backup and database files, and reads and writes
 * small text and JSON files there. The constructor fixes a base folder from the path that
 * StorageHelper keeps in preferences. The data, backup, getFiles and ref JSON methods all build on
 * that base. Cache and database locations follow StorageHelper's path index instead: 0 means
 * internal storage, and a higher index selects an external directory. The database root is
 * resolved once and kept in localDbPath.
 */
package miveren.hlibs.android.helper;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import miveren.hlibs.java.JSON;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareStorage {

    /**
     * Base folder for data, backup and ref JSON files, set once in the constructor; it may or may
     * not end with a slash, which getFiles(String) allows for.
     */
    private String folderpath;
    private Context context;
    private static final int REQUEST_WRITE_STORAGE = 9282;
    /**
     * Empty until getDbFolder first resolves a root, which is then stored here with a trailing
     * slash and returned early on later calls.
     */
    private String localDbPath = "";

    public ShareStorage(Context context) {
        this.context = context;
        String sdpath = StorageHelper.getDefaultSDPath(context);
        // An empty stored path means no storage was chosen, so the app's internal files dir
        // becomes the base.
        if ("".equals(sdpath))
            folderpath = context.getFilesDir().getPath();
        else folderpath = sdpath;
    }

    /**
     * Creates the folder together with any missing parents; null is ignored, an existing folder is
     * left as is, and the mkdirs result is not checked.
     */
    public static void ensureFolderExist(String cachefolder) {
        if (cachefolder == null) return;
        File folder = new File(cachefolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Delegates to checkCacheFile, so it looks in the cache folder rather than the base folder.
     */
    public Boolean checkFile(String file) {
        return checkCacheFile(file);
    }

    public void cleanCache() {
        File folder = new File(getCacheFolder());
        // Only direct children are deleted; File.delete reports failure by returning false, so a
        // subfolder that still holds files stays in place.
        for (File child : folder.listFiles()) {
            try {
                child.delete();
            } catch (Exception ignore) {
            }
        }
    }

    public Boolean checkCacheFile(String cacheName) {
        if (folderpath == null)
            return false;
        File file = new File(getCache(cacheName));
        return file.exists();
    }

    public String getBackupFolder() {
        ensureFolderExist(getFiles("backup/"));
        return getFiles("backup/");
    }

    public String getCache(String cacheName) {
        String cachefolder;
        // path index 0 is internal storage, higher indexes map to the external cache dirs
        if (StorageHelper.getPathIndex(context) > 0) {
            // One entry per shared storage volume, so stored index n reads entry n - 1; for
            // example, index 2 picks list[1].
            File[] list = ContextCompat.getExternalCacheDirs(context);
            try {
                cachefolder = Path.ensureDirectoryPath(list[StorageHelper.getPathIndex(context) - 1].getPath());
            } catch (Exception e) {
                // An index past the end of the list or a null entry throws here, and the internal
                // cache dir is used instead.
                cachefolder = Path.ensureDirectoryPath(new ContextWrapper(context).getCacheDir().getPath());
            }
        } else
            cachefolder = Path.ensureDirectoryPath(new ContextWrapper(context).getCacheDir().getPath());
        return cachefolder + cacheName;
    }

    public String getCacheFolder() {
        String cachefolder;
        // Unlike getCache, this method has no fallback, so an out-of-range index or a null entry
        // propagates the exception to the caller.
        if (StorageHelper.getPathIndex(context) == 0) {
            cachefolder = Path.ensureDirectoryPath(context.getCacheDir().getPath());
        } else {
            File[] list = ContextCompat.getExternalCacheDirs(context);
            cachefolder = Path.ensureDirectoryPath(list[StorageHelper.getPathIndex(context) - 1].getPath());
        }
        return cachefolder;
    }


    public String getDataFolder() {
        ensureFolderExist(folderpath + "/data/");
        return folderpath + "/data/";
    }

    public String getDbFolder() {
        if (!"".equals(localDbPath))
            return localDbPath;
        // Index 0 puts databases under the app's private data dir; any other index puts them under
        // the stored SD path.
        if (StorageHelper.getPathIndex(context) == 0) {
            File dataDir;
            // Context.getDataDir exists from API 24 (N); older releases read the path from
            // ApplicationInfo.dataDir.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dataDir = context.getDataDir();
            } else {
                String dataDirPath = context.getApplicationInfo().dataDir;
                dataDir = dataDirPath != null ? new File(dataDirPath) : null;
            }
            localDbPath = dataDir.getPath();
        } else
            localDbPath = StorageHelper.getDefaultSDPath(context);
        // Normalises the root so that appending "databases/" gives exactly one separator.
        if (!localDbPath.endsWith("/"))
            localDbPath = localDbPath + "/";
        ensureFolderExist(localDbPath + "databases/");
        return localDbPath + "databases/";
    }

    public String getDbPath(String name) {
        return getDbFolder() + name;
    }

    public String getFiles() {
        return folderpath + "/";
    }

    /**
     * Joins with exactly one slash: "/x/files" + "a.txt" and "/x/files/" + "a.txt" both give
     * "/x/files/a.txt".
     */
    public String getFiles(String child) {
        if (folderpath.endsWith("/"))
            return folderpath + child;
        else
            return folderpath + "/" + child;
    }

    public String getDataFolder(String child) {
        ensureFolderExist(folderpath + "/data/");
        return folderpath + "/data/" + child;
    }

    /**
     * Reads into a buffer sized by File.length and decodes it with the platform default charset; a
     * file that does not exist gives "".
     */
    public static String readText(String file) {
        byte[] buffer = null;
        File f = new File(file);
        if (f.exists()) {
            buffer = new byte[(int) f.length()];
            FileInputStream s = null;
            try {
                s = new FileInputStream(f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (s != null) {
                try {
                    s.read(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        s.close();
                    } catch (IOException ignore) {
                    }
                }
            }
            return new String(buffer);
        }
        return "";
    }

    /**
     * Uses the same reading steps as readText, for "<ref>.json" under the base folder; for
     * example, ref "settings" reads folderpath/settings.json.
     */
    public String load(String ref) {
        File file = new File(folderpath, ref + ".json");
        if (file.exists()) {
            byte[] buffer = new byte[(int) file.length()];
            FileInputStream s = null;
            try {
                s = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (s != null) {
                try {
                    s.read(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        s.close();
                    } catch (IOException ignore) {
                    }
                }
            }
            return new String(buffer);
        }
        return "";
    }

    /**
     * Parses the text that load returns through the JSON helper; for a missing file that text is
     * "".
     */
    public JSONObject loadRef(String ref) {
        return JSON.getJO(load(ref));
    }

    public JSONArray loadRefArray(String ref) {
        return JSON.getJA(load(ref));
    }

    /**
     * Writes data.toString() in the default charset to folderpath/<ref>.json, replacing any
     * previous content; if the file cannot be opened, nothing is written and no error is reported.
     */
    public void saveRef(String ref, JSONObject data) {
        File file = new File(folderpath, ref + ".json");
        if (!file.exists()) {
            file.delete();
        }
        FileOutputStream o = null;
        try {
            o = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
        }
        if (o != null) {
            try {
                o.write(data.toString().getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    o.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Uses the same write steps as saveRef, for an arbitrary path and plain text.
     */
    public static void writeText(String path, String text) {
        File file = new File(path);
        if (!file.exists())
            file.delete();
        FileOutputStream o = null;
        try {
            o = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
        }
        if (o != null) {
            try {
                o.write(text.toString().getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    o.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
