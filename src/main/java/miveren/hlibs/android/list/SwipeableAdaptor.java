/*
 * A RecyclerView adapter that inflates one layout per row and lets rows be swiped away. Rows are
 * bound through the callbacks the chosen constructor supplies. Swipes reported by ItemTouch go to
 * pendingRemoval. With undo off, the row is removed at once. With undo on, the item is marked
 * pending, its row is redrawn, and a task posted on the handler removes it after 3 s unless
 * cancelRemove takes it back first. itemsPendingRemoval and pendingRunnables are keyed by the item
 * itself, so lookups rely on the item's equals and hashCode, and equal items share one entry.
 */
package miveren.hlibs.android.list;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import miveren.hlibs.android.touch.ItemTouch;
import miveren.hlibs.java.A;
import miveren.hlibs.java.A1;
import miveren.hlibs.java.A2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SwipeableAdaptor<T> extends RecyclerView.Adapter {

    private static final long PENDING_REMOVAL_TIMEOUT = 3000L;

    /**
     * False by default, so swipes remove rows at once until setUndoOn(true) is called.
     */
    private boolean isUndoOn;
    private List<T> itemsPendingRemoval = new ArrayList<>();
    /**
     * The no-argument Handler binds to the creating thread's Looper, so the adapter must be built
     * on a thread that has one, such as the main thread.
     */
    private final Handler handler = new Handler();
    private HashMap<T, Runnable> pendingRunnables = new HashMap<>();
    private Context context;
    public List<T> data;
    private int layout;
    private A1<ViewHolder, T> onCreateItem;
    private A<T> onSwipLeft;
    private A2<ViewHolder, List<T>, Integer> onBindViewHolder;
    private A<T> onItemRemove;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    /*
        CONSTRUCTOR
     */
    public SwipeableAdaptor(Context context, int layout, A1<ViewHolder, T> onCreateItem, A<T> onSwipLeft) {
            this(context, new ArrayList(), layout, onCreateItem, onSwipLeft);
    }

    /*
        CONSTRUCTOR
     */
    public SwipeableAdaptor(Context context, List<T> data, int layout, A1<ViewHolder, T> onCreateItem, A<T> onSwipLeft) {
            super();
            this.context = context;
            this.data = data;
            this.layout = layout;
            this.onCreateItem = onCreateItem;
            this.onSwipLeft = onSwipLeft;
    }

    /*
        CONSTRUCTOR
     */
    public SwipeableAdaptor(Context context, List<T> data, int layout, A2<ViewHolder, List<T>, Integer> onBindViewHolder, A<T> onItemRemove) {
        super();
        this.context = context;
        this.data = data;
        this.layout = layout;
        this.onBindViewHolder = onBindViewHolder;
        this.onItemRemove = onItemRemove;


    }

    public final void cancelRemove(T o) {
        this.itemsPendingRemoval.remove(o);
        this.handler.removeCallbacks(this.pendingRunnables.remove(o));
    }

    /**
     * position must be a valid index into data. The delayed task is taken back too, so a later
     * swipe starts a full delay.
     */
    public final void cancelRemove(Integer position) {
        this.itemsPendingRemoval.remove(this.data.get(position));
        this.handler.removeCallbacks(this.pendingRunnables.remove(this.data.get(position)));
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    public final List<T> getItemsPendingRemoval() {
        return this.itemsPendingRemoval;
    }

    public final HashMap<T, Runnable> getPendingRunnables() {
        return this.pendingRunnables;
    }

    public final boolean isPendingRemoval(int position) {
        // Matches by equals, so any item equal to a pending one also reads as pending.
        return this.itemsPendingRemoval.contains(this.data.get(position));
    }

    public final boolean isUndoOn() {
        return this.isUndoOn;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((ViewHolder) viewHolder, position);
    }

    public final void pendingRemoval(int position, ViewHolder viewHolder, Integer direction) {
        if (!this.isUndoOn) {
            remove(position);
            return;
        }
        T t = this.data.get(position);
        // A second swipe on an item that is already pending changes nothing, so its timer is not
        // restarted.
        if (!this.itemsPendingRemoval.contains(t)) {
            this.itemsPendingRemoval.add(t);
            // Rebinds the row so the bind callback can draw it as pending, for example by checking
            // isPendingRemoval.
            notifyItemChanged(position);
            // The task looks the item up by value rather than by position, because positions shift
            // if other rows are removed during the 3 s wait.
            Runnable pendingRunnable = () -> removeData(this, t);
            this.handler.postDelayed(pendingRunnable, 3000L);
            this.pendingRunnables.put(t, pendingRunnable);
        }
    }

    public final void remove(int position) {
        T t = this.data.get(position);
        // With undo on, only pending items are removed; a direct call on a row that is not pending
        // returns without effect.
        if (this.itemsPendingRemoval.contains(t)) {
            this.itemsPendingRemoval.remove(t);
        } else if (this.isUndoOn) {
            return;
        }
        if (this.data.contains(t)) {
            // Both callbacks get the item before it leaves data, so they can still read it.
            A<T> callback = this.onItemRemove;
            if (callback != null) {
                callback.a(t);
            }
            A<T> callback2 = this.onSwipLeft;
            if (callback2 != null) {
                callback2.a(this.data.get(position));
            }
            if (this.data.size() > position) {
                this.data.remove(position);
            }
            // Runs even if the size check skipped the list removal, so the RecyclerView is told a
            // row went away.
            notifyItemRemoved(position);
        }
    }

    public final void setItemsPendingRemoval(List<T> list) {
        this.itemsPendingRemoval = list;
    }

    public final void setPendingRunnables(HashMap<T, Runnable> hashMap) {
        this.pendingRunnables = hashMap;
    }

    public final void setSwipeable(RecyclerView recyclerView) {
        // Attaches the adapter first, then hooks swipe handling so swipes are routed to
        // pendingRemoval through swipeRemoval.
        recyclerView.setAdapter(this);
        ItemTouch.registerTouch(recyclerView, this.context,
                (view, viewHolder) -> getSwipeFlags(this, view, viewHolder),
                (viewHolder, direction) -> swipeRemoval(this, viewHolder, direction));
    }

    public final void setUndoOn(boolean undoOn) {
        this.isUndoOn = undoOn;
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if (this.data.size() < position) {
            return;
        }
        // The constructors set only one of these two callbacks, so in practice only one of them
        // binds each row.
        if (this.onBindViewHolder != null) {
            // call on bind
            onBindViewHolder.a(viewHolder, this.data, position);
        }
        if (this.onCreateItem != null) {
            // call on Create

           this.onCreateItem.a(viewHolder, this.data.get(position));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(this.layout, parent, false);
        return new ViewHolder(inflate);
    }

    private static void swipeRemoval(SwipeableAdaptor adaptor, RecyclerView.ViewHolder viewHolder, Integer direction) {
        // The position is read when the swipe happens, not when the row was bound.
        adaptor.pendingRemoval(viewHolder.getAdapterPosition(), (ViewHolder) viewHolder, direction);
    }

    private static void removeData(SwipeableAdaptor adaptor, Object item) {
        // Returns -1 once the item has already left data, for example after an earlier removal,
        // and then nothing is done.
        int index = adaptor.data.indexOf(item);
        if (index != -1)
            adaptor.remove(index);
    }

    private static Integer getSwipeFlags(SwipeableAdaptor adaptor, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int adapterPosition = viewHolder.getAdapterPosition();
        // Gives 0 for a row that is pending under undo mode, so it cannot be swiped again while
        // its timer runs.
        if (!adaptor.isUndoOn || !adaptor.isPendingRemoval(adapterPosition)) {
            return 1;
        }
        return 0;
    }
}
