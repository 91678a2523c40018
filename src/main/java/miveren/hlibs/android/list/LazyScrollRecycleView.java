/*
 * Holds a flag for whether controls are visible, starting as true, plus the creation time. It
 * registers a LazyScrollListener built from itself and two runnables on a RecyclerView. Static
 * accessors read and write the flag of a given instance.
 */
package miveren.hlibs.android.list;

import androidx.recyclerview.widget.RecyclerView;

public class LazyScrollRecycleView {
   public long createdTime;
   private boolean controlsVisible;

   public LazyScrollRecycleView() {
      this.controlsVisible = true;
      this.createdTime = System.currentTimeMillis();
   }

   public static boolean getControlsVisible(LazyScrollRecycleView view) {
      return view.controlsVisible;
   }

   public static void setControlsVisible(LazyScrollRecycleView view, boolean controlsVisible) {
      view.controlsVisible = controlsVisible;
   }

   public void addScrollEvent(RecyclerView recyclerView, Runnable onScrollDown, Runnable onScrollUp) {
      // Each call adds another listener; listeners added earlier stay registered.
      recyclerView.addOnScrollListener(new LazyScrollListener(this, onScrollDown, onScrollUp));
   }
}
