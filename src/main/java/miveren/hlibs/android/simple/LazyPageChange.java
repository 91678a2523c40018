package miveren.hlibs.android.simple;

import androidx.viewpager.widget.ViewPager;

import miveren.hlibs.java.A;

public class LazyPageChange implements ViewPager.OnPageChangeListener {
    private A<Integer> callback;
    private boolean isFirst=true;

    public LazyPageChange(A<Integer> callback) {
        this.callback = callback;
    }

    /**
     * Reports the position once, on the first scroll event that is exactly at rest (zero offset
     * and zero pixels).
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (isFirst)
            if (positionOffset==0 && positionOffsetPixels==0) {
                onPageSelected(position);
                isFirst=false;
            }
    }

    public void onPageSelected(int position) {
        if (callback!=null)
            callback.a(position);
    }

    public void onPageScrollStateChanged(int state) {

    }
}
