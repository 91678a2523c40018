package miveren.hlibs.android.touch;

import android.view.MotionEvent;
import android.view.View;

import miveren.hlibs.java.A;

public class AirView {
    /**
     * View Listener
     * @param ping - Callback confirm press down
     * @param view - View Need Listener
     */

    public static void Init (A<View> ping, View view){
        // Without an end callback, releases and hover exits are ignored.
        Init (ping, null, view);
    }

    /**
     * ping must be non-null because it is called without a check. Returning false leaves the touch
     * unconsumed, so the view's own click handling still runs.
     */
    private static boolean handleTouchEvent(A ping, View view, A onEndPing, View view1, MotionEvent motionEvent){
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            ping.a(view);
        }

        if(onEndPing!=null)
            if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                onEndPing.a(view);
            }

        return false;
    }

    /**
     * Hover enter calls ping and hover exit calls pong. Returning false leaves hover events
     * unconsumed.
     */
    private static boolean handleHoverEvent (A ping, A pong, View view, MotionEvent motionEvent){
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_HOVER_EXIT:
                if (pong != null)
                    pong.a(view);
                break;
            case MotionEvent.ACTION_HOVER_ENTER:
                ping.a(view);
                break;
        }
        return false;
    }

    /**
     * View Listener
     * @param ping - Callback confirm press down
     * @param pong - Callback confirm press up
     * @param view - View Need Listener
     */
    public static void Init (A<View> ping, A<View> pong, View view){
        view.setOnTouchListener((v, event) -> handleTouchEvent(ping, view, pong, v, event));
        view.setOnHoverListener((v, event) -> handleHoverEvent(ping, pong, v, event));
    }
}
