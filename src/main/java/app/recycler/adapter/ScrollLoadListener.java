/*
 * Scroll listener that finds the last visible position from a staggered grid, grid or linear
 * layout manager. It compares that position with the layout manager's item count. When the end of
 * the list is close and the footer is not showing, it posts a FooterUpdateRunnable that asks the
 * load-more condition whether to show the footer.
 */
package app.recycler.adapter;

import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

class ScrollLoadListener extends RecyclerView.OnScrollListener {
    final BindingListAdapter adapter;
    final RecyclerView.LayoutManager layoutManager;
    final BindingListAdapter.LoadMoreCondition loadMoreCondition;

    ScrollLoadListener(BindingListAdapter adapter, RecyclerView.LayoutManager layoutManager, BindingListAdapter.LoadMoreCondition loadMoreCondition) {
      this.adapter = adapter;
      this.layoutManager = layoutManager;
      this.loadMoreCondition = loadMoreCondition;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      int totalItemCount = layoutManager.getItemCount();
      int positions[] = null;
      int lastVisibleItemPosition = 0;
      // A staggered grid reports one last-visible position per span, and the largest of them is
      // used. Any other layout manager type leaves the position at 0.
      if (layoutManager instanceof StaggeredGridLayoutManager) {
        positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
        lastVisibleItemPosition = adapter.maxOf(positions);
      } else if (layoutManager instanceof GridLayoutManager) {
        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
      } else if (layoutManager instanceof LinearLayoutManager) {
        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
      }
      // Check for more items once the end of the list is within two positions
      if (!adapter.showFooter && totalItemCount <= (lastVisibleItemPosition + 2)) {
        // Posting runs the adapter update after this scroll callback has returned rather than
        // inside it. For example, with 20 rows and row 18 visible, 20 <= 20 triggers the post.
        new Handler().post(new FooterUpdateRunnable(this));
      }
    }
}
