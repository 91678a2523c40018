/*
 * Binds the hn_lazy_content layout, whose only bound view is its FrameLayout root. inflate builds
 * the tree and passes the root to bind. bind checks for null, casts the root, and stores it both
 * as root and as layout.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import miveren.hlibs.R;

public final class HnLazyContentBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout as rootView, exposed as a public field.
   */
  @NonNull
  public final FrameLayout layout;

  private HnLazyContentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HnLazyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnLazyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hn_lazy_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnLazyContentBinding bind(@NonNull View rootView) {
    // A null root is rejected here because the cast below lets null through; without this check,
    // the binding would hold null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up. The root itself is the bound view, and a root of another type
    // throws ClassCastException.
    FrameLayout layout = (FrameLayout) rootView;

    return new HnLazyContentBinding((FrameLayout) rootView, layout);
  }
}
