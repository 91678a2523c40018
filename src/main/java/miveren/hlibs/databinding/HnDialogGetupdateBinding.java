/*
 * Binds the hn_dialog_getupdate layout: a LinearLayout root with three buttons, a progress bar and
 * two AppCompatTextViews. inflate creates the tree and always routes through bind. bind resolves
 * the six children one by one and builds the holder only when all are present. The first missing
 * child stops the search, and its resource name goes into a NullPointerException. Callers
 * therefore get either a fully populated binding or an exception, never a partial one.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

/**
 * Each public field is final and fixed at construction, so a binding always refers to the same
 * view objects as the tree it was built from.
 */
public final class HnDialogGetupdateBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSkipt;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView textDesc;

  @NonNull
  public final AppCompatTextView txtSize;

  private HnDialogGetupdateBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSkipt, @NonNull Button btnUpdate, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView textDesc, @NonNull AppCompatTextView txtSize) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSkipt = btnSkipt;
    this.btnUpdate = btnUpdate;
    this.progressBar = progressBar;
    this.textDesc = textDesc;
    this.txtSize = txtSize;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HnDialogGetupdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnDialogGetupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params matching
    // parent without adding it twice; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.hn_dialog_getupdate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnDialogGetupdateBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // The order of lookups decides which id is reported. If btnSkipt and txtSize are both absent,
    // id is R.id.btnSkipt at the break, because btnSkipt is checked first.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSkipt;
      Button btnSkipt = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSkipt == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textDesc;
      AppCompatTextView textDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.txtSize;
      AppCompatTextView txtSize = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSize == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views; the root must be a LinearLayout
      // or the cast throws.
      return new HnDialogGetupdateBinding((LinearLayout) rootView, btnCancel, btnSkipt, btnUpdate,
          progressBar, textDesc, txtSize);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
