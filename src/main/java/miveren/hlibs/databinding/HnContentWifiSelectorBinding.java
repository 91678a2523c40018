/*
 * Binds the hn_content_wifi_selector layout, whose root is itself a RecyclerView exposed both as
 * the root and as hnRcvListWifi. bind only checks for null and casts, so no child lookup can fail.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import miveren.hlibs.R;

public final class HnContentWifiSelectorBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView hnRcvListWifi;

  private HnContentWifiSelectorBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView hnRcvListWifi) {
    this.rootView = rootView;
    this.hnRcvListWifi = hnRcvListWifi;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HnContentWifiSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnContentWifiSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root RecyclerView is returned; it is added to the parent by hand
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.hn_content_wifi_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnContentWifiSelectorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView; a root of another type throws ClassCastException here.
    RecyclerView hnRcvListWifi = (RecyclerView) rootView;

    return new HnContentWifiSelectorBinding((RecyclerView) rootView, hnRcvListWifi);
  }
}
