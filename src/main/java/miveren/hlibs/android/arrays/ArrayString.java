/*
 * Converts a String list with toArray; an empty list gives an empty array.
 */
package miveren.hlibs.android.arrays;

import java.util.List;

/** String array helpers. */
public final class ArrayString {
    private ArrayString() {
    }

    /** The list's strings as an array, in list order. */
    public static String[] fromList(List<String> list) {
        return list.toArray(new String[0]);
    }
}
