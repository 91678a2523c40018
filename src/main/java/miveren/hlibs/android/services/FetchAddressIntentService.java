/*
 * IntentService that handles each start request on its worker thread, one at a time, so the
 * blocking geocoding in Maps does not stall the UI. Extras are read under two prefixes, the
 * address is looked up only when a location arrived, and any reply goes through the receiver's
 * send.
 */
package miveren.hlibs.android.services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import miveren.hlibs.android.location.LocationServices;
import miveren.hlibs.android.location.Maps;

/**
 * Turns the Location it is started with into an address (through Maps' geocoding) and answers it through the
 * ResultReceiver it is given: code 0 with the address under LocationServices.RESULT_ADDRESS_KEY,
 * or code 1 with an empty text when there is no address. Callers name the two extras with either
 * prefix.
 */
public class FetchAddressIntentService extends IntentService {
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;
    private static final String[] PREFIXES = {"miveren.hnlibs.services.", "com.example.libs.services."};

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = null;
        Location location = null;
        // Each extra takes the first prefix under which it is present, so receiver and location
        // may come from different prefixes.
        for (String prefix : PREFIXES) {
            if (receiver == null) {
                receiver = intent.getParcelableExtra(prefix + "RECEIVER");
            }
            if (location == null) {
                location = intent.getParcelableExtra(prefix + "LOCATION_DATA_EXTRA");
            }
        }
        // Without a receiver there is nowhere to answer, so the request is dropped silently.
        if (receiver == null) {
            return;
        }
        String address = "";
        if (location != null) {
            Maps.WOEIDAddress found = new Maps("").getFullWOEID(location);
            if (found != null && found.fullAddress != null) {
                address = found.fullAddress;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString(LocationServices.RESULT_ADDRESS_KEY, address);
        // An empty address, whether from a missing location or a failed lookup, is reported as
        // FAILURE_RESULT.
        receiver.send(address.isEmpty() ? FAILURE_RESULT : SUCCESS_RESULT, bundle);
    }
}
