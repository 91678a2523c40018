/*
 * Adapts the platform listener to the one-value callback A; only location changes are forwarded,
 * on whichever thread or looper the listener was registered with.
 */
package miveren.hlibs.android.simple;

import android.location.Location;

import miveren.hlibs.java.A;

/** A location listener that hands each fix to a callback. */
public class LocationListener implements android.location.LocationListener {
    private final A<Location> callback;

    public LocationListener(A<Location> callback) {
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(Location location) {
        callback.a(location);
    }
}
