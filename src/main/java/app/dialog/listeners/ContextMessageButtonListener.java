/*
 * Handles a dialog button by passing its stored Context and message string, plus the clicked
 * dialog and button index, to one of two InputDialog companion helpers picked by a fixed action
 * code.
 */
package app.dialog.listeners;

import android.content.Context;
import android.content.DialogInterface;

import miveren.hlibs.android.dialog.InputDialog;

public final class ContextMessageButtonListener implements DialogInterface.OnClickListener {

    public final int action;
    public final Context context;
    public final String message;

    public ContextMessageButtonListener(Context context, String message, int action) {

        this.action = action;
        this.context = context;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {


        // Action 0 calls openPlayDialogHelp; any other value calls openHelpLink.
        if (action == 0) {

            InputDialog.Companion.openPlayDialogHelp(context, message, dialog, which);

        } else {

            InputDialog.Companion.openHelpLink(context, message, dialog, which);
        }

    }
}
