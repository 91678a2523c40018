/*
 * Binds layout_fab_small, whose only view is a FloatingActionButton root, so there are no child
 * lookups and no missing-ID error path.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import miveren.hlibs.R;

public final class LayoutFabSmallBinding {
  @NonNull
  private final FloatingActionButton rootView;

  @NonNull
  public final FloatingActionButton btnFab;

  private LayoutFabSmallBinding(@NonNull FloatingActionButton rootView,
      @NonNull FloatingActionButton btnFab) {
    this.rootView = rootView;
    this.btnFab = btnFab;
  }

  @NonNull
  public FloatingActionButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFabSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFabSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fab_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFabSmallBinding bind(@NonNull View rootView) {
    // The explicit check gives a null argument a NullPointerException with the message rootView,
    // even though the parameter is annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // btnFab and rootView are the same button, so getRoot and btnFab can be used interchangeably.
    // A root of another class throws ClassCastException here.
    FloatingActionButton btnFab = (FloatingActionButton) rootView;

    return new LayoutFabSmallBinding((FloatingActionButton) rootView, btnFab);
  }
}
