/*
 * Wraps the hn_location_picker_dialog layout: a LinearLayout root with a RecyclerView and two
 * buttons, one an AppCompatButton and one a plain Button. inflate turns the layout into views and
 * bind attaches typed references. bind checks the RecyclerView, then the AppCompatButton, then the
 * Button, and the first one missing is named in the thrown NullPointerException.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class HnLocationPickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView hnRecyleviewListsaveLocation;

  @NonNull
  public final AppCompatButton hnlibsBtnAddMoreLocation;

  @NonNull
  public final Button hnlibsBtnGetlocation;

  private HnLocationPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView hnRecyleviewListsaveLocation,
      @NonNull AppCompatButton hnlibsBtnAddMoreLocation, @NonNull Button hnlibsBtnGetlocation) {
    this.rootView = rootView;
    this.hnRecyleviewListsaveLocation = hnRecyleviewListsaveLocation;
    this.hnlibsBtnAddMoreLocation = hnlibsBtnAddMoreLocation;
    this.hnlibsBtnGetlocation = hnlibsBtnGetlocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HnLocationPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller decides later where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnLocationPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params to the root. The addView below does the
    // attaching, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.hn_location_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnLocationPickerDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.hn_recyleview_listsave_location;
      RecyclerView hnRecyleviewListsaveLocation = ViewBindings.findChildViewById(rootView, id);
      if (hnRecyleviewListsaveLocation == null) {
        break missingId;
      }

      id = R.id.hnlibs_btnAddMoreLocation;
      // The lookup result is assigned to the declared type, so a view with this ID of an unrelated
      // type fails with a ClassCastException instead of taking the null branch.
      AppCompatButton hnlibsBtnAddMoreLocation = ViewBindings.findChildViewById(rootView, id);
      if (hnlibsBtnAddMoreLocation == null) {
        break missingId;
      }

      id = R.id.hnlibs_btnGetlocation;
      Button hnlibsBtnGetlocation = ViewBindings.findChildViewById(rootView, id);
      if (hnlibsBtnGetlocation == null) {
        break missingId;
      }

      // Reached only when all three views exist; the LinearLayout cast is checked last.
      return new HnLocationPickerDialogBinding((LinearLayout) rootView,
          hnRecyleviewListsaveLocation, hnlibsBtnAddMoreLocation, hnlibsBtnGetlocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
