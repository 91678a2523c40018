/*
 * Listener for a Snackbar's view that holds a kind and the bar; a tap dismisses the bar only when
 * kind is 3 and does nothing for any other kind.
 */
package textfield;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A tap on a message bar's body; kind 3 dismisses the bar. */
public final class ClickAction implements View.OnClickListener {
    private final int kind;
    private final Snackbar bar;

    public ClickAction(int kind, Snackbar bar) {
        this.kind = kind;
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            bar.dismiss();
        }
    }
}
