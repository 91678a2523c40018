package app.dialog.listeners;

import android.content.Context;
import android.content.DialogInterface;

import miveren.hlibs.android.dialog.InputDialog;

//Button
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
    public final void onClick(DialogInterface d, int w) {


        // Only 0 opens the Play help dialog; every other value opens the help link. Message is
        // passed on in both cases.
        if (action == 0) {

            InputDialog.Companion.openPlayDialogHelp(context, message, d, w);

        } else {

            InputDialog.Companion.openHelpLink(context, message, d, w);
        }

    }
}
