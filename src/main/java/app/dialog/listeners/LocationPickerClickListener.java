/*
 * Handles clicks for a LocationPickerDialog: the stored action code sends the dialog and the
 * clicked view to one of three static LocationPickerDialog methods.
 */
package app.dialog.listeners;

import android.view.View;

import miveren.hlibs.android.dialog.LocationPickerDialog;

public final class LocationPickerClickListener implements View.OnClickListener {

    public final int action;
    public final LocationPickerDialog dialog;

    public LocationPickerClickListener(LocationPickerDialog dialog, int action) {

        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {


        // 0 calls openAddLocation, 1 requestLocationUpdate, and any other value
        // openLocationSettings.
        switch (action) {

            case 0:
                LocationPickerDialog.openAddLocation(dialog, v);
                return;

            case 1:
                LocationPickerDialog.requestLocationUpdate(dialog, v);
                return;

            default:
                LocationPickerDialog.openLocationSettings(dialog, v);
        }

    }
}
