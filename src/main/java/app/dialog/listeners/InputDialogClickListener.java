/*
 * Handles clicks on a built InputDialog's positive buttons: it keeps the F1 listener, the
 * InputDialog and its DialogInterface, and on click hands them with the view to one of two
 * companion handlers.
 */
package app.dialog.listeners;

import android.content.DialogInterface;
import android.view.View;

import miveren.hlibs.android.dialog.InputDialog;
import miveren.hlibs.java.F1;

public final class InputDialogClickListener implements View.OnClickListener {

    public final int action;
    public final F1 listener;
    public final InputDialog dialog;
    public final DialogInterface dialogInterface;

    public InputDialogClickListener(F1 listener, InputDialog dialog
            , DialogInterface dialogInterface, int action) {

        this.action = action;
        this.listener = listener;
        this.dialog = dialog;
        this.dialogInterface = dialogInterface;
    }

    @Override
    public final void onClick(View d) {


        // Action 0 calls onBuildPositiveClick; any other value calls onBuildSecondPositiveClick.
        if (action == 0) {

            InputDialog.Companion.onBuildPositiveClick(listener, dialog, dialogInterface, d);

        } else {

            InputDialog.Companion.onBuildSecondPositiveClick(listener, dialog, dialogInterface, d);
        }

    }
}
