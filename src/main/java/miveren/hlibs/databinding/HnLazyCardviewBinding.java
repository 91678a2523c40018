/*
 * Binds the hn_lazy_cardview layout: a MaterialCardView root with two AppCompatTextViews. inflate
 * builds the tree and hands the root to bind. bind casts the root to serve as cardView, then finds
 * textView and textView1 by id. If either is absent, it throws a NullPointerException with that
 * view's resource name.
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

public final class HnLazyCardviewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object as rootView, assigned from the root cast in bind.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView textView1;

  private HnLazyCardviewBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView textView1) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.textView = textView;
    this.textView1 = textView1;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HnLazyCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnLazyCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hn_lazy_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnLazyCardviewBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // The cast happens before the lookups, so a root that is not a MaterialCardView throws
      // ClassCastException before any missing text view can be reported.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // textView is searched before textView1. With both absent, id is R.id.textView at the break.
      id = R.id.textView;
      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView1;
      AppCompatTextView textView1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Both card arguments come from rootView, so cardView and getRoot() return the same
      // MaterialCardView.
      return new HnLazyCardviewBinding((MaterialCardView) rootView, cardView, textView, textView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
