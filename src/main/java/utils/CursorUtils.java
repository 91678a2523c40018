package utils;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** View lookups for the view bindings: id first, then the view to search. */
public final class CursorUtils {
    private CursorUtils() {
    }

    public static <T extends View> T findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
