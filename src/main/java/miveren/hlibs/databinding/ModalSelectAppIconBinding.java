/*
 * Gives typed access to the modal_select_app_icon layout: a LinearLayout root with a warning
 * MaterialCardView and a ChipGroup. The inflate overloads create the root and hand it to bind.
 * bind resolves card_warning and then chipGroup, and throws a NullPointerException naming the
 * first ID it cannot find.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class ModalSelectAppIconBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardWarning;

  @NonNull
  public final ChipGroup chipGroup;

  private ModalSelectAppIconBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardWarning, @NonNull ChipGroup chipGroup) {
    this.rootView = rootView;
    this.cardWarning = cardWarning;
    this.chipGroup = chipGroup;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalSelectAppIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalSelectAppIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater size the root's layout params for that
    // parent. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.modal_select_app_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalSelectAppIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_warning;
      // findChildViewById searches below the root and returns null when nothing matches, which
      // sends control to the error path after the labeled block.
      MaterialCardView cardWarning = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardWarning == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      return new ModalSelectAppIconBinding((LinearLayout) rootView, cardWarning, chipGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
