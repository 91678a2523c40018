/*
 * Runs one callback when the list scrolls down and another when it scrolls up. A controls-visible
 * flag kept on the LazyScrollRecycleView makes each callback run only when that state flips. The
 * view's createdTime field serves as the time of the last flip, which keeps flips at least 500 ms
 * apart.
 */
package miveren.hlibs.android.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LazyScrollListener extends RecyclerView.OnScrollListener {
    public final LazyScrollRecycleView recycleView;
    public final Runnable onScrollDown;
    public final Runnable onScrollUp;

    public LazyScrollListener(LazyScrollRecycleView recycleView, Runnable onScrollDown, Runnable onScrollUp) {
        super();
        this.recycleView = recycleView;
        this.onScrollDown = onScrollDown;
        this.onScrollUp = onScrollUp;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Throws ClassCastException unless the list uses a LinearLayoutManager.
        int position = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        boolean controlsVisible = LazyScrollRecycleView.getControlsVisible(this.recycleView);
        // No hide while the first item is the first one visible.
        boolean scrollingDown = dy > 0 && controlsVisible && position != 0;
        // Showing has no position check, so controls can come back anywhere in the list.
        boolean scrollingUp = dy < 0 && !LazyScrollRecycleView.getControlsVisible(this.recycleView);
        // Example: a downward scroll 300 ms after the last flip is ignored, while one at 600 ms
        // hides the controls and restamps the time.
        if(scrollingDown && System.currentTimeMillis() - this.recycleView.createdTime > (long)500) {
            this.recycleView.createdTime = System.currentTimeMillis();
            this.onScrollDown.run();
            LazyScrollRecycleView.setControlsVisible(this.recycleView, false);
        } else if(scrollingUp && System.currentTimeMillis() - this.recycleView.createdTime > (long)500) {
            this.recycleView.createdTime = System.currentTimeMillis();
            this.onScrollUp.run();
            LazyScrollRecycleView.setControlsVisible(this.recycleView, true);
        }

    }
}
