/*
 * Wraps an AlertDialog so that a deferred call, made whenever this runnable is run, reaches one of
 * two InputDialog companion dismissal methods.
 */
package app.dialog.listeners;

import androidx.appcompat.app.AlertDialog;

import miveren.hlibs.android.dialog.InputDialog;

public final class InputDialogRequestRunnable implements Runnable {


    public final int action;
    public final AlertDialog request;

    public InputDialogRequestRunnable(AlertDialog request, int action) {

        this.action = action;
        this.request = request;
    }

    @Override
    public final void run() {


        // 0 selects dismissDelayedDialog; anything else, the inner variant.
        if (action == 0) {

            InputDialog.Companion.dismissDelayedDialog(request);

        } else {

            InputDialog.Companion.dismissDelayedDialogInner(request);
        }

    }
}
