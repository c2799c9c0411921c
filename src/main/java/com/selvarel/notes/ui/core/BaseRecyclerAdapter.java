/*
 * Base list adapter that adds an optional load-more footer row after the items a subclass supplies
 * through getItems and setItems. Item rows have view type 1 and the footer has view type 2, and
 * getItemCount adds one row for the footer while loadMoreEnabled is set. appendItems and
 * setLoadMoreEnabled first change the data or the flag, then send the matching insert or remove
 * notification.
 */
package com.selvarel.notes.ui.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.notes.R;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * A weak reference does not stop the context from being collected, so subclasses must handle
    * get returning null.
    */
   protected WeakReference<Context> context;
   protected boolean loadMoreEnabled;

   /**
    * With 10 items, appending 5 notifies positions 10 to 14. A null or empty list does nothing,
    * and when the backing list is null the given list is handed to setItems.
    */
   public void appendItems(List<T> items) {
      if (items != null && items.size() > 0) {
         int start;
         if (this.getItems() == null) {
            this.setItems(items);
            start = 0;
         } else {
            start = this.getItems().size();
            this.getItems().addAll(items);
         }

         this.notifyItemRangeInserted(start, items.size());
      }

   }

   protected BaseRecyclerAdapter<T>.LoadMoreViewHolder createLoadMoreHolder(LayoutInflater inflater, ViewGroup parent) {
      View view = inflater.inflate(R.layout.item_load_more, parent, false);
      return new LoadMoreViewHolder(view);
   }

   // One extra row is counted for the load-more footer while it is enabled.
   @Override
   public int getItemCount() {
      int count = 0;
      if (this.isLoadMoreEnabled()) {
         // A null list counts 0 rows even with the footer enabled.
         if (this.getItems() != null) {
            count = this.getItems().size() + 1;
         }

         return count;
      } else {
         if (this.getItems() != null) {
            count = this.getItems().size();
         }

         return count;
      }
   }

   public abstract List<T> getItems();

   @Override
   public int getItemViewType(int position) {
      int viewType;
      // Positions at or past the item count are the footer; with a null item list, every position
      // is type 1.
      if (this.getItems() != null && position >= this.getItems().size()) {
         viewType = 2;
      } else {
         viewType = 1;
      }

      return viewType;
   }

   public boolean isLoadMoreEnabled() {
      return this.loadMoreEnabled;
   }

   public abstract void setItems(List<T> items);

   public void setLoadMoreEnabled(boolean enabled) {
      // The flag changes before the notification, so getItemCount already reflects it. With 4
      // items, enabling notifies an insert at 4 and disabling notifies a removal at 4. A call that
      // leaves the flag unchanged sends nothing.
      if (enabled && !this.isLoadMoreEnabled()) {
         this.loadMoreEnabled = true;
         this.notifyItemInserted(this.getItemCount() - 1);
      } else if (this.isLoadMoreEnabled() && !enabled) {
         this.loadMoreEnabled = false;
         this.notifyItemRemoved(this.getItemCount());
      }

   }

   public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
      private LoadMoreViewHolder(View view) {
         super(view);
      }
   }
}
