/*
 * Handles a dialog button by pairing a Runnable with an action code; on click, it gives the
 * Runnable, the dialog and the button index to one of seven InputDialog companion run methods.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

import miveren.hlibs.android.dialog.InputDialog;

public final class RunnableButtonListener implements DialogInterface.OnClickListener {

    public final int action;
    public final Runnable task;

    public RunnableButtonListener(int action, Runnable task) {

        this.action = action;
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {


        // Codes 0 to 5 map to distinct handlers; any other value, including negatives, falls
        // through to runConfirmCallback, so an unknown code is never rejected and still reaches a
        // handler.
        switch (action) {

            case 0:
                InputDialog.Companion.runAskOption1(task, dialog, which);
                return;

            case 1:
                InputDialog.Companion.runAskOption2(task, dialog, which);
                return;

            case 2:
                InputDialog.Companion.runConfirmCallback3(task, dialog, which);
                return;

            case 3:
                InputDialog.Companion.runCancelCallback(task, dialog, which);
                return;

            case 4:
                InputDialog.Companion.runConfirmCallback2(task, dialog, which);
                return;

            case 5:
                InputDialog.Companion.runBuildCallback(task, dialog, which);
                return;

            default:
                InputDialog.Companion.runConfirmCallback(task, dialog, which);
        }

    }
}
