/*
 * A dialog-styled activity that creates or edits a named location and stores it under the
 * custom_locations entry of ShareStorage. onCreate fills the fields from the launching intent's
 * extras and wires two buttons. The load button shows a spinner, takes the tracker's last known
 * location and starts FetchAddressIntentService with a result receiver. The save button writes the
 * fields into the stored map, keyed by label, and finishes with RESULT_OK. The cancel flag,
 * spinner and last location are shared between the load step and the receiver, and the static
 * accessors at the end expose them to the receiver in this package.
 */
package miveren.hlibs.android.dialog;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import miveren.hlibs.R;
import miveren.hlibs.android.helper.ShareStorage;
import miveren.hlibs.android.services.FetchAddressIntentService;
import miveren.hlibs.android.location.LocationServices;
import miveren.hlibs.java.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCustomLocationDialog extends FixedDialog {

    /**
     * This has the same value as AddLocation.DEF_ADD_CUSTOMLOC, so a caller cannot tell the two
     * results apart by request code alone.
     */
    public static final int DEF_ADD_CUSTOMLOC = 295;
    private View btnloadloc;
    private LocationServices tracker;
    private android.app.ProgressDialog progress;
    /**
     * When set, the next address result is dropped instead of filling the fields. loadLocation
     * clears it at the start of each lookup.
     */
    private boolean iscancelrequest;
    private Location mLastLocation;

    class AddCustomLocationReceiver extends ResultReceiver {
        public AddCustomLocationReceiver(AddCustomLocationDialog addCustomLocationDialog, Handler handler) {
            super(handler);
        }

        /**
         * The spinner is closed first, so it never outlives the lookup, even when the result is
         * cancelled or failed.
         */
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if(progress.isShowing()){
                progress.dismiss();
            }
            if(iscancelrequest){
                iscancelrequest = false;
                return;
            }
            // A result code of 1 only adds a toast. The coordinates and whatever address the
            // bundle holds are still written into the fields.
            if (resultCode == 1) {
                Toast.makeText(AddCustomLocationDialog.this, getString(R.string.hn_err_fetch_address) + ": resultCode " + resultCode, Toast.LENGTH_SHORT).show();
            }
            ((EditText)findViewById(R.id.hn_editext_longitude)).setText(""+mLastLocation.getLongitude());
            ((EditText)findViewById(R.id.hn_editext_latitude)).setText(""+mLastLocation.getLatitude());
            ((EditText)findViewById(R.id.hn_editext_address)).setText(resultData.getString(LocationServices.RESULT_ADDRESS_KEY));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hn_add_custom_location);
        btnloadloc=findViewById(R.id.buttonLoadloc);
        final Intent intent = getIntent();
        String adressValue = null;
        String labelValue = null;
        String geoValue = null;
        String editValue = null;
        if (intent != null) {
            geoValue = intent.getStringExtra("_geo");
            adressValue = intent.getStringExtra("_add");
            labelValue = intent.getStringExtra("_name");
            editValue = intent.getStringExtra("_edit");
            // _geo is read as longitude first, then latitude: "105.8,21.0" puts 105.8 in the
            // longitude field and 21.0 in latitude. A value without a comma is ignored, and any
            // parts after a second comma are dropped.
            if (geoValue != null && geoValue.contains(",")) {
                String[] geo = geoValue.split(",");
                ((EditText) findViewById(R.id.hn_editext_longitude)).setText(geo[0]);
                ((EditText) findViewById(R.id.hn_editext_latitude)).setText(geo[1]);
            }
            if (adressValue != null) {
                ((EditText) findViewById(R.id.hn_editext_address)).setText(adressValue);
            }
            if (labelValue != null) {
                ((EditText) findViewById(R.id.hn_editext_label)).setText(labelValue);
            }
        }

        btnloadloc.setOnClickListener(v -> loadLocation(v));

        // Only the presence of _edit matters, not its value. It decides whether an existing label
        // may be overwritten and whether the result carries data.
        final boolean isEdit = (editValue != null);
        findViewById(R.id.buttonSave).setOnClickListener(view -> saveLocation(isEdit, view));
    }
    private void loadLocation(View view){
        // Show a progress spinner, and kick off a background task to
        // retrieve the repositories.
        progress = android.app.ProgressDialog.show(this,getString(R.string.hn_loading),
                getString(R.string.hn_get_loc), true);
        progress.show();
        iscancelrequest= false;
        // The last known fix is the location whose address the service looks up.
        tracker = new LocationServices(this, false);
        // The fix is kept in the field so the receiver can read it back through getLastLocation
        // when the address arrives.
        mLastLocation = tracker.lastLocation;
        // The receiver is built on a Handler for this thread, so its result callback comes back on
        // this thread. It reaches the dialog's state through the static accessors below.
        miveren.hlibs.android.dialog.AddCustomLocationReceiver addcus = new miveren.hlibs.android.dialog.AddCustomLocationReceiver(this,new Handler());
        Intent intent = new Intent(this,FetchAddressIntentService.class);
        // The receiver and the location travel to the service as intent extras under these keys.
        intent.putExtra("com.example.libs.services.RECEIVER",addcus);
        intent.putExtra("com.example.libs.services.LOCATION_DATA_EXTRA",mLastLocation);
        startService(intent);
    }
    private void saveLocation(boolean isEdit,View view) {
        ShareStorage storage = new ShareStorage(this);
        String labelValue = ((EditText) findViewById(R.id.hn_editext_label)).getText().toString();
        String adressValue = ((EditText) findViewById(R.id.hn_editext_address)).getText().toString();
        String longitude = ((EditText) findViewById(R.id.hn_editext_longitude)).getText().toString();
        String latitude = ((EditText) findViewById(R.id.hn_editext_latitude)).getText().toString();

        JSONObject data = new JSONObject();
        JSONObject refs = storage.loadRef("custom_locations");
        // Labels are the map keys. Saving a new location under an existing label is refused with
        // an error on the label field, while in edit mode the old entry is removed and replaced.
        if (refs.has(labelValue) && !isEdit) {
            ((EditText) findViewById(R.id.hn_editext_label)).setError("Label: "+labelValue+" existed!");
            return;
        }
        if(refs.has(labelValue)) {
            refs.remove(labelValue);
        }
        // The coordinates are stored as the strings typed in the fields, not as numbers.
        try {
            data.put("address", adressValue);
            data.put("longitude", longitude);
            data.put("latitude", latitude);
            refs.put(labelValue, data);
        }catch (JSONException e){}
        storage.saveRef("custom_locations", refs);

        //send back intent
        final Intent intent = new Intent();
        // Only an edit sends the saved fields plus the label back in _data. A new location returns
        // RESULT_OK with an empty intent.
        if(isEdit) {
            intent.putExtra("_data", JSON.put(data, "label", labelValue).toString());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * These static accessors let the top-level receiver in this package read and reset the
     * dialog's private state.
     */
    public static boolean isCancelRequest(AddCustomLocationDialog dialog) {
        return dialog.iscancelrequest;
    }

    public static void resetCancelRequest(AddCustomLocationDialog dialog) {
        dialog.iscancelrequest = false;
    }

    public static LocationServices getTracker(AddCustomLocationDialog dialog) {
        return dialog.tracker;
    }

    public static android.app.ProgressDialog getProgress(AddCustomLocationDialog dialog) {
        return dialog.progress;
    }

    public static Location getLastLocation(AddCustomLocationDialog dialog) {
        return dialog.mLastLocation;
    }

    public static View getBtnloadloc(AddCustomLocationDialog dialog) {
        return dialog.btnloadloc;
    }
}
