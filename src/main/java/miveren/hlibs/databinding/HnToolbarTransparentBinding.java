/*
 * Wraps the hn_toolbar_transparent layout: an AppBarLayout root, held as both rootView and appBar,
 * with an AppCompat Toolbar inside. inflate builds the tree, attaches it to a parent only on
 * request, and calls bind. bind casts the root and then looks up the toolbar by ID.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class HnToolbarTransparentBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same instance as rootView, kept as a public field.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  private HnToolbarTransparentBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HnToolbarTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent, so there are no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnToolbarTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hn_toolbar_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnToolbarTransparentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Runs before the lookup, so a non-AppBarLayout root throws a ClassCastException here, even
      // if the toolbar is missing too.
      AppBarLayout appBar = (AppBarLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new HnToolbarTransparentBinding((AppBarLayout) rootView, appBar, toolbar);
    }
    // id is R.id.toolbar here, the only lookup, so the message always names the toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
