/*
 * Binds the hn_activity_charactor_picker layout, a RelativeLayout root that is also exposed under
 * its own id field. No child views are looked up, so bind fails only on a null root or on a root
 * of another type.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import miveren.hlibs.R;

public final class HnActivityCharactorPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout hnActivityCharactorPicker;

  private HnActivityCharactorPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout hnActivityCharactorPicker) {
    this.rootView = rootView;
    this.hnActivityCharactorPicker = hnActivityCharactorPicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HnActivityCharactorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnActivityCharactorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root, then added to the parent by
    // hand when attachToParent is true; the parent must then be non-null.
    View root = inflater.inflate(R.layout.hn_activity_charactor_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnActivityCharactorPickerBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not checked at run time, so a null root is caught here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up referring to the same view object.
    RelativeLayout hnActivityCharactorPicker = (RelativeLayout) rootView;

    return new HnActivityCharactorPickerBinding((RelativeLayout) rootView,
        hnActivityCharactorPicker);
  }
}
