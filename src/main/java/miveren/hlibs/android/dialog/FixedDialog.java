/*
 * Activity base whose setContentView(int) clears FLAG_WATCH_OUTSIDE_TOUCH, so the window stops
 * receiving touches outside it.
 */
package miveren.hlibs.android.dialog;

import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class FixedDialog extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    }
}
