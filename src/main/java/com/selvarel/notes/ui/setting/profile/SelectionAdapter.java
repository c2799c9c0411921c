/*
 * Adapts a list of countries to a RecyclerView and supports a case-insensitive name filter. A copy
 * of the starting list is kept in allItems as the source for every filter, while items holds the
 * rows shown. Clicking a row tags its view with the CountryInfo at the current position and
 * forwards the view to the caller's listener.
 */
package com.selvarel.notes.ui.setting.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.notes.R;
import com.selvarel.notes.model.CountryInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.ItemViewHolder> {
   private List<CountryInfo> allItems;
   private LayoutInflater inflater;
   private View.OnClickListener itemClickListener;
   private List<CountryInfo> items;

   public SelectionAdapter(Context context, List<CountryInfo> items, View.OnClickListener itemClickListener) {
      this.inflater = LayoutInflater.from(context);
      new WeakReference<>(context);
      this.items = items;
      // The copy keeps the full set for filtering even after items is replaced.
      this.allItems = new ArrayList<>(items);
      this.itemClickListener = itemClickListener;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   /**
    * Matches by substring ignoring case, so "ind" keeps any country containing "Ind" or "IND", and
    * an empty query keeps every item. A null query throws. The whole list is rebuilt and all rows
    * are refreshed.
    */
   public void filter(String query) {
      ArrayList<CountryInfo> filtered = new ArrayList<>();
      Iterator<CountryInfo> iterator = this.allItems.iterator();

      while(iterator.hasNext()) {
         CountryInfo item = iterator.next();
         if (item.country.toLowerCase().contains(query.toLowerCase())) {
            filtered.add(item);
         }
      }

      // From here on, items is a new list, so later changes to the list passed to the constructor
      // no longer show.
      this.items = filtered;
      this.notifyDataSetChanged();
   }

   @Override
   public void onBindViewHolder(SelectionAdapter.ItemViewHolder holder, int position) {
      CountryInfo item = this.items.get(position);
      holder.titleView.setText(item.country);
   }

   @Override
   public SelectionAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = this.inflater.inflate(R.layout.item_single_selection, parent, false);
      view.setTag(this.items.get(viewType));
      return new SelectionAdapter.ItemViewHolder(view, this.itemClickListener);
   }

   public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      private View.OnClickListener clickListener;
      public TextView titleView;

      public ItemViewHolder(View view, View.OnClickListener clickListener) {
         super(view);
         this.titleView = (TextView)view.findViewById(R.id.text_title);
         view.setOnClickListener(this);
         this.clickListener = clickListener;
      }

      @Override
      public void onClick(View view) {
         // getAdapterPosition gives NO_POSITION while a row is being removed or after a data
         // change before layout, and such clicks are dropped.
         int position = this.getAdapterPosition();
         if (this.clickListener != null && position != RecyclerView.NO_POSITION) {
            // The tag is reset on each click, so the listener sees the item at the current
            // position, not the one the view was created with.
            view.setTag(SelectionAdapter.this.items.get(position));
            this.clickListener.onClick(view);
         }

      }
   }
}
