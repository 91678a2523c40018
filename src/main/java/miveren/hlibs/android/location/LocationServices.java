/*
 * Gets a single location fix and hands it to a callback. If GPS is disabled, the callback gets
 * null at once. Otherwise, in non-realtime mode, it first tries the passive provider's last known
 * fix and delivers that right away. If there is none, it listens on the network provider
 * (non-realtime only) and on GPS, on the main looper. The first fix goes through onLocationResult,
 * which delivers it and calls stopUpdate. A 15 s timer also calls stopUpdate as a fallback.
 * _isResultted makes sure stopUpdate never delivers a second result.
 */
package miveren.hlibs.android.location;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import miveren.hlibs.android.simple.LocationListener;
import miveren.hlibs.java.A;

import androidx.core.app.ActivityCompat;

public class LocationServices {
    /** The key under which FetchAddressIntentService answers the address. */
    public static final String RESULT_ADDRESS_KEY = "miveren.hnlibs.services.RESULT_DATA_KEY";
    /**
     * Request codes passed to requestPermissions; the activity's permission-result callback
     * receives them back.
     */
    public static final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 12002;
    public static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 12001;

    /**
     * Static, so it is shared by every instance, and stopUpdate reads whatever value the most
     * recent constructor set.
     */
    private static boolean mRealtime = false;
    public LocationListener locationListener;
    public LocationManager locationManager;
    public Location lastLocation;
    /**
     * Set once a result has been delivered; after that, stopUpdate only unregisters the listener.
     */
    public boolean _isResultted = false;
    private final Context mContext;
    private A<Location> mCalback;

    /**
     * Milliseconds of listening before the fallback timer stops updates.
     */
    private static final int DEF_UPDATE_TIME = 15000;

    /**
     * Minimum time between updates: 300000 ms in realtime mode, 900000 ms otherwise.
     */
    private static final long REAL_TIME_BW_UPDATES = 5 * 60 * 1000;
    private static final long LOW_TIME_BW_UPDATES = 15 * 60 * 1000;

    /**
     * Minimum distance between updates, in metres as requestLocationUpdates takes it.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 500;

    public LocationServices(Context context, boolean realtime) {
        this(context, (LocationManager) context.getSystemService(Context.LOCATION_SERVICE), realtime, null);
    }

    public LocationServices(Context context, boolean realtime, A<Location> callback) {
        this(context, (LocationManager) context.getSystemService(Context.LOCATION_SERVICE), realtime, callback);
    }

    public LocationServices(Context context, LocationManager locM, boolean realtime, A<Location> callback) {
        super();
        mContext = context;
        mCalback = callback;
        mRealtime = realtime;
        // The enabled check uses the context's own LocationManager rather than locM.
        if (!((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (mCalback != null)
                mCalback.a(null);
        } else {
            try {
                // Fixes are passed to onLocationResult together with the constructor's callback
                // argument.
                locationListener = new LocationListener(location -> onLocationResult(callback, location));
                Location oldLoction = null;
                long time = LOW_TIME_BW_UPDATES;
                if (!realtime) {
                    if (locM.getAllProviders().contains(LocationManager.PASSIVE_PROVIDER)) {
                        oldLoction = locM.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                    }
                } else {
                    time = REAL_TIME_BW_UPDATES;
                }
                // The network provider is used only outside realtime mode; realtime mode waits on
                // GPS alone.
                if (oldLoction == null && !realtime && locM.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                    locM.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, time, MIN_DISTANCE_CHANGE_FOR_UPDATES, locationListener, Looper.getMainLooper());
                }
                if (oldLoction == null && locM.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                    locM.requestLocationUpdates(LocationManager.GPS_PROVIDER, time, MIN_DISTANCE_CHANGE_FOR_UPDATES, locationListener, Looper.getMainLooper());
                }
                if (mCalback != null && oldLoction != null) {
                    mCalback.a(oldLoction);
                    _isResultted = true;
                    // _isResultted is already true here, so stopUpdate just unregisters and does
                    // not deliver again.
                    stopUpdate();
                }
                lastLocation = oldLoction;
                // Runs even after a result has been delivered; stopUpdate then unregisters again
                // and returns early.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (locationListener != null) {
                            stopUpdate();
                        }
                    }
                }, DEF_UPDATE_TIME);
            } catch (Exception e) {
                // Without the location permission no updates come, so the callback gets null.
                if (mCalback != null)
                    mCalback.a(null);
            }
        }
    }

    public LocationServices(Context context, LocationManager locM, boolean realtime) {
        this(context, locM, realtime, null);
    }

    /**
     * Unregisters the listener. Unless a result has been delivered already, it then gives the
     * callback the passive last-known fix, or null in realtime mode or when there is no passive
     * provider, and marks the result as delivered.
     */
    public void stopUpdate() {
        // The constructors never assign this field, so the first stopUpdate call fetches the
        // manager from the context.
        if (locationManager == null)
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Failures while unregistering are ignored, so the result steps below still run.
            locationManager.removeUpdates(locationListener);

        } catch (Exception e) {

        }
        if (_isResultted)
            return;
        if (mCalback != null) {
            // Example: in non-realtime mode with no fix after 15 s, the callback gets the passive
            // last-known fix, which may itself be null.
            if (locationManager.getAllProviders().contains(LocationManager.PASSIVE_PROVIDER) && !mRealtime)
                mCalback.a(locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER));
            else
                mCalback.a(null);
        }
        _isResultted = true;

    }

    public static boolean isEnable(LocationManager locationManager) {
        // True if either the network or the GPS provider is enabled; the passive provider is not
        // checked.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            return true;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            return true;
        return false;
    }

    public static void requestGPSPermisson(Activity activity) {
        // Below API 23 nothing is requested. From 23 on, each missing permission is asked for
        // separately, with its own request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
            }
        }
    }

    /** Takes a fix for the callback, as the location listener does. */
    public void onLocationResult(A<Location> callback, Location lastKnowLocation) {
        // A null fix is stored and marks the result as delivered without calling the callback, so
        // stopUpdate will not fall back to the passive fix.
        lastLocation = lastKnowLocation;
        if (lastKnowLocation != null && callback != null) {
            callback.a(lastKnowLocation);

        }
        _isResultted = true;
        stopUpdate();

    }

}
