/*
 * Robolectric tests for location fixes, address lookup and the place dialogs. They run against a
 * shadow LocationManager and a local backend stub. setUp grants fine and coarse permission,
 * enables GPS and stores an empty custom_locations object, so saved places never leak from one
 * test to the next. Tests that need an address call BackendStub.start() first. Tests that click a
 * load button then run the FetchAddressIntentService the activity queued and idle the main looper
 * so its result reaches the activity.
 */
package miveren.hlibs.android.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import miveren.hlibs.R;
import miveren.hlibs.android.dialog.AddCustomLocationDialog;
import miveren.hlibs.android.dialog.AddLocation;
import miveren.hlibs.android.dialog.LocationPickerDialog;
import miveren.hlibs.android.helper.ShareStorage;
import miveren.hlibs.android.services.FetchAddressIntentService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import stubs.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * Taken from RuntimeEnvironment in setUp and used as the context for storage, services and
     * intents.
     */
    private Application app;
    /**
     * The same service instance that LocationServices registers with, so its shadow can simulate
     * fixes and inspect listeners.
     */
    private LocationManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Overwrites any saved places with an empty object, so every test starts with none.
        new ShareStorage(app).saveRef("custom_locations", new JSONObject());
    }

    /**
     * Builds a GPS fix stamped with the current wall-clock time.
     */
    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void aFixReachesTheCallbackAndStoppingRemovesTheUpdates() {
        List<Location> fixes = new ArrayList<>();
        // With true as the second argument, the first fix reaches the callback and the listener
        // then unregisters itself. A later fix is therefore never delivered.
        LocationServices once = new LocationServices(app, true, fixes::add);
        Location here = fix(21.0338, 105.8142);
        shadowOf(manager).simulateLocation(here);
        ShadowLooper.idleMainLooper();
        // Compares with a 1e-9 tolerance because coordinates are doubles.
        assertEquals(21.0338, fixes.get(0).getLatitude(), 1e-9);
        assertFalse(shadowOf(manager).getLocationUpdateListeners().contains(once.locationListener));
        shadowOf(manager).simulateLocation(fix(10.7769, 106.7009));
        ShadowLooper.idleMainLooper();
        assertEquals(1, fixes.size());

        List<Location> none = new ArrayList<>();
        LocationServices waiting = new LocationServices(app, true, none::add);
        // Without any fix the listener stays registered. stopUpdate removes it and delivers
        // exactly one null to the callback.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().contains(waiting.locationListener));
        waiting.stopUpdate();
        assertFalse(shadowOf(manager).getLocationUpdateListeners().contains(waiting.locationListener));
        assertEquals(1, none.size());
        assertNull(none.get(0));
    }

    @Test
    public void locationOffGivesNull() {
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        List<Location> got = new ArrayList<>();
        // With GPS disabled, the constructor calls the callback once with null and does not wait
        // for a fix.
        new LocationServices(app, true, got::add);
        assertEquals(1, got.size());
        assertNull(got.get(0));
    }

    @Test
    public void mapsGivesTheAddressCityCodeAndLinks() throws Exception {
        // The stub must be running before Maps sends its lookups.
        BackendStub.start();
        CompletableFuture<Maps.WOEIDAddress> found = new CompletableFuture<>();
        new Maps("key").getSimpleWOEID(fix(21.034, 105.814), found::complete);
        Maps.WOEIDAddress address = found.get(10, TimeUnit.SECONDS);
        assertEquals("12, Kim Ma, Ngoc Khanh", address.fullAddress);
        // The lookup address has the form "district,city/country". getProFromWOEID returns the
        // part before the comma, and getAddressCityFromWOEID returns the part between the comma
        // and the slash, or "" when that part is empty.
        assertEquals("Ba Dinh,Ha Noi/Vietnam", address.woeodAddress);
        assertEquals("Ba Dinh", Maps.getProFromWOEID(address.woeodAddress));
        assertEquals("Ha Noi", Maps.getAddressCityFromWOEID(address.woeodAddress));
        assertEquals("", Maps.getAddressCityFromWOEID("Ba Dinh,/Vietnam"));

        // A place with a hamlet beside its street and no district.
        Maps maps = new Maps("key");
        // One Maps instance serves both the callback lookup and the synchronous calls, and each
        // must agree on the same coordinates.
        CompletableFuture<Maps.WOEIDAddress> hamlet = new CompletableFuture<>();
        maps.getSimpleWOEID(fix(16.0544, 108.2022), hamlet::complete);
        assertEquals("Bach Dang, Hai Chau 1", hamlet.get(10, TimeUnit.SECONDS).fullAddress);
        assertEquals("Bach Dang, Hai Chau 1", maps.getSimpleWOEID(fix(16.0544, 108.2022)).fullAddress);
        assertEquals("Da Nang/Vietnam", maps.getFullWOEIDAddress(fix(16.0544, 108.2022)));
        assertEquals("Da Nang/Vietnam", maps.getFullWOEID(fix(16.0544, 108.2022)).woeodAddress);

        CompletableFuture<Maps.WOEIDAddress> nowhere = new CompletableFuture<>();
        // The stub has no answer for these coordinates, so the callback receives null instead of
        // an address.
        new Maps("key").getSimpleWOEID(fix(48.85, 2.35), nowhere::complete);
        assertNull(nowhere.get(10, TimeUnit.SECONDS));

        // The arguments are given longitude first, but the link puts latitude first.
        assertEquals("https://www.google.com/maps/search/21.0338,105.8142", Maps.getShareGoogleMapLink("105.8142", "21.0338"));
        assertTrue(Maps.getMapIntent("105.8142", "21.0338").getDataString().contains("21.0338"));
    }

    /**
     * Reads an EditText's current text as a String.
     */
    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the service intent the activity queued and checks that it targets
     * FetchAddressIntentService. It then runs the service synchronously and idles the main looper,
     * so anything the service posts back reaches the activity before the test asserts.
     */
    private static void runStartedAddressService(Activity activity) {
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(FetchAddressIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(FetchAddressIntentService.class, service).handleIntent();
        ShadowLooper.idleMainLooper();
    }


    @Test
    public void pickerFillsTheCurrentAddressThroughTheService() throws Exception {
        // The picker's address lookup uses the passive provider's last known location.
        shadowOf(manager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix(10.7769, 106.7009));
        BackendStub.start();
        LocationPickerDialog picker = Robolectric.buildActivity(LocationPickerDialog.class).setup().get();
        picker.findViewById(R.id.hnlibs_btnGetlocation).performClick();
        runStartedAddressService(picker);
        // The result code and the "address" extra show that the picker finished with the address
        // the service produced.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("45, Le Loi, Ben Nghe, Quan 1, Ho Chi Minh, Vietnam", shadowOf(picker).getResultIntent().getStringExtra("address"));
    }

    /** Fills the add dialog's fields and taps save. */
    private static AddCustomLocationDialog savePlace(String label, String address, String longitude, String latitude) {
        // A fresh activity for each call. Callers check isFinishing to see whether the save was
        // accepted.
        AddCustomLocationDialog add = Robolectric.buildActivity(AddCustomLocationDialog.class).setup().get();
        ((EditText) add.findViewById(R.id.hn_editext_label)).setText(label);
        ((EditText) add.findViewById(R.id.hn_editext_address)).setText(address);
        ((EditText) add.findViewById(R.id.hn_editext_longitude)).setText(longitude);
        ((EditText) add.findViewById(R.id.hn_editext_latitude)).setText(latitude);
        add.findViewById(R.id.buttonSave).performClick();
        return add;
    }

    @Test
    public void savedPlaceIsListedPickedAndSwipedAway() throws Exception {
        assertTrue(savePlace("Kho", "12 Kim Ma", "105.8142", "21.0338").isFinishing());

        // Saving a second place with an existing label and no edit flag is refused: the dialog
        // stays open and an error is set on the label field.
        AddCustomLocationDialog again = Robolectric.buildActivity(AddCustomLocationDialog.class).setup().get();
        ((EditText) again.findViewById(R.id.hn_editext_label)).setText("Kho");
        again.findViewById(R.id.buttonSave).performClick();
        assertFalse(again.isFinishing());
        assertTrue(((EditText) again.findViewById(R.id.hn_editext_label)).getError() != null);

        // With the "_edit" extra the existing entry is overwritten, not rejected. "_geo" holds
        // "longitude,latitude" in that order.
        Intent edit = new Intent(app, AddCustomLocationDialog.class).putExtra("_name", "Kho").putExtra("_add", "14 Kim Ma")
                .putExtra("_geo", "105.8142,21.0338").putExtra("_edit", "1");
        AddCustomLocationDialog editing = Robolectric.buildActivity(AddCustomLocationDialog.class, edit).setup().get();
        editing.findViewById(R.id.buttonSave).performClick();
        assertTrue(editing.isFinishing());
        assertEquals("14 Kim Ma", new ShareStorage(app).loadRef("custom_locations").getJSONObject("Kho").getString("address"));

        LocationPickerDialog picker = Robolectric.buildActivity(LocationPickerDialog.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.hn_recyleview_listsave_location);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring with spec 0 (unspecified) and then laying out creates the row view so it can
        // be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        list.getChildAt(0).performClick();
        // Clicking a row puts the place's label, address, latitude and longitude into the result
        // intent.
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("Kho", picked.getStringExtra("label"));
        assertEquals("14 Kim Ma", picked.getStringExtra("address"));
        assertEquals("21.0338", picked.getStringExtra("latitude"));
        assertEquals("105.8142", picked.getStringExtra("longitude"));

        // A place added while the picker is open, then both swiped away.
        savePlace("Quầy", "45 Le Loi", "106.7009", "10.7769");
        // Request code 295 with RESULT_OK reloads the list from storage, which picks up the place
        // saved while the picker was open.
        picker.onActivityResult(295, Activity.RESULT_OK, null);
        assertEquals(2, list.getAdapter().getItemCount());
        // The same reflective read of ItemTouchHelper's callback used by the display tests,
        // assuming the helper is decoration 0.
        androidx.recyclerview.widget.ItemTouchHelper helper = (androidx.recyclerview.widget.ItemTouchHelper) list.getItemDecorationAt(0);
        java.lang.reflect.Field callback = androidx.recyclerview.widget.ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        androidx.recyclerview.widget.ItemTouchHelper.Callback swipe = (androidx.recyclerview.widget.ItemTouchHelper.Callback) callback.get(helper);
        // "left" counts down 1, 0. Each pass re-lays out the list and swipes row 0. After the
        // first swipe the second saved place is still stored, which shows the earlier entry sits
        // in row 0. Storage is updated at once, with no undo delay.
        for (int left = 1; left >= 0; left--) {
            list.measure(0, 0);
            list.layout(0, 0, 500, 1000);
            swipe.onSwiped(list.findViewHolderForAdapterPosition(0), androidx.recyclerview.widget.ItemTouchHelper.LEFT);
            assertEquals(left, list.getAdapter().getItemCount());
            assertEquals(left == 1, new ShareStorage(app).loadRef("custom_locations").has("Quầy"));
        }
        assertFalse(new ShareStorage(app).loadRef("custom_locations").has("Kho"));
        // The test expects RESULT_CANCELED with this request code to leave the list at 0 rows,
        // matching the now empty storage.
        picker.onActivityResult(295, Activity.RESULT_CANCELED, null);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutAFixLoadShowsTheUnableBar() throws Exception {
        BackendStub.start();
        String unable = app.getString(R.string.hnlib_unable_get_loc);
        // Runs the same check on both dialogs. With no last known location, each shows the
        // unable-to-locate snackbar and leaves latitude empty.
        for (Class<? extends Activity> dialog : List.of(AddLocation.class, AddCustomLocationDialog.class)) {
            Activity add = Robolectric.buildActivity(dialog).setup().get();
            add.findViewById(R.id.buttonLoadloc).performClick();
            runStartedAddressService(add);
            android.widget.TextView bar = add.findViewById(com.google.android.material.R.id.snackbar_text);
            assertEquals(unable, bar.getText().toString());
            assertEquals("", text(add, R.id.hn_editext_latitude));
        }
    }

    @Test
    public void addLocationFillsItsFieldsAndReturnsItsData() throws Exception {
        shadowOf(manager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix(21.0338, 105.8142));
        BackendStub.start();
        AddLocation add = Robolectric.buildActivity(AddLocation.class).setup().get();
        add.findViewById(R.id.buttonLoadloc).performClick();
        runStartedAddressService(add);
        // The service fills the address, latitude and longitude fields from the last known
        // location set above.
        assertEquals("12, Kim Ma, Ngoc Khanh, Ba Dinh, Ha Noi, Vietnam", text(add, R.id.hn_editext_address));
        assertEquals("21.0338", text(add, R.id.hn_editext_latitude));
        assertEquals("105.8142", text(add, R.id.hn_editext_longitude));
        ((EditText) add.findViewById(R.id.hn_editext_label)).setText("Cửa hàng");
        // Saving with a label set finishes the dialog with RESULT_OK.
        add.findViewById(R.id.buttonSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());
    }
}
