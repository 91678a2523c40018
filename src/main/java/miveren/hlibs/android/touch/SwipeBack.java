/*
 * A touch listener that feeds every event to a GestureDetector. Its SwipeBackGestureListener runs
 * the stored Runnable on a qualifying fling, and the Activity constructor makes that Runnable
 * finish the activity.
 */
package miveren.hlibs.android.touch;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeBack implements View.OnTouchListener {

    private Runnable swipeBack;

    public SwipeBack(Context context, Runnable swipeBack){
        this.gestureDetector = new GestureDetector(context, new SwipeBackGestureListener(this));
        this.swipeBack = swipeBack;
    }

    /**
     * Static accessor the gesture listener uses to reach the private Runnable.
     */
    public static Runnable getSwipeBack(SwipeBack back) {
        return back.swipeBack;
    }

    public SwipeBack(Activity context){
        this.gestureDetector = new GestureDetector(context, new SwipeBackGestureListener(this));
        this.swipeBack = context::finish;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }

    private final GestureDetector gestureDetector;
}
