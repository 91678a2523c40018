/*
 * Binds the hn_file_selector layout: a ScrollView root holding one RecyclerView. inflate builds
 * the tree and passes the root to bind. bind either returns a holder with the list set or throws a
 * NullPointerException naming the missing id.
 */
package miveren.hlibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import miveren.hlibs.R;

import androidx.viewbinding.ViewBindings;

public final class HnFileSelectorBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView rcListFiles;

  private HnFileSelectorBinding(@NonNull ScrollView rootView, @NonNull RecyclerView rcListFiles) {
    this.rootView = rootView;
    this.rcListFiles = rcListFiles;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HnFileSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HnFileSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because it is used directly for addView.
    View root = inflater.inflate(R.layout.hn_file_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HnFileSelectorBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.rcListFiles;
      RecyclerView rcListFiles = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcListFiles == null) {
        break missingId;
      }

      // The ScrollView cast comes after the lookup, so a wrong root type only shows up once the
      // list has been found.
      return new HnFileSelectorBinding((ScrollView) rootView, rcListFiles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
