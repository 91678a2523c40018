/*
 * Does the same work as the custom-location receiver, but for an AddLocation screen. A resolved
 * address goes into its address field and the last known coordinates into the latitude and
 * longitude fields, while an empty address shows a snackbar instead.
 */
package miveren.hlibs.android.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.widget.EditText;

import miveren.hlibs.R;

import com.google.android.material.snackbar.Snackbar;

public final class AddLocationReceiver extends ResultReceiver {
    public final AddLocation location;

    public AddLocationReceiver(AddLocation location, Handler handler) {
        super(handler);
        this.location=location;
    }


    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {

        // A result that arrives after the request was cancelled is dropped
        if(AddLocation.isCancelRequest(location)) {
            AddLocation.resetCancelRequest(location);
            return;
        }
        String mAddressOutput = resultData.getString("miveren.hnlibs.services.RESULT_DATA_KEY");

        // The loading state ends before the outcome is checked, so the progress dialog closes
        // whether or not an address came back.
        AddLocation.getTracker(this.location).stopUpdate();

        AddLocation.getProgress(this.location).dismiss();
        if(AddLocation.getLastLocation(location) !=null){
            ((EditText) location.findViewById(R.id.hn_editext_latitude)).setText(String.valueOf(AddLocation.getLastLocation(this.location).getLatitude()));
            ((EditText) this.location.findViewById(R.id.hn_editext_longitude)).setText(String.valueOf(AddLocation.getLastLocation(this.location).getLongitude()));
        }
        // Written as "".equals(...) so a null string from Bundle.getString takes the else branch
        // instead of throwing here.
        if("".equals(mAddressOutput)) {
            Snackbar.make(AddLocation.getBtnloadloc(this.location), AddLocation.getBtnloadloc(this.location).getResources().getText(R.string.hnlib_unable_get_loc),Snackbar.LENGTH_LONG).show();
        } else {
            ((EditText) this.location.findViewById(R.id.hn_editext_address)).setText(mAddressOutput);
        }
    }
}
