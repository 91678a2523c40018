package app.dialog.listeners;

import android.content.Context;
import android.content.DialogInterface;

import miveren.hlibs.android.dialog.InputDialog;

//Button
public final class ContextButtonListener implements DialogInterface.OnClickListener {

    public final int action;
    public final Context context;

    public ContextButtonListener(Context context, int action) {

        this.action = action;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {


        // Only 0 opens the Play Store; any other value opens the privacy policy.
        if (action == 0) {

            InputDialog.Companion.openPlayStore(context, d, w);

        } else {

            InputDialog.Companion.openPrivacyPolicy(context, d, w);
        }

    }
}
