package miveren.hlibs.android.display;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.f1_2;
import androidx.fragment.app.y0_2;

import java.util.List;

public class LazyViewPagerAdaptor extends f1_2 {
    /**
     * The list is kept as passed. getItem hands back the same fragment instance for a position
     * each time.
     */
    private final List<Fragment> classes;

    public LazyViewPagerAdaptor(y0_2 fm, List<Fragment> Cls) {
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
