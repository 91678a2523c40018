/*
 * Shows a long toast with a black background and padding. Make hands the display to
 * Ui.Companion.r, while showToast displays it on the calling thread.
 */
package miveren.hlibs.android.display;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import miveren.hlibs.android.helper.Ui;

public final class HToast  {


    /**
     * Single instance; the private constructor keeps it the only one.
     */
    public static final Companion Companion = new Companion();

    public static final void Make(Context xc, String txtMsg) {
        Companion.Make(xc, txtMsg);
    }

    public static final class Companion {

        private Companion() {
        }

        public final void Make(Context context, String text) {
            Ui.Companion.r(() -> showToast(context, text));
        }

        public static void showToast(Context context, String message) {
            showToastNow(context, message);
        }

        // Long toast with padded black background.
        private static void showToastNow(Context context, String message) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            // When the toast has no view, it is shown without the styling.
            if (toast.getView() != null) {
                // 20 dp converted to pixels. At density 2 this gives 40 px on the sides and 20 px
                // on the top and bottom.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F,
                        context.getResources().getDisplayMetrics());
                View view = toast.getView();
                if (view != null) {
                    int halfPadding = padding / 2;
                    view.setPadding(padding, halfPadding, padding, halfPadding);
                }
                View background = toast.getView();
                if (background != null) {
                    background.setBackgroundColor(Color.BLACK);
                }
            }
            toast.show();
        }

    }

}
