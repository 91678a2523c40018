/*
 * Lets the user pick a place and returns it to the calling activity as a result. Saved places come
 * from ShareStorage under "custom_locations", a JSON object keyed by label, and are shown in a
 * swipeable list where a tap returns that place and a swipe deletes it. Another button opens a
 * separate screen for adding places, and the list reloads when it closes. The current-location
 * button resolves the last known location to an address through FetchAddressIntentService, whose
 * answer arrives in LocationPickerReceiver. That receiver reaches this dialog's progress, tracker,
 * button and cancel flag through the static accessors at the end.
 */
package miveren.hlibs.android.dialog;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import miveren.hlibs.R;
import miveren.hlibs.android.helper.ShareStorage;
import miveren.hlibs.android.services.FetchAddressIntentService;
import miveren.hlibs.android.location.LocationServices;
import miveren.hlibs.android.touch.Swipeable;
import miveren.hlibs.java.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationPickerDialog extends FullScreenDialog {

    private RecyclerView recyclerView;
    private LocationServices tracker;
    /**
     * This stays null until a load finds at least one saved place, and loadCustomLocations uses
     * that to choose between building the adapter and refilling it.
     */
    private Swipeable<JSONObject> locationData;
    private Location mLastLocation;
    private ProgressDialog progress;
    /**
     * LocationPickerReceiver reads and clears this flag, and startLocationFetch resets it to false
     * for each new lookup.
     */
    private boolean iscancelrequest;

    private Button buttonUpdateLoc;

    public static final int DEF_LOC_PICKER = 989;

    /**
     * onActivityResult checks for request code 295 to know that the add screen has closed and the
     * list must be reloaded.
     */
    private void startAddCustomLocation(View v) {
        Intent intent = new Intent(this, AddCustomLocationDialog.class);
        startActivityForResult(intent,295);
    }

    /**
     * The label extra is the storage key, which loadCustomLocations copied into each row under
     * "label".
     */
    private void returnSelectedLocation(JSONObject json, View v) {
        Intent data = new Intent();
        data.putExtra("address",JSON.getString(json,"address"));
        data.putExtra("label",JSON.getString(json,"label"));
        data.putExtra("longitude",JSON.getString(json,"longitude"));
        data.putExtra("latitude",JSON.getString(json,"latitude"));
        setResult(RESULT_OK,data);
        finish();
    }

    /**
     * The click listener captures this row's own object, so a tap returns the same data the row
     * displays.
     */
    private void fillLocationItem(final Swipeable.ViewHolder viewHolder,final List<JSONObject> j_array, final Integer position) {
        final JSONObject json = j_array.get(position);
        viewHolder.itemView.setOnClickListener(view -> returnSelectedLocation(json,view));

        TextView hnTvLabel = viewHolder.itemView.findViewById(R.id.textViewLabel);
        hnTvLabel.setText(JSON.getString(json,"label"));

        TextView hnTvAddress = viewHolder.itemView.findViewById(R.id.textViewAddress);
        hnTvAddress.setText(JSON.getString(json,"address"));
    }

    /**
     * Deletes a swiped row from the saved places. Rows are keyed by label under "custom_locations", so removal goes by the label copied in at
     * load time. The whole object is then written back.
     */
    public static void deleteLocationEntry(JSONObject j_data, ShareStorage sp, JSONObject row) {
        j_data.remove(JSON.getString(row,"label"));
        sp.saveRef("custom_locations",j_data);
    }

    /**
     * For stored {"Home":{"address":"A"}} the row becomes {"address":"A","label":"Home"}. If
     * nothing is saved on the first call, no adapter is created and locationData stays null, so
     * the next call takes the build branch again.
     */
    public final void loadCustomLocations() {
        ArrayList<JSONObject> jsonsArray = new ArrayList<>();
        ShareStorage sp = new ShareStorage(this);
        JSONObject names = sp.loadRef("custom_locations");
        if(locationData==null) {
            if(names.length()>0) {
                for (int i = 0; i < names.names().length(); ++i) {
                    try {
                        String key = names.names().get(i).toString();
                        JSONObject value = names.getJSONObject(key);
                        value.put("label",key);
                        jsonsArray.add(value);
                    } catch (JSONException ignored) {

                    }
                }
                // The delete callback reloads "custom_locations" at swipe time instead of reusing
                // names, so it removes from what is stored then, including places added after this
                // load.
                locationData = new Swipeable<>(this, jsonsArray, R.layout.hn_item_location_view, this::fillLocationItem,
                        row -> deleteLocationEntry(sp.loadRef("custom_locations"),sp,row));
                locationData.setSwipeable(recyclerView);
            }
        } else {
            // Later calls reuse the adapter and replace its rows in place, and names.length()
            // equals the key count used in the first branch.
            locationData.data.clear();
            for (int i = 0; i < names.length(); ++i) {
                try {
                    String key = names.names().get(i).toString();
                    JSONObject value = names.getJSONObject(key);
                    value.put("label",key);
                    locationData.data.add(value);
                } catch (JSONException ignored) {

                }
            }
            locationData.notifyDataSetChanged();
        }
    }

    /**
     * Offers location settings when neither the GPS nor the network provider is enabled, and the
     * current-location lookup otherwise. The text, bottom icon and click action switch together.
     */
    public final void updateLocationButton() {
        LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER) || service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if(!enabled) {
            buttonUpdateLoc.setText(R.string.hnlibs_tap_open_gps);
            buttonUpdateLoc.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.hnlibs_ic_add_location);
            buttonUpdateLoc.setOnClickListener(v-> openLocationSettings(v));
        } else {
            buttonUpdateLoc.setText(R.string.hnlibs_use_current_location);
            buttonUpdateLoc.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.hnlibs_ic_my_location);
            buttonUpdateLoc.setOnClickListener(v-> startLocationFetch(v));
        }
    }

    private void openLocationSettings(View v) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent,1);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called for every returning request, including the settings screen started with code 1,
        // because the user may have turned a provider on or off there.
        updateLocationButton();
        if (requestCode == 295) {
            loadCustomLocations();
        }
    }

    private void startLocationFetch(View v) {

        // The progress dialog must exist and the cancel flag must be cleared before the service
        // starts, since the receiver dismisses the progress and checks the flag when the answer
        // arrives.
        progress = ProgressDialog.show(this, getString(R.string.hn_loading),getString(R.string.hn_get_loc), true);
        progress.show();
        iscancelrequest = false;
        // The last known fix is the location whose address the service looks up.
        tracker = new LocationServices(this, false);
        // mLastLocation takes whatever tracker.lastLocation holds right after construction, and
        // that value is what the service is given.
        mLastLocation = tracker.lastLocation;

        // The service reports the resolved address back through this receiver
        LocationPickerReceiver locationPickerReceiver = new LocationPickerReceiver(this,
                new Handler());


        Intent mIntent = new Intent(this, FetchAddressIntentService.class);
        // The receiver and the location travel as intent extras, and LocationPickerReceiver reads
        // the answer under the matching RESULT_DATA_KEY.
        mIntent.putExtra("miveren.hnlibs.services.RECEIVER", locationPickerReceiver);
        mIntent.putExtra("miveren.hnlibs.services.LOCATION_DATA_EXTRA", mLastLocation);
        startService(mIntent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hn_location_picker_dialog);
        setTitle(getString(R.string.hn_select_location));
        buttonUpdateLoc = findViewById(R.id.hnlibs_btnGetlocation);
        recyclerView = findViewById(R.id.hn_recyleview_listsave_location);
        // The RecyclerView needs its layout manager before the adapter attached in
        // loadCustomLocations can show rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.hnlibs_btnAddMoreLocation).setOnClickListener(this::startAddCustomLocation);

        updateLocationButton();
        loadCustomLocations();
    }


    /**
     * These are static accessors through which LocationPickerReceiver reads the button, progress,
     * tracker and cancel flag of the dialog it serves.
     */
    public static Button getButtonUpdateLoc(LocationPickerDialog dialog) {
        return dialog.buttonUpdateLoc;
    }

    public static boolean isCancelRequest(LocationPickerDialog dialog) {
        return dialog.iscancelrequest;
    }

    public static ProgressDialog getProgress(LocationPickerDialog dialog) {
        return dialog.progress;
    }

    public static LocationServices getTracker(LocationPickerDialog dialog) {
        return dialog.tracker;
    }

    /**
     * The receiver calls this after it drops a cancelled result, so the following result is
     * processed.
     */
    public static void clearCancelRequest(LocationPickerDialog dialog) {
        dialog.iscancelrequest = false;
    }

    /** The click handlers of the picker's buttons, for listener objects. */
    public static void openAddLocation(LocationPickerDialog dialog, View view) {
        dialog.startAddCustomLocation(view);
    }

    public static void requestLocationUpdate(LocationPickerDialog dialog, View view) {
        dialog.startLocationFetch(view);
    }

    public static void openLocationSettings(LocationPickerDialog dialog, View view) {
        dialog.openLocationSettings(view);
    }
}
