/*
 * Shows a bottom sheet for picking the app's launcher icon from a list of component entries. Each
 * entry is read as [component class name, drawable resource id as a decimal string, label].
 * onCreateView builds one checkable chip per entry and checks the one whose component name equals
 * currentIcon. Clicking a chip disables every listed component, enables the clicked one, passes
 * its entry to the callback and dismisses the sheet. onCreateDialog makes the sheet open fully
 * expanded.
 */
package miveren.hlibs.android.bottomsheets;

import app.pos.main.CommonKt;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import miveren.hlibs.R;
import miveren.hlibs.android.HContext;
import miveren.hlibs.java.Callback;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class ChangeIcon extends BottomSheetDialogFragment {
    public static final String TAG = "ChangeIcon";
    private final Callback<String[]> callback;
    private final String currentIcon;
    private final String[][] icons;

    /**
     * Each argument goes through CommonKt.checkParameterNotNull before being stored in a final
     * field that nothing reassigns.
     */
    public ChangeIcon(String currentIcon, String[][] icons, Callback<String[]> callback) {
        CommonKt.checkParameterNotNull(currentIcon, "currentIcon");
        CommonKt.checkParameterNotNull(icons, "icons");
        CommonKt.checkParameterNotNull(callback, "callback");
        this.currentIcon = currentIcon;
        this.icons = icons;
        this.callback = callback;
    }

    public static void selectIconAndDismiss(ChangeIcon fragment, String[] icon, View view) {
        applySelectedIcon(fragment, icon, view);
    }

    // Disables every icon alias, enables the selected one and reports it
    private static void applySelectedIcon(ChangeIcon fragment, String[] icon, View view) {
        String[][] icons = fragment.icons;
        int length = icons.length;
        int i = 0;
        // Every listed component is disabled first, including the one about to be enabled, so only
        // the chosen entry is left enabled; DONT_KILL_APP keeps the running process alive through
        // each change.
        while (i < length) {
            String[] other = icons[i];
            fragment.requireContext().getPackageManager().setComponentEnabledSetting(new ComponentName(fragment.requireContext().getPackageName(), other[0]),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            i++;
        }
        // This runs after the loop so the chosen component ends up enabled even though the loop
        // has just disabled it.
        fragment.requireContext().getPackageManager().setComponentEnabledSetting(new ComponentName(fragment.requireContext().getPackageName(), icon[0]),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // The callback receives the whole entry array, not just the component name; the sheet is
        // dismissed only after the choice has been reported.
        fragment.callback.call(icon);
        fragment.dismiss();
    }

    public final Callback<String[]> getCallback() {
        return this.callback;
    }

    public final String getCurrentIcon() {
        return this.currentIcon;
    }

    public final String[][] getIcons() {
        return this.icons;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog sheetDialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        // Skips the collapsed peek height, so the sheet opens at its full height.
        sheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return sheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        CommonKt.checkParameterNotNull(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.modal_select_app_icon, viewGroup, false);
        ChipGroup chipGroup = inflate.findViewById(R.id.chipGroup);
        // The warning card in the layout is made visible only below API 25 (N_MR1).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            inflate.findViewById(R.id.card_warning).setVisibility(View.VISIBLE);
        }
        String[][] icons = this.icons;
        int length = icons.length;
        int i = 0;
        while (i < length) {
            String[] icon = icons[i];
            Chip chip = new Chip(requireContext(), null);
            chip.setCheckable(true);
            chip.setText(icon[2]);
            // icon[1] must be a decimal integer string; otherwise Integer.parseInt throws
            // NumberFormatException and creating the view fails.
            chip.setChipIcon(HContext.DrawableCompat(requireContext(), Integer.parseInt(icon[1])));
            // Only a chip whose component name matches currentIcon starts checked; if none
            // matches, every chip starts unchecked.
            if (CommonKt.areEqual(icon[0], this.currentIcon)) {
                chip.setChecked(true);
            }
            // The lambda captures this iteration's entry, so each chip reports its own array.
            chip.setOnClickListener(v -> selectIconAndDismiss(this, icon, v));
            chipGroup.addView(chip);
            i++;
        }
        return inflate;
    }
}
