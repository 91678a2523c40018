package miveren.hlibs.android.display;

import android.content.Context;
import android.graphics.drawable.Drawable;

import z.h_2;

public class ViewDroid {
    public static Drawable getDraw(int icon, int rid, Context mContext) {
        Drawable img = h_2.d(mContext, icon);
        // Scales rid by xdpi / 160: 24 at an xdpi of 320 gives a 48 px square.
        int vac = Math.round(mContext.getResources().getDisplayMetrics().xdpi / 160 * rid);
        img.setBounds(0, 0, vac, vac);
        return img;
    }
}
