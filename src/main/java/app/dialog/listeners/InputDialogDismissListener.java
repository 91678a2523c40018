/*
 * When the dialog closes, forwards its stored A listener, the InputDialog and the dismissed
 * DialogInterface to one of two companion callbacks.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

import miveren.hlibs.android.dialog.InputDialog;
import miveren.hlibs.java.A;

public final class InputDialogDismissListener implements DialogInterface.OnDismissListener {

    public final int action;
    public final A listener;
    public final InputDialog dialog;

    public InputDialogDismissListener(A listener, InputDialog dialog, int action) {

        this.action = action;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface d) {


        // Only 0 takes onBuildDismissedAlt; all other values use onBuildDismissed.
        if (action == 0) {

            InputDialog.Companion.onBuildDismissedAlt(listener, dialog, d);

        } else {

            InputDialog.Companion.onBuildDismissed(listener, dialog, d);
        }

    }
}
