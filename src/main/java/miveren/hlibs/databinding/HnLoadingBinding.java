/*
 * Wraps the hn_loading layout: a FrameLayout root holding an ImageView and two TextViews. bind
 * looks the three children up in a fixed order and stops at the first missing one, throwing a
 * NullPointerException with that view's resource name. The FrameLayout cast happens only after all
 * three are found.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class HnLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView hnImageView;

  @NonNull
  public final TextView hnTextviewLoading;

  @NonNull
  public final TextView hnTextviewLoadingWarnning;

  private HnLoadingBinding(@NonNull FrameLayout rootView, @NonNull ImageView hnImageView,
      @NonNull TextView hnTextviewLoading, @NonNull TextView hnTextviewLoadingWarnning) {
    this.rootView = rootView;
    this.hnImageView = hnImageView;
    this.hnTextviewLoading = hnTextviewLoading;
    this.hnTextviewLoadingWarnning = hnTextviewLoadingWarnning;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HnLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only affects layout params here. Attaching is left to the check below so
    // it happens once, and a null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.hn_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnLoadingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Example: if the image and the first text view exist but hn_textview_loading_warnning does
    // not, id holds that third ID at the break and the message names it.
    missingId: {
      id = R.id.hn_image_view;
      ImageView hnImageView = ViewBindings.findChildViewById(rootView, id);
      if (hnImageView == null) {
        break missingId;
      }

      id = R.id.hn_textview_loading;
      TextView hnTextviewLoading = ViewBindings.findChildViewById(rootView, id);
      if (hnTextviewLoading == null) {
        break missingId;
      }

      id = R.id.hn_textview_loading_warnning;
      TextView hnTextviewLoadingWarnning = ViewBindings.findChildViewById(rootView, id);
      if (hnTextviewLoadingWarnning == null) {
        break missingId;
      }

      // All three lookups succeeded; the cast to FrameLayout is the last check.
      return new HnLoadingBinding((FrameLayout) rootView, hnImageView, hnTextviewLoading,
          hnTextviewLoadingWarnning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
