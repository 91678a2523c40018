/*
 * Handles a dialog button by passing the stored Context, the dialog and the pressed button index
 * to one of two InputDialog companion helpers, chosen by the integer fixed at construction.
 */
package app.dialog.listeners;

import android.content.Context;
import android.content.DialogInterface;

import miveren.hlibs.android.dialog.InputDialog;

public final class ContextButtonListener implements DialogInterface.OnClickListener {

    public final int action;
    public final Context context;

    public ContextButtonListener(Context context, int action) {

        this.action = action;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {


        // Only 0 goes to openPlayStore; every other value, negatives included, goes to
        // openPrivacyPolicy.
        if (action == 0) {

            InputDialog.Companion.openPlayStore(context, dialog, which);

        } else {

            InputDialog.Companion.openPrivacyPolicy(context, dialog, which);
        }

    }
}
