/*
 * Detects a double click using the view's tag as the only state. The first click sets the tag and
 * schedules clearing it. A click that finds the tag still set clears it and runs the callback.
 */
package miveren.hlibs.android.display;

import android.os.Handler;
import android.view.View;

import miveren.hlibs.android.helper.Ui;

public class DoubleClick {


    public static void registerHandle(final View viewToDetect, final Runnable callBack) {
        // Uses a 350 ms window between the two clicks.
        registerHandle(viewToDetect, callBack, 350);
    }

    // The first click arms the view; a second click before the delay ends runs the callback.
    public static void registerHandle(final View viewToDetect, final Runnable callBack, final int delayMsecps) {
        viewToDetect.setOnClickListener(view -> {
            if (viewToDetect.getTag() != null) {
                clearTag(viewToDetect);
                callBack.run();
            } else {
                viewToDetect.setTag(true);
                // The tag is cleared through Ui.r after the delay, so a second click that comes
                // later starts over as a first click.
                new Handler().postDelayed(() -> clearTagOnUi(viewToDetect), delayMsecps);
            }
        });
    }

    private static void clearTagOnUi(View view) {
        Ui.r(() -> clearTag(view));
    }

    private static void clearTag(View view2) {
        view2.setTag(null);
    }


}
