/*
 * Binds the hn_activity_crash_viewer layout: a LinearLayout root, also exposed as drawerLayout,
 * with a ScrollView child named layout and a TextView child named text. inflate builds the tree
 * unattached, attaches it to the parent only on request, and then calls bind. bind looks up each
 * child in turn and throws a NullPointerException naming the first id it cannot find.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class HnActivityCrashViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout drawerLayout;

  @NonNull
  public final ScrollView layout;

  @NonNull
  public final TextView text;

  private HnActivityCrashViewerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout drawerLayout, @NonNull ScrollView layout, @NonNull TextView text) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.layout = layout;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HnActivityCrashViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnActivityCrashViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root comes back; when attachToParent is true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.hn_activity_crash_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnActivityCrashViewerBinding bind(@NonNull View rootView) {
    // The root doubles as drawerLayout; a root that is not a LinearLayout fails this cast.
    LinearLayout drawerLayout = (LinearLayout) rootView;

    // id is reused for each lookup so the error branch can report the id just searched.
    int id = R.id.layout;
    ScrollView layout = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.layout);
    if (layout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.text;
    // Looked up only after layout is found, so when both views are missing the message names
    // layout.
    TextView text = (TextView) ViewBindings.findChildViewById(rootView, R.id.text);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and drawerLayout are passed as the same object.
    return new HnActivityCrashViewerBinding((LinearLayout) rootView, drawerLayout, layout, text);
  }
}
