package miveren.hlibs.android.services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import miveren.hlibs.android.location.LocationServices;

import java.util.List;
import java.util.Locale;

/**
 * Turns the Location it is started with into an address line and answers it through the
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
        for (String prefix : PREFIXES) {
            if (receiver == null) {
                receiver = intent.getParcelableExtra(prefix + "RECEIVER");
            }
            if (location == null) {
                location = intent.getParcelableExtra(prefix + "LOCATION_DATA_EXTRA");
            }
        }
        if (receiver == null) {
            return;
        }
        String address = "";
        if (location != null) {
            try {
                List<Address> found = new Geocoder(this, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                    address = found.get(0).getAddressLine(0);
                }
            } catch (Exception ignored) {
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString(LocationServices.RESULT_ADDRESS_KEY, address);
        receiver.send(address.isEmpty() ? FAILURE_RESULT : SUCCESS_RESULT, bundle);
    }
}
