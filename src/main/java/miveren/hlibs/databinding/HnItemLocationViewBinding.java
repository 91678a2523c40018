/*
 * Binds the hn_item_location_view layout: a CardView root with an address label and a name label.
 * inflate builds the tree and always ends in bind. bind takes the root itself as cardView and
 * finds the two text views by id, throwing a NullPointerException that names any one it cannot
 * find.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class HnItemLocationViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same instance as rootView; exposing it as a field lets callers reach the card without
   * getRoot().
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView textViewAddress;

  @NonNull
  public final TextView textViewLabel;

  private HnItemLocationViewBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView textViewAddress, @NonNull TextView textViewLabel) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.textViewAddress = textViewAddress;
    this.textViewLabel = textViewLabel;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HnItemLocationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnItemLocationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hn_item_location_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnItemLocationViewBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // This cast runs first, so a root of another type throws ClassCastException before either
      // text view is looked up.
      CardView cardView = (CardView) rootView;

      // The address is checked before the label. With both absent, the error names
      // textViewAddress.
      id = R.id.textViewAddress;
      TextView textViewAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress == null) {
        break missingId;
      }

      id = R.id.textViewLabel;
      TextView textViewLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      // Both constructor arguments come from the same rootView, so cardView == getRoot() for every
      // binding.
      return new HnItemLocationViewBinding((CardView) rootView, cardView, textViewAddress,
          textViewLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
