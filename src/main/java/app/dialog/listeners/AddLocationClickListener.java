package app.dialog.listeners;

import android.view.View;

import miveren.hlibs.android.dialog.AddLocation;

public final class AddLocationClickListener implements View.OnClickListener {

    public final AddLocation location;
    public final int action;

    public AddLocationClickListener(AddLocation location, int action) {
        this.action = action;
        this.location = location;
    }

    @Override
    public final void onClick(View v) {

        // Action 0 dispatches the install click and 1 the load-location click; any other value,
        // negatives included, falls through to save.
        switch (action) {

            case 0:
                AddLocation.dispatchInstallClick(location, v);
                return;

            case 1:
                AddLocation.dispatchLoadLocClick(location, v);
                return;

            default:
                AddLocation.dispatchSaveClick(location, v);
        }

    }
}
