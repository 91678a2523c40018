/*
 * Binds the hn_add_custom_location layout: a ScrollView root holding three buttons, four EditText
 * fields and a TextView, each looked up by id. inflate creates the tree without attaching it, adds
 * it to the parent when asked, and passes it to bind. bind finds the eight child views in a fixed
 * order and stops at the first absent one with a NullPointerException naming that id, so all eight
 * must exist in the layout.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class HnAddCustomLocationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnInstallMyplaces;

  @NonNull
  public final ImageButton buttonLoadloc;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final EditText hnEditextAddress;

  @NonNull
  public final EditText hnEditextLabel;

  @NonNull
  public final EditText hnEditextLatitude;

  @NonNull
  public final EditText hnEditextLongitude;

  @NonNull
  public final TextView textView;

  /**
   * Private, so instances come only from bind, after every view has been found; no field is left
   * null.
   */
  private HnAddCustomLocationBinding(@NonNull ScrollView rootView,
      @NonNull Button btnInstallMyplaces, @NonNull ImageButton buttonLoadloc,
      @NonNull Button buttonSave, @NonNull EditText hnEditextAddress,
      @NonNull EditText hnEditextLabel, @NonNull EditText hnEditextLatitude,
      @NonNull EditText hnEditextLongitude, @NonNull TextView textView) {
    this.rootView = rootView;
    this.btnInstallMyplaces = btnInstallMyplaces;
    this.buttonLoadloc = buttonLoadloc;
    this.buttonSave = buttonSave;
    this.hnEditextAddress = hnEditextAddress;
    this.hnEditextLabel = hnEditextLabel;
    this.hnEditextLatitude = hnEditextLatitude;
    this.hnEditextLongitude = hnEditextLongitude;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HnAddCustomLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnAddCustomLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the ScrollView root rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.hn_add_custom_location, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnAddCustomLocationBinding bind(@NonNull View rootView) {
    // id holds the id being searched so the shared error branch can report it by resource name.
    int id = R.id.btn_install_myplaces;
    Button btnInstallMyplaces = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_install_myplaces);
    if (btnInstallMyplaces == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.buttonLoadloc;
    // The cast expects an ImageButton; a view of another type under this id throws
    // ClassCastException.
    ImageButton buttonLoadloc = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.buttonLoadloc);
    if (buttonLoadloc == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.buttonSave;
    Button buttonSave = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonSave);
    if (buttonSave == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.hn_editext_address;
    // The four EditText lookups follow the same pattern, and a widget of another type under one of
    // these ids would fail its cast.
    EditText hnEditextAddress = (EditText) ViewBindings.findChildViewById(rootView, R.id.hn_editext_address);
    if (hnEditextAddress == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.hn_editext_label;
    EditText hnEditextLabel = (EditText) ViewBindings.findChildViewById(rootView, R.id.hn_editext_label);
    if (hnEditextLabel == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.hn_editext_latitude;
    EditText hnEditextLatitude = (EditText) ViewBindings.findChildViewById(rootView, R.id.hn_editext_latitude);
    if (hnEditextLatitude == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.hn_editext_longitude;
    EditText hnEditextLongitude = (EditText) ViewBindings.findChildViewById(rootView, R.id.hn_editext_longitude);
    if (hnEditextLongitude == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.textView;
    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView);
    if (textView == null) {
      // Example: if only textView were missing, the seven earlier lookups would succeed and this
      // branch would throw with a message ending in id/textView.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The ScrollView cast throws if the layout root has another type; the eight views are passed
    // in the constructor's parameter order.
    return new HnAddCustomLocationBinding((ScrollView) rootView, btnInstallMyplaces, buttonLoadloc,
        buttonSave, hnEditextAddress, hnEditextLabel, hnEditextLatitude, hnEditextLongitude,
        textView);
  }
}
