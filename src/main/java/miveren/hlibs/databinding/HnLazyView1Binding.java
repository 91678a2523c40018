/*
 * Wraps the hn_lazy_view1 layout, whose CardView root is exposed both as the root and as the
 * public cardView field, plus an AppCompatTextView. bind casts the root first and then looks up
 * the text view by ID. inflate inflates the layout, optionally adds it to a parent, and delegates
 * to bind.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class HnLazyView1Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind passes the one cast root for both.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatTextView textView;

  private HnLazyView1Binding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HnLazyView1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnLazyView1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.hn_lazy_view1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnLazyView1Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws a ClassCastException
      // before a missing textView could be reported.
      CardView cardView = (CardView) rootView;

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new HnLazyView1Binding((CardView) rootView, cardView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
