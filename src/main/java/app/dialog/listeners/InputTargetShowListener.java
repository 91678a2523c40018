/*
 * When the dialog appears, casts its single Object target according to the action code and passes
 * it with the F1 listener and the dialog to one of three InputDialog setup methods.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;

import miveren.hlibs.android.dialog.InputDialog;
import miveren.hlibs.java.F1;

public final class InputTargetShowListener implements DialogInterface.OnShowListener {

    public final int action;
    public final F1 listener;
    public final Object target;

    public InputTargetShowListener(F1 listener, Object target, int action) {

        this.action = action;
        this.listener = listener;
        this.target = target;
    }

    @Override
    public final void onShow(DialogInterface dialog) {


        // Codes 0 and 1 need target to be an InputDialog and any other code a TextInputEditText; a
        // mismatch throws ClassCastException here, not at construction.
        switch (action) {

            case 0:
                InputDialog.Companion.setupBuildPositiveAlt(listener, (InputDialog) target, dialog);
                return;

            case 1:
                InputDialog.Companion.setupBuildPositive(listener, (InputDialog) target, dialog);
                return;

            default:
                InputDialog.Companion.setupNumberPickerPositive(listener
                        , (TextInputEditText) target, dialog);
        }

    }
}
