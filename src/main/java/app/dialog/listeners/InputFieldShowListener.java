/*
 * Once the dialog appears, passes the stored F1 listener and EditText, with the shown dialog, to
 * one of three InputDialog companion setup methods chosen by the action code.
 */
package app.dialog.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import miveren.hlibs.android.dialog.InputDialog;
import miveren.hlibs.java.F1;

public final class InputFieldShowListener implements DialogInterface.OnShowListener {

    public final int action;
    public final F1 listener;
    public final EditText input;

    public InputFieldShowListener(F1 listener, EditText input, int action) {

        this.action = action;
        this.listener = listener;
        this.input = input;
    }

    @Override
    public final void onShow(DialogInterface dialog) {


        // 0 is the password setup, 1 the input-button setup, and every other value the
        // string-input setup.
        switch (action) {

            case 0:
                InputDialog.Companion.setupPasswordPositive(listener, input, dialog);
                return;

            case 1:
                InputDialog.Companion.setupInputPositiveButton(listener, input, dialog);
                return;

            default:
                InputDialog.Companion.setupStringInputPositive(listener, input, dialog);
        }

    }
}
