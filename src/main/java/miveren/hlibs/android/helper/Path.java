/*
 * ensureDirectoryPath appends a slash only when one is absent, so a/b and a/b/ both give a/b/.
 */
package miveren.hlibs.android.helper;

/** Folder path helpers. */
public final class Path {
    private Path() {
    }

    /** The path with one trailing "/", so that names can be appended to it. */
    public static String ensureDirectoryPath(String path) {
        return path.endsWith("/") ? path : path + "/";
    }
}
