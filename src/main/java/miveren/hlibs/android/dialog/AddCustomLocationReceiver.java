/*
 * Receives the address lookup result for an AddCustomLocationDialog and writes it into that
 * dialog's form. Unless the request was cancelled, it ends the loading state and copies the
 * dialog's last known latitude and longitude into their fields. It then either fills the address
 * field or shows a snackbar when the address is empty.
 */
package miveren.hlibs.android.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.widget.EditText;

import miveren.hlibs.R;

import com.google.android.material.snackbar.Snackbar;

public final class AddCustomLocationReceiver extends ResultReceiver {
    public final AddCustomLocationDialog dialog;

    public AddCustomLocationReceiver(AddCustomLocationDialog dialog, Handler handler) {
        super(handler);
        this.dialog=dialog;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {

        // A result that arrives after the request was cancelled is dropped
        if(AddCustomLocationDialog.isCancelRequest(dialog)) {
            AddCustomLocationDialog.resetCancelRequest(dialog);
            return;
        }
        String mAddressOutput = resultData.getString("miveren.hnlibs.services.RESULT_DATA_KEY");

        // The tracker is stopped and the progress dismissed before branching, so both the found
        // and the empty-address outcome leave the dialog idle.
        AddCustomLocationDialog.getTracker(dialog).stopUpdate();

        AddCustomLocationDialog.getProgress(dialog).dismiss();
        if(AddCustomLocationDialog.getLastLocation(dialog)!=null){
            ((EditText)dialog.findViewById(R.id.hn_editext_latitude)).setText(String.valueOf(AddCustomLocationDialog.getLastLocation(dialog).getLatitude()));
            ((EditText)dialog.findViewById(R.id.hn_editext_longitude)).setText(String.valueOf(AddCustomLocationDialog.getLastLocation(dialog).getLongitude()));
        }
        // An empty address is reported with a snackbar anchored to the load button, and the
        // coordinates filled above stay in place.
        if(mAddressOutput.equals("")) {
            Snackbar.make(AddCustomLocationDialog.getBtnloadloc(dialog),AddCustomLocationDialog.getBtnloadloc(dialog).getResources().getText(R.string.hnlib_unable_get_loc),Snackbar.LENGTH_LONG).show();
        } else {
            ((EditText)dialog.findViewById(R.id.hn_editext_address)).setText(mAddressOutput);
        }
    }
}
