/*
 * Adapts DrawerLayout's four-method listener to one Runnable that runs each time a drawer finishes
 * opening; slide, close and state events are ignored.
 */
package miveren.hlibs.android.simple;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class LazyDrawerListener implements DrawerLayout.DrawerListener {
    private Runnable openedcallback;

    public LazyDrawerListener(Runnable openedcallback) {
        this.openedcallback = openedcallback;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // With a null callback, openings are silently dropped.
        if (openedcallback!=null)
            openedcallback.run();
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
