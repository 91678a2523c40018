/*
 * Forwards only submitted SearchView queries to a callback; text changes while typing are not
 * reported.
 */
package miveren.hlibs.android.simple;

import android.annotation.TargetApi;

import androidx.appcompat.widget.SearchView;

import miveren.hlibs.java.A;

@TargetApi(11)
public class OnQueryTextListener implements SearchView.OnQueryTextListener {
    public final A callback;

    public OnQueryTextListener(A<String> query) {
        this.callback = query;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (callback!=null)
            callback.a(query);
        // Returning false leaves the submit unhandled, so SearchView still performs its default
        // action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
