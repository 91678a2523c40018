/*
 * Binds a dialog layout whose CoordinatorLayout root holds a FrameLayout and a WebView. Both
 * inflate variants build the tree without attaching it through the inflater, then pass the root to
 * bind. bind resolves the two children by id, or throws naming the first one it cannot find, so
 * neither public field is ever null.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class HnDialogFacebookLoginBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final WebView webview;

  private HnDialogFacebookLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout layout, @NonNull WebView webview) {
    this.rootView = rootView;
    this.layout = layout;
    this.webview = webview;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HnDialogFacebookLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnDialogFacebookLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.hn_dialog_facebook_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnDialogFacebookLoginBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // The lookups run in order, layout and then webview, so the error reports the earlier id when
    // both are absent.
    missingId: {
      id = R.id.layout;
      FrameLayout layout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs last and throws ClassCastException for any other root
      // type.
      return new HnDialogFacebookLoginBinding((CoordinatorLayout) rootView, layout, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
