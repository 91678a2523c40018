package app.dialog.listeners;

import ui.DialogRequest;

import miveren.hlibs.android.dialog.InputDialog;

public final class InputDialogRequestRunnable implements Runnable {


    public final int action;
    public final DialogRequest request;

    public InputDialogRequestRunnable(DialogRequest rel, int action) {

        this.action = action;
        this.request = rel;
    }

    @Override
    public final void run() {


        // Only 0 selects the outer dismissal; any other value runs the inner one on the same
        // request.
        if (action == 0) {

            InputDialog.Companion.dismissDelayedDialog(request);

        } else {

            InputDialog.Companion.dismissDelayedDialogInner(request);
        }

    }
}
