package androidx.activity;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.m_2;

import appbar.ToolbarAppBar;

import behavior.SettlingTracker;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import compat.ViewCompat;
import compat.ViewHelper;

import drag.DragHelper;

import drawer.DrawerDragCallback;
import drawer.DrawerParams;

import graphics.StateDrawable;

import java.util.WeakHashMap;

import layout.LayoutBehavior;

import menu.MenuModel;

import scroll.AutoScroller;
import scroll.ListScroll;
import scroll.ScrollRamp;

/**
 * Runnable dispatching on kind. Kinds 6 and 8, and any value above 9, fall through to the default,
 * which needs target to be a View.
 */
public final class e_2 implements Runnable {
    public final int kind;

    public final Object target;

    public e_2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                try {
                    ComponentActivity.access$001((ComponentActivity) obj);
                } catch (IllegalStateException e) {
                    // Only the state-loss IllegalStateException is swallowed, so running after
                    // state is saved does nothing. Any other message is rethrown.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                }
                return;
            case 1: {
                ToolbarAppBar appBar = (ToolbarAppBar) obj;
                Window.Callback callback = appBar.callback;
                Menu menu = appBar.getMenu();
                MenuModel menuModel = null;
                if (menu instanceof MenuModel) {
                    menuModel = (MenuModel) menu;
                }
                if (menuModel != null) {
                    // Updates are paused so that clearing and rebuilding the menu does not refresh
                    // it on every change. The finally block resumes them even if a callback
                    // throws.
                    menuModel.pauseUpdates();
                }
                try {
                    menu.clear();
                    // If either callback declines, the menu is cleared again so that no half-built
                    // menu remains.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuModel != null) {
                        menuModel.resumeUpdates();
                    }
                }
            }
            case 2: {
                StateDrawable drawable = (StateDrawable) obj;
                drawable.refresh(true);
                drawable.invalidateSelf();
                return;
            }
            case 3: {
                AutoScroller scroller = (AutoScroller) obj;
                if (scroller.animating) {
                    boolean finished = true;
                    ScrollRamp ramp = scroller.ramp;
                    if (scroller.needsReset) {
                        // A reset restarts the ramp. stopTime -1 means no stop has been requested,
                        // and deltaTime equal to startTime makes the first frame's elapsed time
                        // zero.
                        scroller.needsReset = false;
                        ramp.startTime = AnimationUtils.currentAnimationTimeMillis();
                        ramp.stopTime = -1L;
                        ramp.deltaTime = ramp.startTime;
                        ramp.stopValue = 0.5f;
                    }
                    // The ramp counts as finished only once a stop time is set and the ramp-down
                    // duration after it has passed.
                    if (ramp.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= ramp.stopTime + ramp.rampDownDuration) {
                        finished = false;
                    }
                    if (finished || !scroller.shouldAnimate()) {
                        scroller.animating = false;
                        return;
                    }
                    if (scroller.needsCancel) {
                        scroller.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Action 3 is MotionEvent.ACTION_CANCEL. It is sent once so the target
                        // view abandons its own touch handling before auto-scrolling.
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        scroller.targetView.onTouchEvent(obtain);
                        obtain.recycle();
                    }
                    // A zero deltaTime means the ramp was never started.
                    if (ramp.deltaTime != 0) {
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float value = ramp.valueAt(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - ramp.deltaTime;
                        ramp.deltaTime = currentAnimationTimeMillis;
                        // 4v - 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5. For
                        // example, v = 0.25 gives 0.75, so 16 ms at velocity 2 scrolls (int)(16 *
                        // 0.75 * 2) = 24 px.
                        float scale = ((-4.0f * value) * value) + (4.0f * value);
                        int delta = (int) (((float) elapsed) * scale * ramp.targetVelocityY);
                        ListScroll.scrollListBy(scroller.listView, delta);
                        View view = scroller.targetView;
                        WeakHashMap animators = ViewCompat.animatorMap;
                        // Posting this runnable again on the next animation frame continues
                        // scrolling until the ramp finishes or shouldAnimate() returns false.
                        ViewHelper.postOnAnimation(view, this);
                        return;
                    }
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                return;
            }
            case 4:
                ((DragHelper) obj).setDragState(0);
                return;
            case 5: {
                DrawerDragCallback dragCallback = (DrawerDragCallback) obj;
                int edgeSize = dragCallback.dragger.edgeSize;
                // 3 and 5 are Gravity.LEFT and Gravity.RIGHT. A left drawer peeks to edgeSize
                // minus its width: width 300 and edge 20 give left = -280.
                boolean leftEdge = dragCallback.gravity == 3;
                DrawerLayout drawerLayout = dragCallback.drawer;
                View drawerView;
                int left;
                if (leftEdge) {
                    drawerView = drawerLayout.d(3);
                    left = (drawerView != null ? -drawerView.getWidth() : 0) + edgeSize;
                } else {
                    drawerView = drawerLayout.d(5);
                    left = drawerLayout.getWidth() - edgeSize;
                }
                // The drawer only peeks if it exists, lies further out than the peek position, and
                // h(drawerView) returns 0.
                if ((drawerView == null || !(leftEdge && drawerView.getLeft() < left ? true : !leftEdge && drawerView.getLeft() > left)) || drawerLayout.h(drawerView) != 0) {
                    return;
                }
                DrawerParams params = (DrawerParams) drawerView.getLayoutParams();
                dragCallback.dragger.smoothSlideViewTo(drawerView, left, drawerView.getTop());
                params.peeking = true;
                drawerLayout.invalidate();
                int otherGravity = leftEdge ? 5 : 3;
                View otherDrawer = drawerLayout.d(otherGravity);
                if (otherDrawer != null) {
                    drawerLayout.b(otherDrawer);
                }
                if (drawerLayout.r) {
                    return;
                }
                long uptimeMillis2 = SystemClock.uptimeMillis();
                // Children get one cancel event. r records that it was sent, so later peeks skip
                // it until r is cleared.
                MotionEvent obtain2 = MotionEvent.obtain(uptimeMillis2, uptimeMillis2, 3, 0.0f, 0.0f, 0);
                int childCount = drawerLayout.getChildCount();
                for (int i4 = 0; i4 < childCount; i4++) {
                    drawerLayout.getChildAt(i4).dispatchTouchEvent(obtain2);
                }
                obtain2.recycle();
                drawerLayout.r = true;
                return;
            }
            case 7: {
                ProcessLifecycleOwner lifecycleOwner = (ProcessLifecycleOwner) obj;
                // ON_PAUSE is sent when b is zero, and c records that. ON_STOP follows only if a
                // is also zero and c is set.
                if (lifecycleOwner.b == 0) {
                    lifecycleOwner.c = true;
                    lifecycleOwner.f.handleLifecycleEvent(m_2.ON_PAUSE);
                }
                if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
                    lifecycleOwner.f.handleLifecycleEvent(m_2.ON_STOP);
                    lifecycleOwner.d = true;
                    return;
                }
                return;
            }
            case 9: {
                SettlingTracker tracker = (SettlingTracker) obj;
                tracker.posted = false;
                LayoutBehavior sheetBehavior = tracker.behavior;
                DragHelper dragHelper = ((BottomSheetBehavior) sheetBehavior).M;
                // While the drag helper is still settling, the tracker is posted again. Otherwise
                // the target state is applied only if L equals 2.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (((BottomSheetBehavior) sheetBehavior).L != 2) {
                        return;
                    }
                    ((BottomSheetBehavior) sheetBehavior).D(tracker.targetState);
                    return;
                }
                tracker.settleTo(tracker.targetState);
                return;
            }
            default: {
                View view2 = (View) obj;
                ((InputMethodManager) view2.getContext().getSystemService("input_method")).showSoftInput(view2, 1);
                return;
            }
        }
    }
}
