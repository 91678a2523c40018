/*
 * ArrayAdapter subclass: the base class inflates or reuses the row and writes the item's toString
 * into textViewId, and then the Binder may adjust that row or return another view.
 */
package miveren.hlibs.android.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/** A ListView adapter whose rows come from a layout and are filled by a callback. */
public class LazyListViewAdapter<T> extends ArrayAdapter<T> {
    /** Fills a row: gets the item, its position, the row view and the list; returns the row to show. */
    public interface Binder<T> {
        View bind(T item, int position, View view, ViewGroup parent);
    }

    private final Binder<T> binder;

    public LazyListViewAdapter(Context context, int layout, int textViewId, List<T> items, Binder<T> binder) {
        super(context, layout, textViewId, items);
        this.binder = binder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class reuses convertView when one is given, so the binder must reset any state
        // it set for an earlier item.
        View row = super.getView(position, convertView, parent);
        return binder.bind(getItem(position), position, row, parent);
    }
}
