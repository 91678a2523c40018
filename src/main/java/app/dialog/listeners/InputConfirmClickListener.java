/*
 * Handles clicks on an input dialog's positive button: it forwards the F1 listener, the EditText
 * and the owning dialog, with the clicked view, to one of three InputDialog companion handlers.
 */
package app.dialog.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import miveren.hlibs.android.dialog.InputDialog;
import miveren.hlibs.java.F1;

public final class InputConfirmClickListener implements View.OnClickListener {

    public final int action;
    public final F1 listener;
    public final EditText input;
    public final DialogInterface dialog;

    public InputConfirmClickListener(F1 listener, EditText input
            , DialogInterface dialog, int action) {

        this.action = action;
        this.listener = listener;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View d) {

        // Action 0 is the string-input handler and 1 the general input handler; any other value,
        // negatives included, goes to the password handler.
        switch (action) {

            case 0:
                InputDialog.Companion.onStringInputPositiveClick(listener, input, dialog, d);
                return;

            case 1:
                InputDialog.Companion.onInputPositiveClick(listener, input, dialog, d);
                return;

            default:
                InputDialog.Companion.onPasswordPositiveClick(listener, input, dialog, d);
        }

    }
}
