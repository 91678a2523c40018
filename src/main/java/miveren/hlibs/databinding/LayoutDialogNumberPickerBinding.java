/*
 * Binds the layout_dialog_number_picker layout: a LinearLayout root with a TextInputLayout and the
 * TextInputEditText used for number entry. Callers either inflate through this class or pass an
 * already-inflated root to bind. Both paths resolve the two views by ID and fail fast with the
 * name of the missing ID.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutDialogNumberPickerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout textField;

  @NonNull
  public final TextInputEditText textNumber;

  private LayoutDialogNumberPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout textField, @NonNull TextInputEditText textNumber) {
    this.rootView = rootView;
    this.textField = textField;
    this.textNumber = textNumber;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent, which is what bind needs. Attaching is handled separately below.
    View root = inflater.inflate(R.layout.layout_dialog_number_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogNumberPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // textField is resolved before text_number, so when both are absent the exception names
      // textField.
      id = R.id.textField;
      TextInputLayout textField = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = R.id.text_number;
      TextInputEditText textNumber = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      // The root is cast without a check. A root that is not a LinearLayout throws
      // ClassCastException instead of the missing-ID error.
      return new LayoutDialogNumberPickerBinding((LinearLayout) rootView, textField, textNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
