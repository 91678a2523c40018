package miveren.hlibs.android.dialog;

import android.view.ViewGroup;

import e.w_2;

import miveren.hlibs.android.daynight.DayNightConfig;

public class FullScreenDialog extends w_2 {

    // Reads the day/night configuration when the class is loaded
    static {
        DayNightConfig.getConfigMode();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only the width fills the screen. The height still wraps the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
