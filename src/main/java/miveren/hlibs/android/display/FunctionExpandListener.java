/*
 * Lets a function decide whether a menu item's action view may expand or collapse. It passes
 * Boolean.TRUE for expand and Boolean.FALSE for collapse, and returns the function's Boolean
 * result.
 */
package miveren.hlibs.android.display;

import android.view.MenuItem;

import miveren.hlibs.java.F1;

import android.view.MenuItem;

public final class FunctionExpandListener
        implements MenuItem.OnActionExpandListener {
    public final F1 checker;

    public FunctionExpandListener(F1 checker) {
        this.checker = checker;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        F1 checker = this.checker;

        if (checker != null) {
            return (Boolean) checker.f(Boolean.FALSE);
        }
        // With no checker, both expand and collapse are refused.
        return false;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        F1 checker = this.checker;
        if (checker != null) {
            return (Boolean) checker.f(Boolean.TRUE);
        }
        return false;
    }
}
