/*
 * Loads a drawable and sizes it as a square scaled by the screen's horizontal dpi.
 */
package miveren.hlibs.android.display;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ViewDroid {
    public static Drawable getDraw(int icon, int rid, Context mContext) {
        Drawable img = ContextCompat.getDrawable(mContext, icon);
        // Example: xdpi 320 and rid 24 give 48 px.
        int vac = Math.round(mContext.getResources().getDisplayMetrics().xdpi / 160 * rid);
        img.setBounds(0, 0, vac, vac);
        return img;
    }
}
