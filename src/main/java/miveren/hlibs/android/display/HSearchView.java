/*
 * SearchView that remembers its menu item so callers can observe or drive expand and collapse.
 * Create binds the item to its action view, and the listener, expand and collapse methods depend
 * on that binding.
 */
package miveren.hlibs.android.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import miveren.hlibs.java.A;
import miveren.hlibs.java.F1;


public class HSearchView
        extends SearchView {
    private MenuItem item;

    public HSearchView(Context context) {
        super(context);
    }

    public HSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static HSearchView Create(MenuItem item) {
        // The item's action view must be an HSearchView or the cast fails.
        HSearchView itemView = ((HSearchView) item.getActionView());
        itemView.setMenuItem(item);
        return itemView;
    }

    public void setMenuItem(MenuItem item) {
        this.item = item;
    }

    public void onExpand(final A<Boolean> a) {
        if (item != null) {
            BooleanExpandListener exp = new BooleanExpandListener(a);
            // The item holds one expand listener, so this method and onStatusChange replace each
            // other and the later call wins.
            item.setOnActionExpandListener(exp);

        }
    }

    public void onStatusChange(F1<Boolean, Boolean> a) {
        if (item != null) {
            FunctionExpandListener exp = new FunctionExpandListener(a);
            item.setOnActionExpandListener(exp);

        }
    }

    /*
    Expand function
     */
    public void expand() {
        // Requires setMenuItem or Create first; item is null otherwise.
        item.expandActionView();
    }

    /*
    Collapse function
     */
    public void collapse() {
        item.collapseActionView();
    }

}
