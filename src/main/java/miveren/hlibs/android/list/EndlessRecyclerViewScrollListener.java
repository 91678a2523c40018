/*
 * RecyclerView scroll listener that asks for the next page when the last visible item comes near
 * the end of the list. It tracks the item count seen at the last load and a loading flag. A load
 * is marked finished only when the adapter's count grows, and the page counter is reset when the
 * count shrinks. An optional callback also reports whether the total vertical scroll has passed a
 * distance, with a gap between the on and off levels.
 */
package miveren.hlibs.android.list;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import miveren.hlibs.java.A;
import miveren.hlibs.java.A1;

public class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
   /**
    * Number of items left below the last visible one that triggers a load; 5, times the span count
    * for grid layouts.
    */
   private int visibleThreshold;
   private int currentPage;
   private int previousTotalItemCount;
   private boolean loading;
   private int startingPageIndex;
   private A1<Integer, Integer> loadmore;
   private A<Boolean> action;
   public final RecyclerView.LayoutManager layoutManager;
   /**
    * Running sum of vertical scroll deltas, used only when action is set.
    */
   private int scrollD;

   public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager, A1<Integer, Integer> loadmore) {
      this.visibleThreshold = 5;
      this.currentPage = 0;
      this.previousTotalItemCount = 0;
      // Starting as loading means the first non-zero count is taken as the first page loaded,
      // without calling loadmore.
      this.loading = true;
      this.startingPageIndex = 0;
      this.scrollD = 0;
      this.layoutManager = layoutManager;
      this.loadmore = loadmore;
   }

   public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager, A<Boolean> action, A1<Integer, Integer> loadmore) {
      this.visibleThreshold = 5;
      this.currentPage = 0;
      this.previousTotalItemCount = 0;
      this.loading = true;
      this.startingPageIndex = 0;
      this.scrollD = 0;
      this.layoutManager = layoutManager;
      this.action = action;
      this.loadmore = loadmore;
   }

   public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager, A1<Integer, Integer> loadmore) {
      this.visibleThreshold = 5;
      this.currentPage = 0;
      this.previousTotalItemCount = 0;
      this.loading = true;
      this.startingPageIndex = 0;
      this.scrollD = 0;
      this.layoutManager = layoutManager;
      // The base threshold of 5 is scaled by the span count. For example, 3 spans give 15 items.
      this.visibleThreshold = this.visibleThreshold * layoutManager.getSpanCount();
      this.loadmore = loadmore;
   }

   public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager, A1<Integer, Integer> loadmore) {
      this.visibleThreshold = 5;
      this.currentPage = 0;
      this.previousTotalItemCount = 0;
      this.loading = true;
      this.startingPageIndex = 0;
      this.scrollD = 0;
      this.layoutManager = layoutManager;
      this.visibleThreshold = this.visibleThreshold * layoutManager.getSpanCount();
      this.loadmore = loadmore;
   }

   /**
    * Returns the largest position, or 0 for an empty array; for example, [4, 7, 6] gives 7.
    */
   public int getLastVisibleItem(int[] lastVisibleItemPositions) {
      int maxSize = 0;

      for(int i = 0; i < lastVisibleItemPositions.length; ++i) {
         if (i == 0) {
            maxSize = lastVisibleItemPositions[i];
         } else if (lastVisibleItemPositions[i] > maxSize) {
            maxSize = lastVisibleItemPositions[i];
         }
      }

      return maxSize;
   }

   @Override
   public void onScrolled(RecyclerView view, int dX, int dY) {
      int totalItemCount = this.layoutManager.getItemCount();
      if (this.action != null) {
         this.scrollD += dY;
         // Values from 451 to 499 call neither branch, so the state does not flicker near one
         // level; within a range the callback fires on every scroll event.
         if (this.scrollD >= 500) {
            this.action.a(true);
         }

         if (this.scrollD <= 450) {
            this.action.a(false);
         }
      }

      int lastVisibleItemPosition = 0;
      RecyclerView.LayoutManager manager = this.layoutManager;
      if (manager instanceof StaggeredGridLayoutManager) {
         StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager)manager;
         int[] lastVisibleItemPositions = staggered.findLastVisibleItemPositions(null);

         lastVisibleItemPosition = this.getLastVisibleItem(lastVisibleItemPositions);
      } else {
         if (manager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager)manager).findLastVisibleItemPosition();
         } else if (manager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager)manager).findLastVisibleItemPosition();
         }
      }

      // A shrinking list, such as after a refresh, restarts paging from startingPageIndex, and an
      // empty list waits for new items.
      if (totalItemCount < this.previousTotalItemCount) {
         this.currentPage = this.startingPageIndex;
         this.previousTotalItemCount = totalItemCount;
         if (totalItemCount == 0) {
            this.loading = true;
         }
      }

      // Growth in the count means the requested page arrived, so loading is cleared and the new
      // count saved.
      if (this.loading && totalItemCount > this.previousTotalItemCount) {
         this.loading = false;
         this.previousTotalItemCount = totalItemCount;
      }

      // Example: threshold 5, 20 items, last visible 16 gives 21 > 20, so the page goes up and
      // loadmore gets it with 20; no further call comes until the count grows.
      if (!this.loading && lastVisibleItemPosition + this.visibleThreshold > totalItemCount) {
         ++this.currentPage;
         this.loadmore.a(this.currentPage, totalItemCount);
         this.loading = true;
      }

   }
}
