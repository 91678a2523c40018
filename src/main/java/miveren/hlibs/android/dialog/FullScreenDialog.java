/*
 * Activity base that stretches the window to full width with content height after each
 * setContentView(int).
 */
package miveren.hlibs.android.dialog;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import miveren.hlibs.android.daynight.DayNightConfig;

public class FullScreenDialog extends AppCompatActivity {

    // Reads the day/night configuration when the class is loaded
    static {
        DayNightConfig.getConfigMode();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // This runs after super.setContentView, so the size applies to the window that now holds
        // the layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
