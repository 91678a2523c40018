/*
 * Binds the appbar_back layout, whose root is a BottomAppBar holding a MaterialToolbar with id
 * toolbar. inflate builds the tree without attaching it, adds it to the parent only when asked,
 * then passes it to bind. bind looks up the toolbar and throws a NullPointerException naming the
 * id if it is absent.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class AppbarBackBinding implements ViewBinding {
  @NonNull
  private final BottomAppBar rootView;

  @NonNull
  public final BottomAppBar appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  private AppbarBackBinding(@NonNull BottomAppBar rootView, @NonNull BottomAppBar appBar,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public BottomAppBar getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, so
    // bind always receives the BottomAppBar.
    View root = inflater.inflate(R.layout.appbar_back, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarBackBinding bind(@NonNull View rootView) {
    // The root is exposed twice, as rootView and as appBar; this cast throws if the layout root is
    // not a BottomAppBar.
    BottomAppBar appBar = (BottomAppBar) rootView;

    int id = R.id.toolbar;
    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AppbarBackBinding((BottomAppBar) rootView, appBar, toolbar);
  }
}
