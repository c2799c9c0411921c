/*
 * Shows one transaction: a cached copy from the arguments is drawn at once, then the transaction
 * is fetched again by id and redrawn when the request succeeds, and again on each pull to refresh.
 * bindTransaction is the only method that writes transaction fields to the views, so both paths
 * share it, and the transaction field holds whichever copy arrived last. The copy button and the
 * note explorer link go through onClick. The more button opens AddressActionSheet, a bottom sheet
 * whose two rows either copy the address or open AddContactFragment for it.
 */
package com.selvarel.notes.transaction;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.databinding.FragmentTransactionBinding;
import com.selvarel.notes.databinding.PopupTransactionBinding;
import com.selvarel.notes.model.TransactionData;
import com.selvarel.notes.model.UserProfile;
import com.selvarel.notes.model.response.SingleResponse;

import com.selvarel.notes.e.browser.WebViewFragment;
import com.selvarel.notes.contacts.AddContactFragment;
import com.selvarel.notes.ui.core.BaseApplication;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.ui.core.MyApp;
import com.selvarel.notes.util.AppUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionDetailFragment extends BindingFragment<FragmentTransactionBinding> {

    /**
     * Latest copy of the transaction shown. It is null when the fragment was opened with only an
     * id and the fetch has not yet succeeded.
     */
    private TransactionData transaction;

    /**
     * Id sent to the detail request. It is set from the arguments in initViews, where a null id
     * becomes an empty string through the getString default.
     */
    private String transactionId;


    /**
     * The transaction goes under "value" only when non-null, so initViews can tell an id-only
     * launch by the missing key. The id is always stored, even when null.
     */
    public static TransactionDetailFragment newInstance(TransactionData transaction, String transactionId) {

        Bundle args = new Bundle();

        if (transaction != null) {
            args.putParcelable("value", transaction);
        }

        args.putString("id", transactionId);

        TransactionDetailFragment fragment = new TransactionDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Writes the fields of the current transaction to the views. It does nothing until the
     * transaction is set and the fragment is attached. That covers both the first bind from the
     * arguments and a response that arrives after the fragment was removed.
     */
    private void bindTransaction() {

        if (transaction != null && getActivity() != null && isAdded()) {

            // Confirmation threshold used by the status line further down.
            int confirmationNumber = MyApp.getPageCount(activity);

            getBinding().walletNameText.setText(transaction.getUserName());

            // Only "CR" and "DR" are handled. For any other type, the direction, amount and
            // address views are not written here.
            switch (transaction.getTransactionType()) {

                case "CR":

                    getBinding().directionText.setText(getString(R.string.receive));
                    getBinding().directionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_receive_yellow, 0, 0, 0);

                    getBinding().amountText.setText(TransactionData.formatSignedAmount(transaction.getAmount(), true, true));
                    getBinding().amountText.setTextColor(activity.getResources().getColor(R.color.cr));

                    if (!TextUtils.isEmpty(transaction.getUserName())) {
                        getBinding().walletNameText.setText(transaction.getUserName());
                    } else {
                        getBinding().walletNameText.setText(R.string.web_wallet);
                    }

                    getBinding().fromLabel.setText(R.string.from);

                    // For incoming money, the process type decides the address row. A claim or a
                    // mining reward shows the type's own text in place of an address and hides the
                    // copy button, which would otherwise copy that text.
                    if (!TextUtils.isEmpty(transaction.getProcessType())) {

                        String processType = transaction.getProcessType();

                        switch (processType) {
                            case "Claim":
                                getBinding().addressText.setText(transaction.getProcessType());
                                getBinding().btnCopy.setVisibility(View.GONE);
                                break;
                            case "MineReward":
                                getBinding().addressText.setText(transaction.getProcessType());
                                getBinding().btnCopy.setVisibility(View.GONE);

                                // mining rewards require 100 confirmations
                                confirmationNumber = 100;
                                break;
                            default:

                                // Any other process type falls back to the address, or hides the
                                // whole row when none is set.
                                if (!TextUtils.isEmpty(transaction.getAddress())) {
                                    getBinding().addressText.setText(transaction.getAddress());
                                } else {
                                    getBinding().addressLayout.setVisibility(View.GONE);
                                }

                                break;
                        }

                    } else {

                        if (!TextUtils.isEmpty(transaction.getAddress())) {
                            getBinding().addressText.setText(transaction.getAddress());
                        } else {
                            getBinding().addressLayout.setVisibility(View.GONE);
                        }

                    }

                    break;
                case "DR":
                    getBinding().directionText.setText(getString(R.string.sent));
                    getBinding().directionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sent_yellow, 0, 0, 0);

                    getBinding().amountText.setText(TransactionData.formatSignedAmount(transaction.getAmount(), false, true));
                    getBinding().amountText.setTextColor(activity.getResources().getColor(R.color.dr));

                    // An outgoing transaction names the user's own wallet as the source, whatever
                    // user name the transaction carries.
                    getBinding().walletNameText.setText(R.string.my_wallet);
                    getBinding().fromLabel.setText(R.string.from);

                    getBinding().addressText.setText(transaction.getAddress());

                    break;
            }

            // The transaction's comment is its detail text; date and fee have their own rows.
            getBinding().detailText.setText(AppUtils.formatText(transaction.getComment()));
            getBinding().transactionDate.setText(AppUtils.toLocalDateFromUtc(transaction.getTransactionDate()));
            // With no fee, its row is hidden. Otherwise the fee string goes through a throwaway
            // UserProfile so that it gets the same formatting as a balance.
            if (TextUtils.isEmpty(transaction.getTxnFees())) {
                getBinding().feesContainer.setVisibility(View.GONE);
            } else {
                UserProfile fee = new UserProfile();
                fee.setBalance(transaction.getTxnFees());
                getBinding().feesContainer.setVisibility(View.VISIBLE);
                getBinding().transactionFees.setText(fee.formatBalance());
            }

            // Example: a mining reward with 40 confirmations compares 40 with 100 and shows its
            // status with 40 and 100 filled into the confirmed format. At 100 or more, only the
            // plain status text remains.
            if (transaction.getConfirmCount() < confirmationNumber) {
                getBinding().statusText.setText(getString(R.string.s_s_s_confirmed, transaction.getStatusText(activity), transaction.getConfirmCount() + "", confirmationNumber + ""));
            } else {
                getBinding().statusText.setText(transaction.getStatusText(activity));
            }

            // This runs after the direction switch so that, for a mining reward, it overrides the
            // wallet name and hides the address row, whatever the direction set.
            if (!TextUtils.isEmpty(transaction.getProcessType())) {

                String processType = transaction.getProcessType();

                switch (processType) {
                    case "MineReward":
                        getBinding().walletNameText.setText(R.string.mining_reward);
                        getBinding().addressLayout.setVisibility(View.GONE);
                        break;
                }
            }

            // The more button, which opens the address sheet, is shown only when there is an
            // address to act on.
            if (!TextUtils.isEmpty(transaction.getAddress())) {
                binding.btnMore.setVisibility(View.VISIBLE);
            } else {
                binding.btnMore.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Pull to refresh refetches the same id.
     */
    private void onSwipeRefresh() {
        loadTransaction(true);
    }

    private void onMoreClick(View view) {

        showAddressSheet();

    }

    /**
     * Fetches the transaction by id and redraws it on success. Without a network it only stops the
     * refresh spinner, so the view keeps what it last showed.
     */
    private void loadTransaction(boolean refresh) {

        if (!isNetworkAvailable()) {
            getBinding().swipeRefresh.setRefreshing(false);
            return;
        }

        showProgress();

        ApiClient.getService().getTransactionDetail(transactionId).enqueue(new Callback<SingleResponse<TransactionData>>() {
            @Override
            public void onFailure(Call<SingleResponse<TransactionData>> call, Throwable t) {

                // A failure only clears the progress indicator and the spinner; the previous
                // transaction stays on screen.
                hideLoading();

                getBinding().swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onResponse(Call<SingleResponse<TransactionData>> call, Response<SingleResponse<TransactionData>> response) {

                hideLoading();

                getBinding().swipeRefresh.setRefreshing(false);

                // A missing body or an unsuccessful settings flag leaves the current transaction
                // in place.
                if (response.body() != null && response.body().getSettings().isSuccess()) {

                    // The field is replaced before binding because onClick and the address sheet
                    // read it, so they follow the newest copy.
                    transaction = response.body().getData();

                    bindTransaction();

                }
            }
        });

    }

    /**
     * Opens the bottom sheet for the current address. The listener it receives opens
     * AddContactFragment for that address in the fragment container.
     */
    private void showAddressSheet() {

        AddressActionSheet sheet = new AddressActionSheet(transaction.getAddress(), new AddressActionSheet.AddressSelectListener() {
            @Override
            public void onAddressSelected(String address) {

                showFragment(AddContactFragment.companion.newInstance(address), R.id.fragment_container, false);
            }
        });

        sheet.show(getChildFragmentManager(), "test");


    }

    @Override
    protected void initViews(View view) {

        // The fragment itself handles copy and explorer clicks, in onClick.
        getBinding().btnCopy.setOnClickListener(this);

        if (getArguments() != null) {
            if (getArguments().containsKey("value")) {
                transaction = getArguments().getParcelable("value");
            }

            if (getArguments().containsKey("id")) {
                transactionId = getArguments().getString("id", "");
            }

            // The cached copy is drawn first, so the screen is filled before the network answers.
            // bindTransaction returns at once when only an id was passed.
            bindTransaction();

            // Always refetches, even with a cached copy, so the view ends up on the copy the
            // server returns.
            loadTransaction(false);

            // The refresh listener is set only when arguments exist, and newInstance always sets
            // them.
            getBinding().swipeRefresh.setOnRefreshListener(() -> onSwipeRefresh());

        }

        getBinding().transactionNoteExplorer.setOnClickListener(this);

        // ORs the underline flag into the link's existing paint flags, keeping the others.
        getBinding().transactionNoteExplorer.setPaintFlags(getBinding().transactionNoteExplorer.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        binding.btnMore.setOnClickListener(v -> onMoreClick(v));
    }

    @Override
    protected void setupListeners(View view) {
        setupHeader(0, R.string.transaction, 0, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.btn_copy:

                // Copies whatever the address row currently shows, trimmed. For a claim or a
                // mining reward that is the process type text, though the button is hidden in
                // those cases.
                AppUtils.copyToClipboard(activity, getBinding().addressText.getText().toString().trim());

                break;
            case R.id.transaction_note_explorer:

                // Opened with only an id, the transaction is null until the fetch succeeds.
                if (transaction != null) {
                    showFragment(WebViewFragment.newCustomInstance(activity.getString(R.string.note_explorer), transaction.getNoteExpUrl()), R.id.fragment_container, true);
                }

                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflateBindingView(R.layout.fragment_transaction, inflater, container);
    }


    /**
     * Bottom sheet offering two actions on one address. Its state comes only from the package
     * constructor, so a copy recreated through the no-arg constructor has neither an address nor a
     * listener.
     */
    public static class AddressActionSheet extends BottomSheetDialogFragment {

        private PopupTransactionBinding binding;

        private String address;

        private AddressSelectListener listener;

        AddressActionSheet(String address, AddressSelectListener listener) {
            this.address = address;
            this.listener = listener;
        }

        /** Used by the framework when it restores the sheet after the activity is recreated. */
        public AddressActionSheet() {
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            // Inflated with an inflater built from the application instance rather than the one
            // passed in, and not attached to a parent.
            binding = PopupTransactionBinding.inflate(LayoutInflater.from(BaseApplication.instance), null, false);

            return binding.getRoot();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // A sheet restored after recreation has lost its address and listener.
            if (listener == null) {
                dismiss();
                return;
            }

            // This row copies the address to the clipboard and closes the sheet.
            binding.addToContactText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.copyToClipboard(getActivity(), address);
                    dismiss();
                }
            });

            // This row hands the address to the listener, which in TransactionDetailFragment opens
            // AddContactFragment, then closes the sheet.
            binding.copyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onAddressSelected(address);

                    dismiss();
                }
            });

        }

        /**
         * Callback that receives the sheet's address when its contact action is tapped.
         */
        interface AddressSelectListener {

            void onAddressSelected(String address);

        }
    }
}
