/*
 * Fragment base that keeps the attached Context and offers a delay helper on the main thread.
 */
package miveren.hlibs.android.display;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

public class HFragment extends Fragment {

    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    /*
Helper for often methods
 */
    public final void postDelayed(long x, final Runnable ep) {
        // Posts to the main looper from any thread, after x milliseconds; the runnable is not tied
        // to the fragment's lifecycle.
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(ep, x);
    }


}
