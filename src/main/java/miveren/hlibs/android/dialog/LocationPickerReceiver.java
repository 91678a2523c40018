/*
 * Receives the address lookup result for a LocationPickerDialog. Unless the request was cancelled,
 * it ends the loading state. A non-empty address becomes the dialog's result and closes it, while
 * an empty one shows a snackbar and leaves the dialog open.
 */
package miveren.hlibs.android.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import miveren.hlibs.R;

import com.google.android.material.snackbar.Snackbar;

public final class LocationPickerReceiver extends ResultReceiver {
    public final LocationPickerDialog dialog;

    public LocationPickerReceiver(LocationPickerDialog dialog, Handler handler) {
        super(handler);
        this.dialog=dialog;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {

        // A result that arrives after the request was cancelled is dropped
        if(LocationPickerDialog.isCancelRequest(dialog)) {
            LocationPickerDialog.clearCancelRequest(dialog);
            return;
        }
        String mAddressOutput = resultData.getString("miveren.hnlibs.services.RESULT_DATA_KEY");

        LocationPickerDialog.getTracker(dialog).stopUpdate();

        LocationPickerDialog.getProgress(dialog).dismiss();

        if(mAddressOutput.equals("")) {
            Snackbar.make(LocationPickerDialog.getButtonUpdateLoc(dialog),LocationPickerDialog.getButtonUpdateLoc(dialog).getResources().getText(R.string.hnlib_unable_get_loc),Snackbar.LENGTH_LONG).show();
        } else {
            // Only "address" is returned on this path, with no label, latitude or longitude,
            // unlike a tap on a saved place.
            final Intent intent = new Intent();
            intent.putExtra("address", mAddressOutput);
            dialog.setResult(Activity.RESULT_OK, intent);
            dialog.finish();
        }
    }
}
