/*
 * One listener class for three unrelated clicks: the kind given at construction picks the branch
 * in onClick. owner and extra must be of the types that branch casts them to, or the click throws
 * ClassCastException.
 */
package listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.zalroria.ptv.MainActivity;

import miveren.hlibs.android.update.GetUpdate;

/**
 * Click listener whose action is chosen by kind: 0 runs the wrapped listener and dismisses the
 * bar, 1 puts a saved amount on the keypad, 2 opens the update screen from an activity.
 */
public final class ViewClickListener implements View.OnClickListener {
    private final Object owner;
    private final int kind;
    private final Object extra;

    public ViewClickListener(Object owner, int kind, Object extra) {
        this.owner = owner;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // The wrapped listener runs first; the bar is dismissed only if that listener returns
            // normally.
            case 0:
                ((View.OnClickListener) extra).onClick(view);
                ((Snackbar) owner).dismiss();
                return;
            case 1: {
                MainActivity activity = (MainActivity) owner;
                // The saved amount replaces the current entry rather than being appended to it,
                // and then the display is redrawn.
                activity.inputAmount = (String) extra;
                activity.updateAmountDisplay();
                return;
            }
            // Any kind other than 0 or 1 lands here.
            default: {
                GetUpdate update = (GetUpdate) owner;
                MainActivity activity = (MainActivity) extra;
                update.show(activity, activity.getPackageName(), update.getUpdateVersion());
            }
        }
    }
}
