/*
 * Wraps the hn_storage_picker layout: a LinearLayout root containing a RecyclerView. inflate
 * builds the tree and hands it to bind. bind looks the RecyclerView up by ID, throws a
 * NullPointerException naming hn_rv_list_storages if it is missing, and otherwise stores both
 * views.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class HnStoragePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView hnRvListStorages;

  private HnStoragePickerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView hnRvListStorages) {
    this.rootView = rootView;
    this.hnRvListStorages = hnRvListStorages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HnStoragePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnStoragePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the explicit addView below is the only attach; a null parent
    // with attachToParent true throws there.
    View root = inflater.inflate(R.layout.hn_storage_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnStoragePickerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.hn_rv_list_storages;
      RecyclerView hnRvListStorages = ViewBindings.findChildViewById(rootView, id);
      if (hnRvListStorages == null) {
        break missingId;
      }

      // The lookup succeeded; the LinearLayout cast is the remaining check and throws a
      // ClassCastException for another root type.
      return new HnStoragePickerBinding((LinearLayout) rootView, hnRvListStorages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
