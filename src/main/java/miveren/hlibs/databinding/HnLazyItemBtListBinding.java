/*
 * Wraps the hn_lazy_item_bt_list layout, keeping its CardView root and two TextViews as final
 * fields so callers reach them without repeated lookups. Both inflate overloads end in bind, which
 * resolves each child by ID and throws if one is absent.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class HnLazyItemBtListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  private HnLazyItemBtListBinding(@NonNull CardView rootView, @NonNull TextView textView,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.textView = textView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HnLazyItemBtListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnLazyItemBtListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the layout params. Attaching is done below, and
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hn_lazy_item_bt_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnLazyItemBtListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // If this lookup fails, id already holds R.id.textView1, so the exception names this view,
      // not textView.
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The root is cast only once both children are found, so a non-CardView root gives a
      // ClassCastException here.
      return new HnLazyItemBtListBinding((CardView) rootView, textView, textView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
