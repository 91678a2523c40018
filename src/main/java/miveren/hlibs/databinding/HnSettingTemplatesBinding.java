/*
 * Wraps the hn_setting_templates layout: a LinearLayout root with a Button and a TextView. inflate
 * produces the view tree, optionally adds it to a parent, and hands it to bind. bind resolves the
 * Button and then the TextView by ID and throws on the first one missing.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class HnSettingTemplatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOtherSettings;

  @NonNull
  public final TextView textViewShowMoreQuote;

  private HnSettingTemplatesBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOtherSettings, @NonNull TextView textViewShowMoreQuote) {
    this.rootView = rootView;
    this.btnOtherSettings = btnOtherSettings;
    this.textViewShowMoreQuote = textViewShowMoreQuote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HnSettingTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnSettingTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hn_setting_templates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnSettingTemplatesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnOtherSettings;
      Button btnOtherSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOtherSettings == null) {
        break missingId;
      }

      // Checked only after btnOtherSettings is found. If both were missing, the message names
      // btnOtherSettings, since the first break wins.
      id = R.id.textViewShowMoreQuote;
      TextView textViewShowMoreQuote = ViewBindings.findChildViewById(rootView, id);
      if (textViewShowMoreQuote == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after both lookups, so a wrong root type is reported as a
      // ClassCastException, not as a missing view.
      return new HnSettingTemplatesBinding((LinearLayout) rootView, btnOtherSettings,
          textViewShowMoreQuote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
