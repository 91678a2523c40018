/*
 * Binds the hn_bt_devices layout: a LinearLayout root with a ListView named hnRvListDevices and a
 * FrameLayout named layout. inflate creates the tree unattached, adds it to the parent on request
 * and returns bind's result. bind finds both children by id and throws a NullPointerException
 * naming the first one missing.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class HnBtDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView hnRvListDevices;

  @NonNull
  public final FrameLayout layout;

  private HnBtDevicesBinding(@NonNull LinearLayout rootView, @NonNull ListView hnRvListDevices,
      @NonNull FrameLayout layout) {
    this.rootView = rootView;
    this.hnRvListDevices = hnRvListDevices;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HnBtDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnBtDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.hn_bt_devices, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnBtDevicesBinding bind(@NonNull View rootView) {
    int id = R.id.hnRvListDevices;
    // findChildViewById searches beneath the root, so the list may sit at any depth; the cast
    // expects a ListView.
    ListView hnRvListDevices = (ListView) ViewBindings.findChildViewById(rootView, R.id.hnRvListDevices);
    if (hnRvListDevices == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.layout;
    // The same id constant appears in the crash viewer layout, but here it must name a FrameLayout
    // or the cast throws.
    FrameLayout layout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.layout);
    if (layout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout; the list is checked before the frame, so when both are
    // missing the message names the list.
    return new HnBtDevicesBinding((LinearLayout) rootView, hnRvListDevices, layout);
  }
}
