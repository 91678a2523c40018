package miveren.hlibs.android.bottomsheets;

import app.pos.main.CommonKt;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import miveren.hlibs.R;
import miveren.hlibs.android.HContext;
import miveren.hlibs.java.Callback;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class ChangeIcon extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion(null);
    public static final String TAG = "ChangeIcon";
    private final Callback<String[]> callback;
    private final String currentIcon;
    private final String[][] icons;

    public ChangeIcon(String str, String[][] strArr, Callback<String[]> callback) {
        CommonKt.checkParameterNotNull(str, "currentIcon");
        CommonKt.checkParameterNotNull(strArr, "icons");
        CommonKt.checkParameterNotNull(callback, "callback");
        this.currentIcon = str;
        this.icons = strArr;
        this.callback = callback;
    }

    public static void selectIconAndDismiss(ChangeIcon fragment, String[] strArr, View view) {
        applySelectedIcon(fragment, strArr, view);
    }

    // Disables every icon alias, enables the selected one and reports it
    private static void applySelectedIcon(ChangeIcon fragment, String[] strArr, View view) {
        String[][] strArr2 = fragment.icons;
        int length = strArr2.length;
        int i = 0;
        while (i < length) {
            String[] strArr3 = strArr2[i];
            int i2 = i + 1;
            fragment.requireContext().getPackageManager().setComponentEnabledSetting(new ComponentName(fragment.requireContext().getPackageName(), strArr3[0]), 2, 1);
            i = i2;
        }
        fragment.requireContext().getPackageManager().setComponentEnabledSetting(new ComponentName(fragment.requireContext().getPackageName(), strArr[0]), 1, 1);
        fragment.callback.call(strArr);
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
        sheetDialog.getBehavior().setState(3);
        return sheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        CommonKt.checkParameterNotNull(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.modal_select_app_icon, viewGroup, false);
        ChipGroup chipGroup = (ChipGroup) inflate.findViewById(R.id.chipGroup);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            ((MaterialCardView) inflate.findViewById(R.id.card_warning)).setVisibility(View.VISIBLE);
        }
        String[][] strArr = this.icons;
        int length = strArr.length;
        int i = 0;
        while (i < length) {
            String[] strArr2 = strArr[i];
            int i2 = i + 1;
            Chip chip = new Chip(requireContext(), null);
            chip.setCheckable(true);
            chip.setText(strArr2[2]);
            HContext.Companion companion = HContext.Companion;
            Context requireContext = requireContext();
            chip.setChipIcon(companion.DrawableCompat(requireContext, Integer.parseInt(strArr2[1])));
            if (CommonKt.areEqual(strArr2[0], this.currentIcon)) {
                chip.setChecked(true);
            }
            chip.setOnClickListener(v -> selectIconAndDismiss(this, strArr2, v));
            chipGroup.addView(chip);
            i = i2;
        }
        return inflate;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
