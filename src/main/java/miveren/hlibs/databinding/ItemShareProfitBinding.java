/*
 * Wraps the item_share_profit layout, whose root is a MaterialCardView containing an
 * AppCompatTextView. Both inflate overloads hand off to bind, which looks up the text view by ID
 * and throws a NullPointerException naming that ID when it is absent.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class ItemShareProfitBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatTextView textView;

  private ItemShareProfitBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.textView = textView;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareProfitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareProfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_share_profit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareProfitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card is the root view itself, not a child, so it needs no lookup, and cardView and
      // getRoot return the same object. A root of another type fails here with a
      // ClassCastException.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.textView;
      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemShareProfitBinding((MaterialCardView) rootView, cardView, textView);
    }
    // Reached only when the text view lookup broke out. getResourceName turns the integer ID into
    // its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
