/*
 * Sets the adapter's showFooter from the load-more condition and notifies an insertion or a
 * removal at the last position only when the flag has actually changed.
 */
package app.recycler.adapter;

class FooterUpdateRunnable implements Runnable {
    final ScrollLoadListener listener;

    FooterUpdateRunnable(ScrollLoadListener listener) {
      this.listener = listener;
    }

    @Override
    public void run() {
      boolean wasShowing = listener.adapter.showFooter;
      listener.adapter.showFooter = listener.loadMoreCondition.hasMore();
      if (listener.adapter.showFooter != wasShowing) {
        if (!wasShowing) {
          // getItemCount already includes the new footer here, so count minus 1 is the footer's
          // position.
          listener.adapter.notifyItemInserted(listener.adapter.getItemCount() - 1);
        } else if (wasShowing && !listener.adapter.showFooter){
          listener.adapter.notifyItemRemoved(listener.adapter.getItemCount() - 1);
        }
      }
    }
}
