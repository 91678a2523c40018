/*
 * Holds typed references to the views of the hsiderbarbutton layout: a LinearLayout root holding
 * an icon ImageView and a TextView. Both inflate overloads lead into bind, which looks up each
 * child by ID and throws if one is absent, so a returned binding always has non-null fields.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class HsiderbarbuttonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView textView;

  private HsiderbarbuttonBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewIcon,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.textView = textView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HsiderbarbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HsiderbarbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand below, so when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.hsiderbarbutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HsiderbarbuttonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before it can break out, so the error after the block names
    // the first view that was not found.
    missingId: {
      id = R.id.imageViewIcon;
      ImageView imageViewIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new HsiderbarbuttonBinding((LinearLayout) rootView, imageViewIcon, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
