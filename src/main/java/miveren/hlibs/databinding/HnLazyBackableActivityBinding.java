/*
 * Binds the hn_lazy_backable_activity layout, whose only bound view is its LinearLayout root.
 * inflate builds the tree and passes it to bind. bind does no child lookups; it rejects a null
 * root and casts the root.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import miveren.hlibs.R;

public final class HnLazyBackableActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same LinearLayout as rootView; bind assigns both from the one root.
   */
  @NonNull
  public final LinearLayout drawerLayout;

  private HnLazyBackableActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout drawerLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HnLazyBackableActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnLazyBackableActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hn_lazy_backable_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnLazyBackableActivityBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime and casting null does not throw. Without this check, a
    // null root would give a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no child ids to search, so the root serves as drawerLayout, and a root of another
    // type throws ClassCastException here.
    LinearLayout drawerLayout = (LinearLayout) rootView;

    return new HnLazyBackableActivityBinding((LinearLayout) rootView, drawerLayout);
  }
}
