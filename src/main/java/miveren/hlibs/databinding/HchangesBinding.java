/*
 * Binds the hchanges layout: a CoordinatorLayout root that contains a TextView with id
 * htextview_changes. inflate creates the tree unattached, adds it to the parent when requested,
 * and returns bind's result. bind searches beneath the root for the text view and throws if it is
 * absent.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class HchangesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView htextviewChanges;

  private HchangesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView htextviewChanges) {
    this.rootView = rootView;
    this.htextviewChanges = htextviewChanges;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HchangesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HchangesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the root view itself; attaching is done by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.hchanges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HchangesBinding bind(@NonNull View rootView) {
    int id = R.id.htextview_changes;
    TextView htextviewChanges = (TextView) ViewBindings.findChildViewById(rootView, R.id.htextview_changes);
    if (htextviewChanges == null) {
      // The full resource name is used so the exception names the missing view instead of a bare
      // integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a CoordinatorLayout or this cast throws.
    return new HchangesBinding((CoordinatorLayout) rootView, htextviewChanges);
  }
}
