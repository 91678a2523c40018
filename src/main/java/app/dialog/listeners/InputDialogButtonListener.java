package app.dialog.listeners;

import android.content.DialogInterface;

import miveren.hlibs.android.dialog.InputDialog;
import miveren.hlibs.android.dialog.StoragePicker;

//Button
public final class InputDialogButtonListener implements DialogInterface.OnClickListener {

    public final int action;

    public InputDialogButtonListener(int action) {

        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface p, int i) {


        // Codes 0 through 15 each select one InputDialog handler, which receives the dialog and
        // the clicked button index unchanged. The number is the only link to the handler, so
        // reordering cases silently changes behaviour.
        switch (action) {

            case 0:
                InputDialog.Companion.dismissShowButton(p, i);
                return;

            case 1:
                InputDialog.Companion.dismissAskButton(p, i);
                return;

            case 2:
                InputDialog.Companion.dismissShowDialog(p, i);
                return;

            case 3:
                InputDialog.Companion.dismissConfirmListener(p, i);
                return;

            case 4:
                InputDialog.Companion.dismissPasswordButton(p, i);
                return;

            case 5:
                InputDialog.Companion.dismissBuildNegative(p, i);
                return;

            case 6:
                InputDialog.Companion.dismissInputButton(p, i);
                return;

            case 7:
                InputDialog.Companion.dismissCancelButton(p, i);
                return;

            case 8:
                InputDialog.Companion.dismissBuildNegativeFinal(p, i);
                return;

            case 9:
                InputDialog.Companion.dismissInfoButton(p, i);
                return;

            case 10:
                InputDialog.Companion.dismissNumberPicker(p, i);
                return;

            case 11:
                InputDialog.Companion.dismissStringInput(p, i);
                return;

            case 12:
                InputDialog.Companion.dismissConfirmButton(p, i);
                return;

            case 13:
                InputDialog.Companion.dismissBuildPositive(p, i);
                return;

            case 14:
                InputDialog.Companion.dismissBuildButton(p, i);
                return;

            case 15:
                InputDialog.Companion.dismissConfirmButton2(p, i);
                return;

            // Every other value, negatives included, is routed to StoragePicker rather than
            // InputDialog, so an out-of-range code never throws here.
            default:
                StoragePicker.ignoreDialogClick(p, i);
        }

    }
}
