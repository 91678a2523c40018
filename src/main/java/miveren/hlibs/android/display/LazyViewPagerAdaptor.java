/*
 * Pager adapter that serves fragments from a caller-supplied list; the page position indexes the
 * list and the page count is its size.
 */
package miveren.hlibs.android.display;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class LazyViewPagerAdaptor extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied.
     */
    private final List<Fragment> classes;

    public LazyViewPagerAdaptor(FragmentManager fm, List<Fragment> Cls) {
        super(fm);
        this.classes = Cls;

    }

    @Override
    public Fragment getItem(int position) {

        return classes.get(position);

    }

    public int getCount() {
        return classes.size();
    }
}
