/*
 * Binds transaction rows for the history list and opens the detail screen when a row is tapped.
 * Each bind picks a title, icon, colour, signed amount and counterparty line from the transaction
 * type and process type. It then sets a status line that compares the confirmation count with a
 * threshold read once at construction, raised to 100 for mining rewards. View type 2 makes the
 * load-more footer; every other type makes a transaction row.
 */
package com.selvarel.notes.transaction;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.ItemTransactionBinding;
import com.selvarel.notes.model.TransactionData;
import com.selvarel.notes.model.UserProfile;
import com.selvarel.notes.ui.core.BaseActivity;
import com.selvarel.notes.ui.core.BaseRecyclerAdapter;
import com.selvarel.notes.ui.core.MyApp;
import com.selvarel.notes.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Binds TransactionData rows for the history list. The rows shown are whatever MyApp.getItems returned
 * at construction, or the list passed to the last setItems or reloadItems call.
 */
public class TransactionListAdapter extends BaseRecyclerAdapter<TransactionData> {

    /**
     * Backing list for both binding and clicks; positions index straight into it.
     */
    private List<TransactionData> items;

    /**
     * Threshold read from MyApp.getPageCount once, so later changes to that value do not reach
     * this adapter.
     */
    private int requiredConfirmations;

    public TransactionListAdapter(Context context) {
        // The context is held weakly, and row clicks do nothing once it is gone.
        this.context = new WeakReference<>(context);

        this.items = MyApp.getItems();

        requiredConfirmations = MyApp.getPageCount(context);
    }


    @Override
    public List<TransactionData> getItems() {
        return items;
    }

    @Override
    public void setItems(List<TransactionData> items) {
        // Replaces the list outright and redraws every row. The list passed in becomes the one
        // that clicks read from.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only transaction rows are bound here; the load-more footer is skipped.
        if (holder instanceof TransactionViewHolder) {

            TransactionViewHolder viewHolder = (TransactionViewHolder) holder;

            TransactionData item = items.get(position);

            // Starts from the shared threshold on each bind, so a mining reward's 100 never
            // carries over to the next row bound in this holder.
            int confirmationNumber = requiredConfirmations;

            switch (item.getTransactionType()) {
                case "CR":

                    viewHolder.binding.itemTextTitle.setText(R.string.received_notes);

                    viewHolder.binding.itemImgArrow.setImageResource(R.drawable.icon_receive_yellow);

                    viewHolder.binding.itemTextAmount.setTextColor(context.get().getResources().getColor(R.color.cr));

                    viewHolder.binding.itemTextAmount.setText(TransactionData.formatSignedAmount(item.getAmount(), true, true));

                    // Counterparty line for incoming money. A claim puts its process type into the
                    // "from" format, and a mining reward gets a fixed label. Anything else shows
                    // the sender's address, or the web wallet label when there is no address.
                    if (!TextUtils.isEmpty(item.getProcessType())) {

                        String processType = item.getProcessType();

                        switch (processType) {
                            case "Claim":
                                viewHolder.binding.itemTextTo.setText(
                                        String.format(context.get().getString(R.string.from_s), item.getProcessType())
                                );
                                break;
                            case "MineReward":
                                viewHolder.binding.itemTextTo.setText(R.string.mining_reward);

                                // mining rewards require 100 confirmations
                                confirmationNumber = 100;
                                break;
                            default:
                                if (TextUtils.isEmpty(item.getAddress())) {
                                    viewHolder.binding.itemTextTo.setText(String.format(context.get().getString(R.string.from_s), context.get().getString(R.string.web_wallet)));
                                } else {
                                    viewHolder.binding.itemTextTo.setText(String.format(context.get().getString(R.string.from_s), item.getAddress()));
                                }
                                break;
                        }

                    } else {
                        if (TextUtils.isEmpty(item.getAddress())) {
                            viewHolder.binding.itemTextTo.setText(String.format(context.get().getString(R.string.from_s), context.get().getString(R.string.web_wallet)));
                        } else {
                            viewHolder.binding.itemTextTo.setText(String.format(context.get().getString(R.string.from_s), item.getAddress()));
                        }
                    }

                    break;
                case "DR":

                    viewHolder.binding.itemTextTitle.setText(R.string.send_notes);
                    viewHolder.binding.itemImgArrow.setImageResource(R.drawable.icon_sent_yellow);
                    viewHolder.binding.itemTextAmount.setTextColor(context.get().getResources().getColor(R.color.dr));
                    viewHolder.binding.itemTextAmount.setText(TransactionData.formatSignedAmount(item.getAmount(), false, true));
                    // Outgoing rows put the address into the "to" format.
                    viewHolder.binding.itemTextTo.setText(String.format(context.get().getString(R.string.to_s), item.getAddress()));

                    break;
            }

            viewHolder.binding.itemTextTime.setText(AppUtils.toLocalDateFromUtc(item.getTransactionDate()));

            // Holders are recycled, so the balance line is cleared before every bind. Otherwise
            // a row rebound to a transaction without a balance would keep the old one.
            viewHolder.binding.itemTextBalance.setVisibility(View.GONE);

            viewHolder.binding.itemTextBalance.setText("");

            // Example: with a threshold of 6 and 2 confirmations, the status shows the "2 of 6"
            // form. From 6 on, only the plain status shows, and only then can the balance appear.
            if (item.getConfirmCount() < confirmationNumber) {
                viewHolder.binding.itemTextStatus.setText(context.get().getString(R.string.s_s_s_confirmed, item.getStatusText(context.get()), item.getConfirmCount() + "", confirmationNumber + ""));
            } else {
                viewHolder.binding.itemTextStatus.setText(item.getStatusText(context.get()));

                if (!TextUtils.isEmpty(item.getCurrentBalance())) {

                    UserProfile balance = new UserProfile();
                    balance.setBalance(item.getCurrentBalance());

                    viewHolder.binding.itemTextBalance.setVisibility(View.VISIBLE);

                    // The balance string goes through a UserProfile only to reuse its balance
                    // formatting.
                    viewHolder.binding.itemTextBalance.setText(balance.formatBalanceWithOptions(false, true));
                }
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {

            // view type 2 is the load-more footer
            case 2:
                  viewHolder = createLoadMoreHolder(LayoutInflater.from(parent.getContext()), parent);
                break;

            default:

                ItemTransactionBinding binding = ItemTransactionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                // Each row holder registers its own click listener in its constructor.
                viewHolder = new TransactionViewHolder(binding);
                break;
        }

        return viewHolder;
    }

    /**
     * Rereads MyApp.getItems and redraws every row, dropping any list that setItems had put in
     * place.
     */
    public void reloadItems() {
        this.items = MyApp.getItems();
        notifyDataSetChanged();
    }

    /**
     * Row holder that opens the detail screen for its item on click.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ItemTransactionBinding binding;

        public TransactionViewHolder(ItemTransactionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The click is ignored unless the weak context is still a BaseActivity and the row has a position.
            if (context.get() != null && context.get() instanceof BaseActivity && getAdapterPosition() != RecyclerView.NO_POSITION) {

                // The adapter position is read at click time, so the item matches the row even
                // after the list has changed. The detail screen gets the item to draw at once and
                // its id to refetch.
                TransactionData transaction = items.get(getAdapterPosition());

                ((BaseActivity) context.get()).replaceFragment(

                        TransactionDetailFragment.newInstance(transaction, transaction.getTransactionId()), R.id.fragment_container, true);
            }

        }
    }
}
