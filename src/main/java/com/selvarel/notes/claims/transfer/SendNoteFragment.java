/*
 * Form that sends an amount to the address passed in as "to", with a fee estimate fetched from the
 * server before each send. Leaving the amount field or pressing its editor action asks for an
 * estimate, which stores the fee in note and fills in the fee, amount to send and total. Any later
 * text change clears that estimate, so a send always uses a fee for the amount now typed.
 * submitNote checks the remaining balance and the field, fetches an estimate first when none is
 * stored and calls itself again once it arrives, then posts the send and opens SendSuccessFragment
 * on success.
 */
package com.selvarel.notes.claims.transfer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.databinding.InputFormBinding;
import com.selvarel.notes.model.BalanceInfo;
import com.selvarel.notes.model.UserProfile;
import com.selvarel.notes.model.response.BaseResponse;
import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.ui.core.MyApp;
import com.selvarel.notes.util.AppUtils;
import com.selvarel.notes.util.DialogUtils;
import com.selvarel.notes.util.LoadingDialog;
import com.selvarel.notes.util.TextViewHelper;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendNoteFragment extends BindingFragment<InputFormBinding> {

    /**
     * Fee from the latest estimate; empty or null means no estimate holds for the current amount.
     */
    private String note;
    /**
     * Account balance parsed in initViews; 0 when there is no account or it cannot be parsed.
     */
    private double balance;
    private String toAddress;
    private Dialog progressDialog;
    private String minimumAmount;
    /**
     * Balance left after the send according to the latest estimate; a negative value blocks
     * submitNote.
     */
    private String remainingBalance;
    /**
     * Set just before an estimate is requested and cleared by every text change, so an estimate
     * for an amount typed over since is not shown or used.
     */
    private boolean amountEdited = false;

    private void onAmountChanged() {
        // Clamps the amount to the balance, e.g. balance 5.0 and input 7 leaves "5.0" in the
        // field.
        if (!TextUtils.isEmpty(getAmountText()) && getAmount() > balance) {
            setAmountSilently("" + balance);
        }
        amountEdited = false;
        getBinding().contentLayout.setVisibility(View.GONE);
        note = "";
        remainingBalance = null;
    }

    private void fetchEstimation(boolean submitAfter) {
        // Stops when the amount is below the minimum, there is no network or the fragment is not
        // visible.
        if (!validateMinimumAmount() || !isNetworkAvailable() || !isVisible()) return;
        // get balance info
        showProgress();
        ApiClient.getService().calculateTransactionEstimation(toAddress, getAmountText()).
                enqueue(new Callback<ListResponse<BalanceInfo>>() {
                    @Override
                    public void onResponse(Call<ListResponse<BalanceInfo>> call, Response<ListResponse<BalanceInfo>> response) {
                        // Closed here even when a send follows: submitNote opens it again for the
                        // send request, and its early returns must not leave it open.
                        hideLoading();
                        if (response.body() != null && response.body().getSettings().isSuccess()) {
                            if (amountEdited) {
                                getBinding().contentLayout.setVisibility(View.VISIBLE);
                                try {
                                    // An empty data list throws here; the catch leaves note unset,
                                    // so no send follows.
                                    BalanceInfo balanceInfo = response.body().getData().get(0);
                                    remainingBalance = balanceInfo.remainingBalance;
                                    // on success store note fee and show balance details
                                    note = balanceInfo.txnFee;
                                    // The profile is used only to format each value: each
                                    // setBalance is followed by formatBalance into one label.
                                    UserProfile profile = new UserProfile();
                                    profile.setBalance(note);

                                    getBinding().hintText.setText(profile.formatBalance());
                                    profile.setBalance(balanceInfo.amountToSend);
                                    getBinding().labelSecond.setText(profile.formatBalance());
                                    profile.setBalance(balanceInfo.totalAmount);
                                    getBinding().statusText.setText(profile.formatBalance());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Lets submitNote continue only when this estimate actually stored a
                            // fee.
                            if (submitAfter && !TextUtils.isEmpty(note)) {
                                submitNote();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ListResponse<BalanceInfo>> call, Throwable t) {
                        hideLoading();
                    }
                });
    }

    private boolean validateMinimumAmount() {
        // An empty field passes; a smaller amount is raised to the minimum and the error is shown.
        if (!TextUtils.isEmpty(getAmountText()) && getAmount() < MyApp.getMinAmount(activity)) {
            // Pattern "0" with up to 12 fraction digits prints plain decimals such as "0.001",
            // with no exponent or grouping.
            DecimalFormat df = new DecimalFormat("0");
            df.setMaximumFractionDigits(12);
            setAmountSilently(df.format(MyApp.getMinAmount(activity)));
            getBinding().layoutFirst.setError(String.format(getString(R.string.minimum_amount_validation), minimumAmount));
            // Refocuses the field and opens the keyboard after 500 ms.
            handler.sendEmptyMessageDelayed(0, 500);
            return false;
        }
        return true;
    }

    private String getAmountText() {
        return getBinding().inputFirst.getText().toString().trim();
    }

    /**
     * Returns 0 for empty or unparseable text, so such input never exceeds the balance.
     */
    private double getAmount() {
        String text = getAmountText();
        if (!TextUtils.isEmpty(text)) {
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0d;
    }

    public static SendNoteFragment newInstance(String to) {
        Bundle args = new Bundle();
        args.putString("to", to);
        SendNoteFragment fragment = new SendNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles the delayed message from validateMinimumAmount on the thread that created this
     * fragment.
     */
    private Handler handler = new Handler(this::focusAmountField);

    @SuppressWarnings("UnusedReturnValue")
    private boolean focusAmountField(Message message) {
        getBinding().inputFirst.requestFocus();
        TextViewHelper.showKeyboard(activity, getBinding().inputFirst);
        return false;
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        amountEdited = true;
        fetchEstimation(false);
        // Returning false leaves the event unconsumed so the default editor action still runs.
        return false;
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            amountEdited = true;
            fetchEstimation(false);
        }
    }

    private void submitNote() {
        // An unparseable remaining balance is printed and ignored; only a parsed negative value
        // stops the send.
        if (!TextUtils.isEmpty(remainingBalance)) {
            try {
                double remBalance = Double.parseDouble(remainingBalance);
                if (remBalance < 0) {
                    DialogUtils.showToast(activity, getString(R.string.low_balance_error));
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // A null result from validateField for the amount stops the send.
        if (null == validateField(getBinding().inputFirst,
                getBinding().layoutFirst, "amount")) {
            return;
        }
        if (TextUtils.isEmpty(note)) {
            amountEdited = true;
            // Fetches a fee first; the estimate callback calls submitNote again, which passes this
            // check once note is filled.
            fetchEstimation(true);
            return;
        }

        if (!isNetworkAvailable()) return;

        showProgress();
        // Sends the address, amount text, fee and the trimmed second input.
        ApiClient.getService().sendNote(toAddress, getAmountText(), note,
                TextViewHelper.getTrimmedText(getBinding().inputSecond))
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        hideLoading();
                        if (response.body() != null && response.body().getSettings().isSuccess()) {
                            AppUtils.hideKeyboard(activity, getBinding().inputFirst);
                            // Opened as a sent result not from the feed, so its continue button
                            // returns to the home tab.
                            showFragment(SendSuccessFragment.newInstance(getAmountText(),
                                    toAddress, true, false), R.id.fragment_container, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        hideLoading();
                    }
                });
    }

    private void setAmountSilently(String amount) {
        // The watcher is removed so setting the text does not run onAmountChanged and clear the
        // estimate again.
        getBinding().inputFirst.removeTextChangedListener(amountWatcher);
        getBinding().inputFirst.setText(amount);
        getBinding().inputFirst.setSelection(amount.length());
        getBinding().inputFirst.addTextChangedListener(amountWatcher);
    }

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onAmountChanged();
        }
    };

    @Override
    public boolean isBackAllowed() {
        AppUtils.hideKeyboard(activity, getBinding().inputFirst);
        return super.isBackAllowed();
    }

    @Override
    public void hideLoading() {
        // Dismisses only a dialog this fragment opened, and clears the field so showProgress can
        // open a new one.
        if (progressDialog != null) {
            LoadingDialog.dismissIfShowing();
            progressDialog = null;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initViews(View view) {
        // Without arguments no listeners are attached to the amount field and no recipient is set.
        if (getArguments() != null) {
            UserProfile account = MyApp.getFirstAccount();
            if (account != null) {
                getBinding().footerBinding.barTitle.setText(account.formatBalanceWithOptions(false, true));
                try {
                    balance = Double.parseDouble(account.getBalance());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            if (getArguments().containsKey("to")) {
                toAddress = getArguments().getString("to", "");
                getBinding().labelFirst.setText(toAddress);

                getBinding().actionButton.setOnClickListener(this);
            }
            getBinding().inputFirst.addTextChangedListener(amountWatcher);
            getBinding().inputFirst.setOnEditorActionListener(this:: onEditorAction);
            getBinding().inputFirst.setOnFocusChangeListener(this::onFocusChanged);
        }
        // Text form of the minimum, used in the validation error message.
        minimumAmount = MyApp.getMinAmountText(activity);
    }

    @Override
    protected void setupListeners(View view) {
        TextViewHelper.showKeyboard(activity, getBinding().inputFirst);
        setupHeader(0, R.string.send_notes, 0, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnVerify) {
            submitNote();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateBindingView(R.layout.fragment_send_note, inflater, container);
    }

    @Override
    public void showProgress() {
        // At most one dialog is opened, however many requests are started.
        if (progressDialog == null) {
            progressDialog = LoadingDialog.showProgress(getActivity());
        }
    }
}
