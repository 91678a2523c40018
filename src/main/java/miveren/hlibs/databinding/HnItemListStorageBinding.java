/*
 * Binds the hn_item_list_storage layout: a CardView root with a radio button and two text views.
 * inflate creates the tree and passes its root to bind. bind casts the root, then resolves the
 * three children by id. It throws a NullPointerException naming the first child that is missing,
 * so a returned binding always has all of them.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class HnItemListStorageBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same object as rootView, since bind fills both from the one root view.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatRadioButton hnRdPicked;

  @NonNull
  public final TextView hnTvPath;

  @NonNull
  public final TextView hnTvTitle;

  private HnItemListStorageBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull AppCompatRadioButton hnRdPicked, @NonNull TextView hnTvPath,
      @NonNull TextView hnTvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.hnRdPicked = hnRdPicked;
    this.hnTvPath = hnTvPath;
    this.hnTvTitle = hnTvTitle;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HnItemListStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnItemListStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hn_item_list_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnItemListStorageBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Casting here, before any lookup, means a root that is not a CardView fails with
      // ClassCastException before any missing child is reported.
      CardView cardView = (CardView) rootView;

      // The lookups run in the order hn_rd_picked, hn_tv_path, hn_tv_title. When several are
      // absent, id names the first of them.
      id = R.id.hn_rd_picked;
      AppCompatRadioButton hnRdPicked = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (hnRdPicked == null) {
        break missingId;
      }

      id = R.id.hn_tv_path;
      TextView hnTvPath = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hnTvPath == null) {
        break missingId;
      }

      id = R.id.hn_tv_title;
      TextView hnTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hnTvTitle == null) {
        break missingId;
      }

      // rootView is cast a second time and passed alongside cardView, so getRoot() and cardView
      // return the same CardView.
      return new HnItemListStorageBinding((CardView) rootView, cardView, hnRdPicked, hnTvPath,
          hnTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
