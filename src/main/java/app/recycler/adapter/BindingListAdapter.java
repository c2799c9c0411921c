/*
 * A generic RecyclerView adapter that inflates one data-binding layout per row and passes each
 * binding and its model to subclasses through onBindItem. It can also show a loading footer as the
 * last row. Models live in a visible list, items, and a second list, allItems, which addItem,
 * addItems, removeItem and clearItems update separately. attachLoadMore installs a
 * ScrollLoadListener and turns load-more on. From then on the footer row is counted only while
 * showFooter is true, and FooterUpdateRunnable flips that flag. A row click arrives as a position,
 * is mapped to its model here and is passed to the ItemClickListener. An internal data observer
 * forwards every change notification to the data-change listeners.
 */
package app.recycler.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * M is the model type of one row and B is the binding class generated for the item layout passed
 * to the constructor; casts to B in the bind methods rely on that layout producing a B.
 */
public abstract class BindingListAdapter<M, B extends ViewDataBinding>
    extends RecyclerView.Adapter<BindingListAdapter.BindingViewHolder> {

  public interface ItemClickListener<M> {
    void onItemClick(View view, M item);
  }

  /**
   * Turns a holder position into its model. NO_POSITION, reported when the holder is not currently
   * bound to an adapter position, is dropped so that items.get never receives -1.
   */
  private PositionClickListener positionClickListener = new PositionClickListener() {
    @Override
    public void onItemClick(View view, int position) {
      if (position != RecyclerView.NO_POSITION) {
        dispatchItemClick(view, items.get(position));
      }
    }
  };

  public interface PositionClickListener {
    void onItemClick(View view, int position);
  }

  public interface DataChangeListener<M> {
    void onDataChanged(ArrayList<M> models);
  }

  public interface LoadMoreCondition {
    boolean hasMore();
  }

  /**
   * Declares no methods; onCreateViewHolder gives each item holder an empty anonymous instance.
   */
  public interface ExtraViewHolderListener {

  }

  /**
   * Package-private so that FooterUpdateRunnable can set it and ScrollLoadListener can read it; it
   * has an effect only once loadMoreEnabled is true.
   */
  boolean showFooter = false;
  private boolean loadMoreEnabled = false;
  /**
   * A value of -1 makes onCreateViewHolder build the footer in code with createFooterView instead
   * of inflating a layout.
   */
  private int footerLayoutId = LayoutIds.loadingLayout;
  private ItemClickListener<M> itemClickListener;

  /**
   * Each override calls super and then notifyDataChangeListeners, so every notify call made on
   * this adapter reaches the data-change listeners.
   */
  private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
    @Override
    public void onChanged() {
      super.onChanged();
      notifyDataChangeListeners();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
      super.onItemRangeChanged(positionStart, itemCount);
      notifyDataChangeListeners();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
      super.onItemRangeChanged(positionStart, itemCount, payload);
      notifyDataChangeListeners();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      super.onItemRangeInserted(positionStart, itemCount);
      notifyDataChangeListeners();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
      super.onItemRangeMoved(fromPosition, toPosition, itemCount);
      notifyDataChangeListeners();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
      super.onItemRangeRemoved(positionStart, itemCount);
      notifyDataChangeListeners();
    }
  };

  private int layoutId;
  /**
   * items backs what is displayed and what positions index into; allItems receives only the
   * additions and removals made through the methods that touch it.
   */
  private final ArrayList<M> items = new ArrayList<>();
  private final ArrayList<M> allItems = new ArrayList<>();
  private ArrayList<DataChangeListener<M>> dataChangeListeners;

  public BindingListAdapter(int layoutId) {
    allItems.addAll(items);
    registerDataObserver();
    this.layoutId = layoutId;
    dataChangeListeners = new ArrayList<>();
  }

  /**
   * Each listener receives the live items list returned by getItems, not a copy.
   */
  private void notifyDataChangeListeners() {
    for(DataChangeListener<M> listener : dataChangeListeners) {
      listener.onDataChanged(getItems());
    }
  }

  /**
   * Starts from the first element and keeps the larger value; an empty array gives 0. For example,
   * {3, 7, 5} gives 7.
   */
  final int maxOf(int[] positions) {
    int max = 0;
    for (int i = 0; i < positions.length; i++) {
      if (i == 0) {
        max = positions[i];
      } else if (positions[i] > max) {
        max = positions[i];
      }
    }
    return max;
  }

  /**
   * View type 1 inflates the item layout with data binding; any other type builds a
   * FooterViewHolder from the footer layout or from the code-built footer.
   */
  @Override
  public final BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 1) {
      ViewDataBinding v = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
          layoutId, parent, false);
      BindingViewHolder viewHolder = new BindingListAdapter.BindingViewHolder(v);
      // Runs once per created holder, before any model is bound, so subclasses can wire up views
      // here, for example by attaching the holder's getOnClickListener.
      onBindBinding((B) viewHolder.binding, viewHolder);
      viewHolder.setClickListener(positionClickListener);
      viewHolder.setExtraListener(new ExtraViewHolderListener() {
      });
      return viewHolder;
    }
    View footerView;
    if (footerLayoutId == -1) {
      footerView = createFooterView(parent.getContext());
    } else {
      footerView = LayoutInflater.from(parent.getContext()).inflate(footerLayoutId, parent, false);
    }
    return new FooterViewHolder(footerView);
  }

  public void onBindBinding(B binding, BindingViewHolder viewHolder) {
  }

  /**
   * Builds a full-width FrameLayout that wraps its content in height and holds a small ProgressBar
   * centred horizontally.
   */
  private View createFooterView(Context context) {
    FrameLayout footer = new FrameLayout(context);
    ViewGroup.LayoutParams layoutParams =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    footer.setLayoutParams(layoutParams);
    ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
    FrameLayout.LayoutParams progressParams =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
    progressParams.gravity = Gravity.CENTER_HORIZONTAL;
    progressBar.setLayoutParams(progressParams);
    footer.addView(progressBar);
    return footer;
  }

  public void dispatchItemClick(View view, M item) {
    if (itemClickListener != null) {
      itemClickListener.onItemClick(view, item);
    }
  }

  /**
   * Removes the first equal element from both lists and then refreshes every row.
   */
  @Deprecated
  public void removeItem(M item) {
    items.remove(item);
    allItems.remove(item);
    notifyDataSetChanged();
  }

  public void hideFooter() {
    showFooter = false;
    notifyDataSetChanged();
  }

  /**
   * Affects only footer holders created after the call; pass -1 to use the footer built in code.
   */
  public void setFooterLayoutId(int footerLayoutId) {
    this.footerLayoutId = footerLayoutId;
  }

  /**
   * Returns without enabling load-more when either argument is null, so the footer never appears.
   * Call this after the RecyclerView has its layout manager, because that manager is read here.
   */
  public BindingListAdapter<M, B> attachLoadMore(RecyclerView parent, LoadMoreCondition loadMoreCondition) {
    if (parent == null || loadMoreCondition == null) {
      return this;
    }
    final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          // The footer spans the whole row
          if (getItemViewType(position) == 0) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
          } else {
            return 1;
          }
        }
      });
    }
    // The listener checks for more data near the end of the list and posts a FooterUpdateRunnable
    // that sets showFooter.
    parent.addOnScrollListener(
        new ScrollLoadListener(this, layoutManager, loadMoreCondition)
    );
    loadMoreEnabled = true;
    return this;
  }

  public BindingListAdapter<M, B> setItemClickListener(ItemClickListener<M> itemClickListener) {
    this.itemClickListener = itemClickListener;
    return this;
  }

  /**
   * The footer adds one row only when load-more is on and showFooter is true; for example, 10
   * items with the footer showing gives 11.
   */
  @Override
  public int getItemCount() {
    if (items == null) {
      return 0;
    } else if (loadMoreEnabled && showFooter) {
      return items.size() + 1;
    } else {
      return items.size();
    }
  }

  /**
   * With 10 items and the footer showing, position 10 (count 11 minus 1) is type 0 and positions 0
   * to 9 are type 1.
   */
  @Override
  public int getItemViewType(int position) {
    // View type 0 is the loading footer, 1 a regular item
    if (loadMoreEnabled && showFooter && position == getItemCount() - 1) {
      return 0;
    } else {
      return 1;
    }
  }

  public void addItem(M item) {
    items.add(item);
    allItems.add(item);
    notifyDataSetChanged();
  }

  /**
   * Sends no change notification, so the caller must notify the adapter after adding.
   */
  public void addItems(List<M> item, boolean addToAll) {
    items.addAll(item);
    if (addToAll) {
      allItems.addAll(item);
    }
  }

  /**
   * Sends no change notification; allItems is cleared only when clearPermanentItems is true.
   */
  public void clearItems(boolean clearPermanentItems) {
    items.clear();
    if (clearPermanentItems) {
      allItems.clear();
    }
  }

  public final void registerDataObserver() {
    registerAdapterDataObserver(dataObserver);
  }

  public abstract void onBindItem(B binding, M item);

  public void onBindItemWithPayloads(B binding, M item, List<Object> payloads) {

  }

  /**
   * Returns the backing list itself, so changes made through it skip allItems and send no
   * notification.
   */
  public final ArrayList<M> getItems() {
    return items;
  }

  /**
   * Footer holders are skipped. Item positions index straight into items, which works because the
   * footer is always the last row.
   */
  @Override
  public final void onBindViewHolder(BindingViewHolder viewHolder, int position) {
    if (!viewHolder.isFooter) {
      onBindItem((B) viewHolder.binding, items.get(position));
    }
  }

  @Override
  public final void onBindViewHolder(BindingViewHolder holder, int position, List<Object> payloads) {
    // The base implementation forwards to the two-argument onBindViewHolder, so a full onBindItem
    // runs before the payload hook.
    super.onBindViewHolder(holder, position, payloads);
    if (!holder.isFooter) {
      onBindItemWithPayloads((B) holder.binding, items.get(position), payloads);
    }
  }

  public static class BindingViewHolder extends RecyclerView.ViewHolder {
    boolean isFooter;
    private ViewDataBinding binding;
    /**
     * Reports the holder's current adapter position to clickListener, which onCreateViewHolder
     * sets only for item holders.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        clickListener.onItemClick(
            v, getAdapterPosition());
      }
    };
    /**
     * Leaves binding null; FooterViewHolder uses this constructor.
     */
    public BindingViewHolder(View view) {
      super(view);
    }
    public BindingViewHolder(ViewDataBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    public View.OnClickListener getOnClickListener() {
      return onClickListener;
    }

    /**
     * FooterViewHolder calls this once from its constructor with position 0 and view type 0.
     */
    public void onBindFooter(View footerView, int position, int viewType) {

    }

    public void setExtraListener(ExtraViewHolderListener listener) {
      this.extraListener = listener;
    }

    private ExtraViewHolderListener extraListener;
    private PositionClickListener clickListener;
    void setClickListener(PositionClickListener clickListener) {
      this.clickListener = clickListener;
    }
  }

  /**
   * Sets isFooter so that both onBindViewHolder overloads skip it, then lets onBindFooter prepare
   * the footer view.
   */
  private class FooterViewHolder extends BindingViewHolder {

    FooterViewHolder(View view) {
      super(view);
      isFooter = true;
      onBindFooter(view, 0, 0);
    }

  }
}
