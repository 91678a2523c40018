/*
 * Generic RecyclerView adapter that inflates one layout for every row and hands each bound row to
 * a callback. It provides four constructors, each setting one kind of callback: holder and
 * position, view with position and item, or view with item. The public mDataset list belongs to
 * the caller, who changes it and notifies the adapter.
 */
package miveren.hlibs.android.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import miveren.hlibs.java.A1;
import miveren.hlibs.java.A2;

import java.util.ArrayList;
import java.util.List;

public class LazyCardViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Backs getItemCount and the item passed to callbacks; replacing or editing it needs an adapter
    * notify call to refresh rows.
    */
   public List<T> mDataset;
   private final int mLayoutId;
   private A2<View, Integer, T> onBindViewHolder;
   private A1<View, T> onBindViewHolder2;
   private A1<ViewHolder, Integer> onBindViewHolder1;

   @Deprecated
   public LazyCardViewAdapter(List<T> myDataset, int layout, A1<ViewHolder, Integer> onBindViewHolder) {
      this.mDataset = myDataset;
      this.mLayoutId = layout;
      this.onBindViewHolder1 = onBindViewHolder;
   }

   @Override
   public int getItemCount() {
      return this.mDataset.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      // The cast holds because onCreateViewHolder creates only this ViewHolder type.
      this.onBindViewHolder((ViewHolder)viewHolder, position);
   }

   /**
    * Every callback that is not null runs in turn; the item is read from mDataset by position.
    */
   public void onBindViewHolder(ViewHolder holder, int position) {
      A1<ViewHolder, Integer> onBindViewHolder1 = this.onBindViewHolder1;
      if (onBindViewHolder1 != null) {
         onBindViewHolder1.a(holder, position);
      }

      A2<View, Integer, T> onBindViewHolder = this.onBindViewHolder;
      if (onBindViewHolder != null) {
         onBindViewHolder.a(holder.itemView, position, this.mDataset.get(position));
      }

      A1<View, T> onBindViewHolder2 = this.onBindViewHolder2;
      if (onBindViewHolder2 != null) {
         onBindViewHolder2.a(holder.itemView, this.mDataset.get(position));
      }

   }

   @Override
   public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Passing the parent gives the row its layout params, while attachToRoot false leaves
      // attaching to RecyclerView.
      View v = LayoutInflater.from(parent.getContext()).inflate(this.mLayoutId, parent, false);
      return new ViewHolder(v);
   }

   public LazyCardViewAdapter(List<T> myDataset, int layout, A2<View, Integer, T> onBindViewHolder) {
      this.mDataset = myDataset;
      this.mLayoutId = layout;
      this.onBindViewHolder = onBindViewHolder;
   }

   /**
    * Starts with an empty list, which callers fill through mDataset.
    */
   public LazyCardViewAdapter(int layout, A2<View, Integer, T> onBindViewHolder) {
      this.mDataset = new ArrayList<>();
      this.mLayoutId = layout;
      this.onBindViewHolder = onBindViewHolder;
   }

   public LazyCardViewAdapter(int layout, A1<View, T> onBindViewHolder) {
      this.mDataset = new ArrayList<>();
      this.mLayoutId = layout;
      this.onBindViewHolder2 = onBindViewHolder;
   }

   public static class ViewHolder extends RecyclerView.ViewHolder {
      public ViewHolder(View v) {
         super(v);
      }
   }
}
