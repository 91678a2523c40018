/*
 * One DialogInterface.OnClickListener class stands in for seventeen button callbacks: the action
 * code fixed at construction selects which static handler receives the dialog and the pressed
 * button index, and no other state is held.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

import miveren.hlibs.android.dialog.InputDialog;
import miveren.hlibs.android.dialog.StoragePicker;

public final class InputDialogButtonListener implements DialogInterface.OnClickListener {

    /**
     * Codes 0 through 15 each map to a distinct InputDialog companion method; the mapping is
     * positional, so callers depend on these exact numbers.
     */
    public final int action;

    public InputDialogButtonListener(int action) {

        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {


        // The switch only routes: dialog and which reach the chosen handler unchanged, and each
        // case returns at once so no later handler runs.
        switch (action) {

            case 0:
                InputDialog.Companion.dismissShowButton(dialog, which);
                return;

            case 1:
                InputDialog.Companion.dismissAskButton(dialog, which);
                return;

            case 2:
                InputDialog.Companion.dismissShowDialog(dialog, which);
                return;

            case 3:
                InputDialog.Companion.dismissConfirmListener(dialog, which);
                return;

            case 4:
                InputDialog.Companion.dismissPasswordButton(dialog, which);
                return;

            case 5:
                InputDialog.Companion.dismissBuildNegative(dialog, which);
                return;

            case 6:
                InputDialog.Companion.dismissInputButton(dialog, which);
                return;

            case 7:
                InputDialog.Companion.dismissCancelButton(dialog, which);
                return;

            case 8:
                InputDialog.Companion.dismissBuildNegativeFinal(dialog, which);
                return;

            case 9:
                InputDialog.Companion.dismissInfoButton(dialog, which);
                return;

            case 10:
                InputDialog.Companion.dismissNumberPicker(dialog, which);
                return;

            case 11:
                InputDialog.Companion.dismissStringInput(dialog, which);
                return;

            case 12:
                InputDialog.Companion.dismissConfirmButton(dialog, which);
                return;

            case 13:
                InputDialog.Companion.dismissBuildPositive(dialog, which);
                return;

            case 14:
                InputDialog.Companion.dismissBuildButton(dialog, which);
                return;

            case 15:
                InputDialog.Companion.dismissConfirmButton2(dialog, which);
                return;

            // Any code outside 0 to 15, including 16 and negatives, goes to
            // StoragePicker.ignoreDialogClick rather than to an InputDialog method.
            default:
                StoragePicker.ignoreDialogClick(dialog, which);
        }

    }
}
