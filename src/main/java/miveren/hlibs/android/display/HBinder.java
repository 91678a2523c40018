/*
 * Keeps a ViewPager and a BottomNavigationView in step through an array of menu item ids whose
 * index is the page position. A tapped item is searched for in the array to move the pager, and
 * each page index passed through LazyPageChange selects the matching item. The first binder can
 * also restore and save the page index in SharedPreferences under one fixed key; the second
 * offsets pages by one. RecycleViewRotate picks a grid or list layout from the orientation.
 */
package miveren.hlibs.android.display;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import miveren.hlibs.android.simple.LazyPageChange;

public class HBinder {
    public static void BindViewPagerWithBottomNavigationView(ViewPager pane, final BottomNavigationView bottomNavigationView, int[] navPages) {
        BindViewPagerWithBottomNavigationView(null, pane, bottomNavigationView, navPages);
    }

    /*
    Optional preferences restore the saved page; null means no persistent mode.
     */
    @SuppressWarnings("ConstantConditions")
    public static void BindViewPagerWithBottomNavigationView(final SharedPreferences p, final ViewPager container, final BottomNavigationView bottomNavigationView,
                                                             final int[] navPages_in_bnv_menu_id) {
        //restore to saved page
        if (p != null) {
            // The key must match the one written in onPageSelected and read by
            // getCurrentSavedPage.
            int data_given = p.getInt("hn.BindViewPagerWithBottomNavigationView.index", 0);
            //clamp to the last page if page given > max
            int max_page = navPages_in_bnv_menu_id.length - 1;
            // Example: a saved 7 with four pages becomes 3. Only the top is clamped, so a negative
            // value or an empty array leaves an index that throws in the try below.
            if (data_given >= max_page) {
                data_given = max_page;
            }
            int settedIndex = data_given;
            try {
                // Looking up the id first means an out-of-range index throws before the pager
                // moves, and the swallowed exception just skips the restore.
                int pageId = navPages_in_bnv_menu_id[settedIndex];
                container.setCurrentItem(settedIndex);
                bottomNavigationView.setSelectedItemId(pageId);
            } catch (Exception e) {
            }
        }
        // Each side follows the other: a tapped item moves the pager, a shown page selects its item.
        bottomNavigationView.setOnItemSelectedListener(menuItem -> onNavItemSelected(navPages_in_bnv_menu_id, container, p, menuItem));
        container.addOnPageChangeListener(new LazyPageChange(i -> onPageSelected(p, bottomNavigationView, navPages_in_bnv_menu_id, i)));
    }

    private static boolean onNavItemSelected(int[] navPages, ViewPager container, SharedPreferences p, MenuItem menuItem) {
        int gotID = 0;
        // Linear search for the tapped id; its index is the page to show.
        while (gotID < navPages.length && navPages[gotID] != menuItem.getItemId()) {
            gotID++;
        }
        if (gotID == navPages.length) {
            // Returning false leaves an unknown item unselected and the pager where it was.
            return false;
        }
        container.setCurrentItem(gotID);
        return true;
    }

    private static void onPageSelected(SharedPreferences p, BottomNavigationView bottomNavigationView, int[] navPages_in_bnv_menu_id, Integer position) {
        // The index is saved on every page change, before the item is selected.
        if (p != null)
            p.edit().putInt("hn.BindViewPagerWithBottomNavigationView.index", position).apply();
        try {
            // A position beyond the array throws here and is ignored, so extra pages keep the
            // previous item selected.
            int pageId = navPages_in_bnv_menu_id[position];
            bottomNavigationView.setSelectedItemId(pageId);
        } catch (Exception ex) {

        }
    }

    /*
    Page 0 has no menu item; page n maps to menu item n - 1.
     */
    public static void BindViewPagerWithBottomNavigationView2(ViewPager container, BottomNavigationView bottomNavigationView, int[] navPages) {
        bottomNavigationView.setOnItemSelectedListener(menuItem -> onShiftedNavItemSelected(navPages, container, menuItem));
        container.addOnPageChangeListener(new LazyPageChange(i -> onShiftedPageSelected(bottomNavigationView, navPages, i)));
    }

    private static boolean onShiftedNavItemSelected(int[] navPages, ViewPager container, MenuItem menuItem) {
        int gotID = 0;
        while (gotID < navPages.length && navPages[gotID] != menuItem.getItemId()) {
            gotID++;
        }
        if (gotID == navPages.length) {
            return false;
        }
        // Example: with ids {a, b, c}, tapping b (index 1) shows page 2.
        container.setCurrentItem(gotID + 1);
        return true;
    }

    private static void onShiftedPageSelected(BottomNavigationView bottomNavigationView, int[] navPages, Integer position) {
        // Page 0 has no item, so the current selection is left as it is.
        if (position < 1) {
            return;
        }
        try {
            // Page position maps to navPages[position - 1]: page 2 selects the second id.
            int pageId = navPages[position - 1];
            bottomNavigationView.setSelectedItemId(pageId);
        } catch (Exception ex) {

        }
    }

    public static void RecycleViewRotate(Context context, RecyclerView rv) {
        RecycleViewRotate(context, rv, 4);
    }


    public static int getCurrentSavedPage(SharedPreferences p) {

        // Returns the raw stored index without clamping, or 0 when nothing was saved.
        return p.getInt("hn.BindViewPagerWithBottomNavigationView.index", 0);
    }

    public static void RecycleViewRotate(Context context, RecyclerView rv, int spancount) {
        final int orientation = context.getResources().getConfiguration().orientation;
        // Landscape gets a grid of spancount columns and any other orientation gets a vertical
        // list. A new layout manager replaces the old one on each call.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            rv.setLayoutManager(new GridLayoutManager(context, spancount));
        } else {
            rv.setLayoutManager(new LinearLayoutManager(context, 1, false));
        }
    }
}
