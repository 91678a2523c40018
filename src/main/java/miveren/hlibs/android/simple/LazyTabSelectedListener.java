/*
 * Adapts TabLayout's tab listener so only selection reaches the callback, which receives the
 * selected Tab; unselect and reselect events do nothing.
 */
package miveren.hlibs.android.simple;

import com.google.android.material.tabs.TabLayout;

import miveren.hlibs.java.A;

public class LazyTabSelectedListener implements TabLayout.OnTabSelectedListener {
    private A<TabLayout.Tab> selectedCallback;

    public LazyTabSelectedListener(A<TabLayout.Tab> selectedCallback) {
        this.selectedCallback = selectedCallback;
    }

    public void onTabSelected(TabLayout.Tab tab) {
        // With a null callback, selections are silently dropped.
        if (selectedCallback!=null)
            selectedCallback.a(tab);
    }

    public void onTabUnselected(TabLayout.Tab tab) {

    }

    public void onTabReselected(TabLayout.Tab tab) {

    }
}
