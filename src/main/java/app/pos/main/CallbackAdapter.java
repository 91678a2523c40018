/*
 * Forwards callbacks from several listener interfaces to helper methods, passing the owner and
 * extra objects captured at construction alongside the callback's own arguments. Only the
 * one-argument callback reads kind to choose a target. The other callbacks cast owner and extra
 * straight to the types their target needs, so an adapter built with other types fails with a
 * ClassCastException. When an update check reports one, the two-argument callback shows an
 * indefinite Snackbar offering the update.
 */
package app.pos.main;

import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.preference.Preference;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.zalroria.ptv.MainActivity;

import databinding.MainBinding;

import miveren.hlibs.android.activity.HPreferenceFragment;
import miveren.hlibs.android.dialog.LocationPickerDialog;
import miveren.hlibs.android.dialog.StoragePicker;
import miveren.hlibs.android.helper.ShareStorage;
import miveren.hlibs.android.location.LocationServices;
import miveren.hlibs.android.location.Maps;
import miveren.hlibs.android.update.GetUpdate;
import miveren.hlibs.java.A;
import miveren.hlibs.java.A1;
import miveren.hlibs.java.A2;

import com.google.android.material.snackbar.Snackbar;

import listeners.ViewClickListener;

import org.json.JSONObject;

import textfield.ClickAction;

import vn.vsys.pos_machine.R;

public final class CallbackAdapter implements A1, Preference.OnPreferenceClickListener, A, A2 {
    /**
     * Picks the target in a(Object): 2 deletes a location entry, 6 forwards a location result, and
     * any other value parses a WOEID reply.
     */
    public final int kind;
    public final Object owner;
    public final Object extra;

    public CallbackAdapter(Object owner, int kind, Object extra) {
        this.owner = owner;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public final void a(Object obj) {
        switch (this.kind) {
            case 2:
                LocationPickerDialog.deleteLocationEntry((JSONObject) owner, (ShareStorage) extra, (JSONObject) obj);
                return;
            case 6:
                ((LocationServices) owner).onLocationResult((A) extra, (Location) obj);
                return;
            default:
                Maps.parseSimpleWOEIDReply((Maps) owner, (A) extra, (String) obj);
                return;
        }
    }

    @Override
    public final void a(Object obj, Object obj2) {
        // Owner must be the MainActivity and extra the GetUpdate the adapter was built with; obj
        // carries whether an update exists.
        MainActivity mainActivity = (MainActivity) this.owner;
        GetUpdate getUpdate = (GetUpdate) this.extra;
        Boolean hasUpdate = (Boolean) obj;
        String message = (String) obj2;
        CommonKt.checkParameterIsNotNull(mainActivity, "this$0");
        CommonKt.checkParameterIsNotNull(getUpdate, "$getUpdate");
        CommonKt.checkNotNull(hasUpdate);
        // A false flag returns without showing anything.
        if (hasUpdate) {
            MainBinding binding = mainActivity.bindingLayout;
            if (binding == null) {
                CommonKt.throwUninitialized("bindingLayout");
            }
            // The text is a fixed prefix followed by the app name and the available update version
            // in parentheses.
            String text = "B\u1ea3n c\u1eadp nh\u1eadt m\u1edbi " + mainActivity.getString(R.string.app_name) + "("
                    + getUpdate.getUpdateVersion() + ")";
            // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed.
            Snackbar bar = Snackbar.make(binding.contentView, text, Snackbar.LENGTH_INDEFINITE);
            ClickAction clickAction = new ClickAction(3, bar);
            ViewGroup barView = (ViewGroup) bar.getView();
            // Clicks on the bar body, outside the action button, go to a ClickAction built around
            // the bar.
            barView.setOnClickListener(clickAction);
            ViewClickListener updateListener = new ViewClickListener(getUpdate, 2, mainActivity);
            // Attach the update action to the bar's action button.
            Button actionView = ((SnackbarContentLayout) barView.getChildAt(0)).getActionView();
            if (!TextUtils.isEmpty("C\u1eadp nh\u1eadt")) {
                bar.setAction("C\u1eadp nh\u1eadt", updateListener);
                actionView.setVisibility(View.VISIBLE);
                actionView.setText("C\u1eadp nh\u1eadt");
                // This replaces the listener setAction installed with one wrapping both the bar
                // and the update listener, so button clicks go through that wrapper.
                actionView.setOnClickListener(new ViewClickListener(bar, 0, updateListener));
            } else {
                actionView.setVisibility(View.GONE);
                actionView.setOnClickListener(null);
                bar.setAction(null, null);
            }
            bar.show();
        }
    }

    @Override
    public final void a(Object obj, Object obj2, Object obj3) {
        ((StoragePicker) owner).bindStorageItemView((String) extra, (View) obj, (Integer) obj2, (JSONObject) obj3);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Returns whatever onButtonClickStartActivity reports as the click result; extra must be
        // the Class to start.
        return HPreferenceFragment.onButtonClickStartActivity((HPreferenceFragment) owner, (Class) extra, preference);
    }
}
