/*
 * A dialog-styled activity that collects a location's label, address and coordinates and returns
 * them to its caller as JSON in the _data extra, without storing anything itself. The load button
 * fills the fields with the tracker's last known location and the address that
 * FetchAddressIntentService finds for it. It uses the same spinner, cancel flag and receiver
 * arrangement as AddCustomLocationDialog. A third button hands a fixed package name to
 * Systems.exec_package. The static methods at the end expose the private state and the click
 * handlers to listener and receiver objects in this package.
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
import miveren.hlibs.android.systems.Systems;
import miveren.hlibs.android.services.FetchAddressIntentService;
import miveren.hlibs.android.location.LocationServices;
import miveren.hlibs.java.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class AddLocation extends FixedDialog {
    public static final int DEF_ADD_CUSTOMLOC = 295;
    private View btnloadloc;
    private LocationServices tracker;
    private android.app.ProgressDialog progress;
    /**
     * When set, the next address result is discarded. It is reset at the start of each load.
     */
    private boolean iscancelrequest;
    private Location mLastLocation;

    class AddLocationReceiver extends ResultReceiver {
        public AddLocationReceiver(AddLocation addCustomLocationDialog, Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if(progress.isShowing()){
                progress.dismiss();
            }
            if(iscancelrequest){
                iscancelrequest = false;
                return;
            }
            // Code 1 shows a toast, but the fields are still filled from the last location and the
            // result bundle.
            if (resultCode == 1) {
                Toast.makeText(AddLocation.this, getString(R.string.hn_err_fetch_address) + ": resultCode " + resultCode, Toast.LENGTH_SHORT).show();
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

        findViewById(R.id.btn_install_myplaces).setOnClickListener(view -> installMyPlaces(view));
        btnloadloc.setOnClickListener(view -> loadLocation(view));
        findViewById(R.id.buttonSave).setOnClickListener(view -> saveLocation(view));
    }

    private void installMyPlaces(View view) {
        Systems.exec_package(this,"com.example.myplace");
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
        mLastLocation = tracker.lastLocation;
        // The receiver is built on this thread's Handler, so the result is delivered back on this
        // thread.
        miveren.hlibs.android.dialog.AddLocationReceiver addcus = new miveren.hlibs.android.dialog.AddLocationReceiver(this,new Handler());
        Intent intent = new Intent(this,FetchAddressIntentService.class);
        intent.putExtra("com.example.libs.services.RECEIVER",addcus);
        intent.putExtra("com.example.libs.services.LOCATION_DATA_EXTRA",mLastLocation);
        startService(intent);
    }
    private void saveLocation(View view) {
        String labelValue = ((EditText) findViewById(R.id.hn_editext_label)).getText().toString();
        String adressValue = ((EditText) findViewById(R.id.hn_editext_address)).getText().toString();
        String longitude = ((EditText) findViewById(R.id.hn_editext_longitude)).getText().toString();
        String latitude = ((EditText) findViewById(R.id.hn_editext_latitude)).getText().toString();

        // The result uses loc_-prefixed keys with an empty folder_data and a folder_id of 0. This
        // layout differs from the address, longitude and latitude entries that
        // AddCustomLocationDialog stores.
        JSONObject data = new JSONObject();
        try {
            data.put("loc_address", adressValue);
            data.put("folder_data", "");
            data.put("folder_id", 0);
            // The coordinates stay as the typed strings.
            data.put("loc_longitude", longitude);
            data.put("loc_latitude", latitude);

            // data is reassigned to what JSON.put returns, so that object is what _data carries.
            data = JSON.put(data, "loc_label", labelValue);
        }catch (JSONException e){}

        //send back intent
        final Intent intent = new Intent();
        // Unlike AddCustomLocationDialog, this always sends the result and saves nothing, so an
        // empty label or empty coordinates still come back as RESULT_OK.
        intent.putExtra("_data", data.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * These static accessors let the top-level receiver in this package read and reset the
     * dialog's private state.
     */
    public static boolean isCancelRequest(AddLocation dialog) {
        return dialog.iscancelrequest;
    }

    public static void resetCancelRequest(AddLocation dialog) {
        dialog.iscancelrequest = false;
    }

    public static LocationServices getTracker(AddLocation dialog) {
        return dialog.tracker;
    }

    public static android.app.ProgressDialog getProgress(AddLocation dialog) {
        return dialog.progress;
    }

    public static Location getLastLocation(AddLocation dialog) {
        return dialog.mLastLocation;
    }

    public static View getBtnloadloc(AddLocation dialog) {
        return dialog.btnloadloc;
    }

    /** The click handlers of the dialog's buttons, for listener objects. */
    public static void dispatchInstallClick(AddLocation dialog, View view) {
        dialog.installMyPlaces(view);
    }

    public static void dispatchLoadLocClick(AddLocation dialog, View view) {
        dialog.loadLocation(view);
    }

    public static void dispatchSaveClick(AddLocation dialog, View view) {
        dialog.saveLocation(view);
    }
}
