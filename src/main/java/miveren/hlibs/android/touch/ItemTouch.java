/*
 * Swipe-only ItemTouchHelper callback: rows move in the configured directions but are never
 * dragged. A per-row callback can veto swiping, and each swipe is reported to a second callback
 * with the row and direction. While a row moves, a delete icon is painted at its right edge and
 * the row is raised above its siblings. The registerTouch methods build the callback and attach a
 * new helper to the list.
 */
package miveren.hlibs.android.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import miveren.hlibs.R;
import miveren.hlibs.java.A1;
import miveren.hlibs.java.F2;

public class ItemTouch extends ItemTouchHelper.SimpleCallback {

    /**
     * Set by init on the first onChildDraw; iconReady makes later frames reuse it.
     */
    public Drawable icon;
    public boolean iconReady;

    private final Context context;

    private A1<ViewHolder, Integer> onswipeed;

    private F2<Integer, RecyclerView, ViewHolder> onswipeDirs;
    private final int swipeDirs;

    public ItemTouch(Context context, int swipeDirs,
                     F2<Integer, RecyclerView, ViewHolder> onSwipeDirs,
                     A1<ViewHolder, Integer> onswipeed){
        // no drag directions, swipe only
        super(0, swipeDirs);
        this.context = context;
        this.swipeDirs = swipeDirs;
        this.onswipeDirs = onSwipeDirs;
        this.onswipeed = onswipeed;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
        // Returning false refuses every move, matching the zero drag directions.
        return false;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A zero from the per-row callback blocks swiping that row. Any other value keeps the
        // constructor's directions, so the value acts only as yes or no.
        if (onswipeDirs!=null&&onswipeDirs.f(recyclerView, viewHolder)==0)
            return 0;

        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    private void init() {
        icon = ContextCompat.getDrawable(context, R.drawable.hnlibs_ic_delete);
        iconReady = true;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        // Rows that no longer have an adapter position are not drawn.
        if (viewHolder.getAdapterPosition()==RecyclerView.NO_POSITION)
            return;
        if (!iconReady) init();

        int itemHeight = itemView.getBottom() - itemView.getTop();

        int intrinsicWidth = icon.getIntrinsicWidth();
        int intrinsicHeight = icon.getIntrinsicHeight();

        // Example: a row from top 100 to bottom 200 with right edge 1080 and a 48x48 icon gives
        // bounds 1022,126 to 1070,174. That is a 10 px inset, centred vertically.
        int xMarkRight = itemView.getRight() - 10;
        int xMarkLeft = xMarkRight - intrinsicWidth;
        int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight)/2;
        int xMarkBottom = xMarkTop + intrinsicHeight;
        // Bounds come from the row's resting position, not dX, so the icon stays put while the row
        // slides.
        icon.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);
        icon.draw(c);

        // lift the active item above its siblings
        if (Build.VERSION.SDK_INT  >= 21) {
            if (isCurrentlyActive) {
                // A stored tag means elevation was already raised in this gesture, so later frames
                // skip the scan and the original value stays recorded.
                Object originalElevation = itemView.getTag(R.id.item_touch_helper_previous_elevation);
                if (originalElevation == null) {
                    originalElevation = ViewCompat.getElevation(itemView);
                    // One above the highest sibling keeps the moving row on top.
                    float newElevation = 1.0F + findMaxElevation(recyclerView, itemView);
                    ViewCompat.setElevation(itemView, newElevation);
                    itemView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }
        }
        // super.onChildDraw is not called, so these lines are what move the row.
        itemView.setTranslationX(dX);
        itemView.setTranslationY(dY);
    }

    private float findMaxElevation(RecyclerView view, View itemView) {
        int childCount = view.getChildCount();
        // Starts at 0, so with no other children the result is 0.
        float max = 0;
        for(int i = 0; i < childCount; i++) {
            View child = view.getChildAt(i);
            if (child == itemView) {
                continue;
            }
            float elevation = ViewCompat.getElevation(child);
            if (elevation > max) {
                max = elevation;
            }
        }
        return max;
    }

    @Override
    public void onSwiped(ViewHolder viewHolder, int direction) {
        if (onswipeed!=null)
            onswipeed.a(viewHolder, direction);
    }

    public static void registerTouch (RecyclerView rv, Context context,
                                      F2<Integer, RecyclerView, ViewHolder> onSwipable,
                                      A1<ViewHolder, Integer> onSwiped){
        // Defaults to left swipes only.
        registerTouch (rv, context, ItemTouchHelper.LEFT, onSwipable, onSwiped);
    }

    public static void registerTouch (RecyclerView rv, Context context, int swipeDirs,
                                      F2<Integer, RecyclerView, ViewHolder> onSwipable,
                                      A1<ViewHolder, Integer> onSwiped){
        new ItemTouchHelper(new ItemTouch(context, swipeDirs, onSwipable, onSwiped))
                .attachToRecyclerView(rv);
    }
}
