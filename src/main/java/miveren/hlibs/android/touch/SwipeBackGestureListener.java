/*
 * Recognises a rightward fling that starts near the left edge and then runs the owning SwipeBack's
 * action.
 */
package miveren.hlibs.android.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * SwipeBackGestureListener
 * <p>
 * Swipe back support for Android app.
 *
 */
public final class SwipeBackGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                 float velocityY) {
        if (e1 != null && e2 != null) {
            // Flings starting 100 px or more from the left are consumed without action.
            if (e1.getX() >= 100F) {
                return true;
            }

            // yDistance is the horizontal change. Example: x from 20 to 300 while y moves 40
            // passes if velocityX exceeds 1.
            float xDistance = e2.getY() - e1.getY();
            float yDistance = e2.getX() - e1.getX();
            if (Math.abs(yDistance) > Math.abs(xDistance)
                    && Math.abs(yDistance) > 1F
                    && Math.abs(velocityX) > 1F
                    && yDistance > 0F) {
                SwipeBack.getSwipeBack(back).run();
            }
        }

        return true;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Claiming the down event lets the detector see the rest of the gesture, so onFling can
        // fire.
        return true;
    }

    public SwipeBackGestureListener(SwipeBack back) {
        super();
        this.back = back;
    }

    public final SwipeBack back;

}
