/*
 * RecyclerView adapter whose rows are removed by swiping, with an optional undo window. With undo
 * off a swipe deletes the row at once. With undo on the item is marked in pendingRemovals,
 * rebound, and deleted three seconds later unless cancelRemove clears the mark first. Rows are
 * inflated from one layout and filled by the bind callback, and each actual deletion is reported
 * to the remove callback. setSwipeable installs the adapter and the swipe handling together.
 */
package miveren.hlibs.android.touch;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import miveren.hlibs.java.A;
import miveren.hlibs.java.A2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Swipeable<T> extends RecyclerView.Adapter {
    public List<T> data;
    public final ArrayList<T> pendingRemovals = new ArrayList<>();
    /**
     * new Handler() binds to the constructing thread's Looper, so delayed removals run on that
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Keyed by item, holding the Runnable posted for it so cancelRemove can withdraw it.
     */
    public final HashMap pendingRunnables = new HashMap();
    public boolean undoOn;
    private Context context;
    private A<T> onItemRemove;
    private int layout;
    private A2<ViewHolder, List<T>, Integer> onBindViewHolder;
    private static final long PENDING_REMOVAL_TIMEOUT = 3000L;

    private void removeItem(T item) {
        // Looks the item up again because its position may have shifted during the delay; an item
        // already gone is ignored.
        int position = data.indexOf(item);
        if (position != -1)
            remove(position);
    }

    private Integer computeSwipeDirection(RecyclerView rv, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // A pending row returns 0, which ItemTouch treats as not swipeable, so it cannot be swiped
        // twice. Every other row returns a non-zero value and keeps the default directions.
        return !isUndoOn()||!isPendingRemoval(position) ?
                1 : 0;
    }

    private void onSwipeRemoveItem(RecyclerView.ViewHolder viewHolder, Integer direction) {
        ViewHolder itemHolder = (ViewHolder) viewHolder;
        int swipedPosition = viewHolder.getAdapterPosition();
        pendingRemoval(swipedPosition, itemHolder, direction);
    }

    public void remove(int position) {
        T data_ = data.get(position);
        // With undo on, only an item already marked pending is deleted; an unmarked one is left in
        // place.
        boolean remove = !undoOn;
        if (pendingRemovals.contains(data_)) {
            remove = true;
            pendingRemovals.remove(data_);
        }
        if (remove) {
            if (data.contains(data_)) {
                data.remove(position);
                notifyItemRemoved(position);
                if (onItemRemove!=null)
                    onItemRemove.a(data_);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public boolean isPendingRemoval(int position) {
        T item = data.get(position);
        return pendingRemovals.contains(item);
    }

    public boolean isUndoOn() {
        return undoOn;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        if (onBindViewHolder!=null)
            onBindViewHolder.a(holder, data, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    public void pendingRemoval(int position, ViewHolder viewHolder, Integer direction) {
        if (!undoOn)
            remove(position);
        else {
            final T data_ = data.get(position);

            // Swiping an already pending item starts no second timer.
            if (!pendingRemovals.contains(data_)) {
                pendingRemovals.add(data_);

                // Rebinds the row so the bind callback can show its pending state through
                // isPendingRemoval.
                notifyItemChanged(position);

                Runnable pendingRemovalRunnable = () -> removeItem(data_);
                // Example: a swipe at time t marks the item, and removeItem runs at t plus 3000
                // ms, deleting it wherever it then sits.
                handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
                pendingRunnables.put(data_, pendingRemovalRunnable);
            }
        }
    }

    public void setUndoOn(boolean undoOn) {
        this.undoOn = undoOn;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Constructor hệ thống
     *
     * @param context - Context cha
     * @param data - Dữ liệu hiển thị
     * @param layout - Layout Item
     * @param onBindViewHolder - Callback Khởi tạo Layout Item
     * @param onItemRemove - Callback Khi Item bị Remove
     */

    public Swipeable (Context context, List<T> data,
                      int layout,
                      A2<ViewHolder, List<T>, Integer> onBindViewHolder, A<T> onItemRemove){
        this.context = context;
        this.data = data;
        this.layout = layout;
        this.onBindViewHolder = onBindViewHolder;
        this.onItemRemove = onItemRemove;
    }

    /**
     * Undo Adapter
     * @param view - RecyclerView chứa Adapter này
     */

    public void setSwipeable(RecyclerView view){
        view.setAdapter(this);

        ItemTouch.registerTouch(view, context,
                (rv, holder) -> computeSwipeDirection(rv, holder),
                (holder, direction) -> onSwipeRemoveItem(holder, direction)
        );
    }

    /**
     * Clears the mark and takes back the posted removal, so a later swipe starts a full delay.
     */
    public void cancelRemove(T item){
        pendingRemovals.remove(item);
        handler.removeCallbacks((Runnable) pendingRunnables.remove(item));
    }

    public void cancelRemove(Integer index){
        // Same as cancelRemove(T), but reads the item from its current index.
        pendingRemovals.remove(data.get(index));
        handler.removeCallbacks((Runnable) pendingRunnables.remove(data.get(index)));
    }

}
