/*
 * Wraps the hn_toolbar layout, whose AppBarLayout root is exposed both as the root and as appBar,
 * with a MaterialToolbar inside. bind casts the root first, then looks up the toolbar by ID.
 * inflate builds the tree, optionally adds it to a parent, and delegates to bind.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class HnToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  private HnToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialToolbar toolbar) {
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
  public static HnToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hn_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnToolbarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before the lookup, so a root that is not an AppBarLayout throws a
      // ClassCastException even when the toolbar is present.
      AppBarLayout appBar = (AppBarLayout) rootView;

      id = R.id.toolbar;
      // A view with ID toolbar that is not a MaterialToolbar fails the assignment with a
      // ClassCastException instead of reaching the null branch.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new HnToolbarBinding((AppBarLayout) rootView, appBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
