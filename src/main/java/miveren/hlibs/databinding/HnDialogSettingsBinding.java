/*
 * Binds the hn_dialog_settings layout. Its LinearLayout root holds a nested LinearLayout block, a
 * button, two SwitchCompat toggles and three text views. inflate creates the tree and passes its
 * root to bind. bind looks up the seven children by id in a fixed order and stores them in final
 * public fields. If any child is absent, a NullPointerException carrying that child's resource
 * name takes the place of a binding, so each binding that is returned has every field set.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

/**
 * Fields mirror the layout ids with underscores removed and camel case applied. For example,
 * hn_block_change_location becomes hnBlockChangeLocation and sw_darktheme becomes swDarktheme.
 */
public final class HnDialogSettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout hnBlockChangeLocation;

  @NonNull
  public final Button hnBtnChangeLocation;

  @NonNull
  public final SwitchCompat swAutotheme;

  @NonNull
  public final SwitchCompat swDarktheme;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final AppCompatTextView textView14;

  @NonNull
  public final AppCompatTextView txtdefpath;

  /**
   * The constructor is private, so a binding can only come from bind. That way every stored view
   * has first passed a null check.
   */
  private HnDialogSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout hnBlockChangeLocation, @NonNull Button hnBtnChangeLocation,
      @NonNull SwitchCompat swAutotheme, @NonNull SwitchCompat swDarktheme,
      @NonNull TextView textView11, @NonNull AppCompatTextView textView14,
      @NonNull AppCompatTextView txtdefpath) {
    this.rootView = rootView;
    this.hnBlockChangeLocation = hnBlockChangeLocation;
    this.hnBtnChangeLocation = hnBtnChangeLocation;
    this.swAutotheme = swAutotheme;
    this.swDarktheme = swDarktheme;
    this.textView11 = textView11;
    this.textView14 = textView14;
    this.txtdefpath = txtdefpath;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HnDialogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnDialogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Adding the view happens
    // separately, so when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.hn_dialog_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnDialogSettingsBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Seven lookups run top to bottom. Each one overwrites id before it searches, so a break
    // leaves id pointing at the first absent child.
    missingId: {
      id = R.id.hn_block_change_location;
      LinearLayout hnBlockChangeLocation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hnBlockChangeLocation == null) {
        break missingId;
      }

      id = R.id.hn_btnChangeLocation;
      Button hnBtnChangeLocation = (Button) ViewBindings.findChildViewById(rootView, id);
      if (hnBtnChangeLocation == null) {
        break missingId;
      }

      id = R.id.sw_autotheme;
      SwitchCompat swAutotheme = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (swAutotheme == null) {
        break missingId;
      }

      id = R.id.sw_darktheme;
      SwitchCompat swDarktheme = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (swDarktheme == null) {
        break missingId;
      }

      // textView11 is a plain TextView while textView14 and txtdefpath are AppCompatTextView, and
      // each cast must match the real class in the layout or it throws ClassCastException.
      id = R.id.textView11;
      TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView14;
      AppCompatTextView textView14 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.txtdefpath;
      AppCompatTextView txtdefpath = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtdefpath == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout is reached only after every child lookup has
      // succeeded.
      return new HnDialogSettingsBinding((LinearLayout) rootView, hnBlockChangeLocation,
          hnBtnChangeLocation, swAutotheme, swDarktheme, textView11, textView14, txtdefpath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
