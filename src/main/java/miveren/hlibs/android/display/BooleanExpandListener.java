/*
 * Reports a menu item's action-view expand and collapse to a callback as Boolean.TRUE or
 * Boolean.FALSE, and always lets the change proceed.
 */
package miveren.hlibs.android.display;

import android.view.MenuItem;

import miveren.hlibs.java.A;

import android.view.MenuItem;

public final class BooleanExpandListener
        implements MenuItem.OnActionExpandListener {
    /**
     * May be null, in which case both events are allowed without anything being reported.
     */
    public final A callback;

    public BooleanExpandListener(A callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        A callback = this.callback;
        if (callback != null) {
            callback.a(Boolean.FALSE);
        }
        return true;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        A callback = this.callback;
        if (callback != null) {
            callback.a(Boolean.TRUE);
        }
        return true;
    }
}
