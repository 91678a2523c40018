/*
 * Builds a Snackbar whose bottom margin is reduced by the system navigation bar height, and hides
 * the soft keyboard before returning the bar unshown. The height is read once from the platform
 * dimension and cached in a static field.
 */
package miveren.hlibs.android.display;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.Snackbar;

public class HBar {
    private static int NAV_HEIGHT = -1;
    public static Snackbar Make(String txt, View v2Snackbar, Context ctx) {
        Snackbar bar = Snackbar.make(v2Snackbar, txt,
                0);
        View bl = bar.getView();
        // The cast requires the Snackbar view's layout params to be FrameLayout.LayoutParams.
        FrameLayout.LayoutParams ln = (FrameLayout.LayoutParams) bl.getLayoutParams();
        // Example: a bottom margin of 16 px with a 48 px bar height becomes -32 px.
        ln.setMargins(ln.leftMargin, ln.topMargin, ln.rightMargin, ln.bottomMargin - getStatusBarHeight(ctx));
        bl.setLayoutParams(ln);
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v2Snackbar.getWindowToken(), 0);
        return bar;
    }

    public static int getStatusBarHeight(Context context) {
        // -1 marks the cache as unfilled; a missing resource stores 0, so the lookup is not
        // repeated.
        if (NAV_HEIGHT == -1) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                NAV_HEIGHT = resources.getDimensionPixelSize(resourceId);
            } else {
                NAV_HEIGHT = 0;
            }
        }
        return NAV_HEIGHT;
    }
}
