/*
 * Drives a form for printing claim notes: the user enters an amount, picks how many notes to print
 * and how many times one note may be scanned, and sets an expiry date, an optional image and an
 * optional six-digit password. Leaving the amount field, pressing the editor action or changing
 * either spinner asks the server for a fee estimate, whose fee string is kept in estimateText and
 * shown in the fees panel. Submitting needs that estimate; if it is missing, submit fetches it
 * first and the estimate callback calls submit again. Typing in the amount field clears both the
 * estimate and the amountEdited flag, so a reply that arrives after a later edit is dropped. The
 * wallet balance, loaded at start and refreshed by a biometric login, caps the amount.
 */
package com.selvarel.notes.claims;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.databinding.NoteFormBinding;
import com.selvarel.notes.model.BalanceInfo;
import com.selvarel.notes.model.ClaimNote;
import com.selvarel.notes.model.LoginData;
import com.selvarel.notes.model.UserProfile;
import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.model.response.SingleResponse;
import com.selvarel.notes.ui.core.BaseApplication;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.ui.core.MyApp;
import com.selvarel.notes.util.AppUtils;
import com.selvarel.notes.util.DialogUtils;
import com.selvarel.notes.util.ImageUtils;
import com.selvarel.notes.util.MultipartBodyHelper;
import com.selvarel.notes.util.PreferenceUtils;
import com.selvarel.notes.util.TextViewHelper;
import com.selvarel.notes.util.UserSession;
import com.jaychang.st.SimpleText;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.selvarel.notes.util.mediapicker.Image.ImagePicker;

public class PrintNotesFragment extends BindingFragment<NoteFormBinding> {

    /**
     * Whether the header shows a back button; initViews replaces this default of true with the
     * "key" argument, which falls back to false when arguments exist but lack the key.
     */
    private boolean showBackButton = true;
    /**
     * Image chosen through the picker; when it is null or missing on disk, submit falls back to
     * the activity's profile image file.
     */
    private File imageFile;
    /**
     * Taken from the profile's wallet address and sent as the first argument to both the estimate
     * call and the print call.
     */
    private String currencyCode;
    /**
     * Fee string from the latest estimate reply; empty means there is no valid estimate, which
     * makes submit fetch one first.
     */
    private String estimateText;
    /**
     * Chosen expiry day, 30 days ahead by default; only its date fields matter, because the
     * request appends a fixed end-of-day time.
     */
    private Calendar expiryDate;
    /**
     * Earliest day the picker allows: tomorrow, counted from when the view was initialised.
     */
    private Calendar minDate;
    /**
     * Selected number of notes to print, read from the first spinner; it stays zero until a
     * spinner selection fires.
     */
    private int noteCount;
    /**
     * Selected number of allowed scans per note; when more than one note is chosen, the scan
     * spinner is reset to its first item.
     */
    private int scanCount = 1;
    /**
     * Set true just before an estimate is requested and cleared by any typed change, so an
     * estimate reply is applied only if the text has not changed since the request.
     */
    private boolean amountEdited;
    /**
     * Wallet balance as a number, used to cap the typed amount; it stays 0.0 if the profile
     * balance cannot be parsed.
     */
    private double balance;

    /**
     * Every text change runs onAmountChanged; setAmountTextSilently detaches this watcher while it
     * writes, so the clamp in onAmountChanged does not re-enter itself.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            onAmountChanged();
        }
    };

    /**
     * Remaining balance reported by the estimate; a negative value blocks submission, while an
     * empty or unparseable one does not.
     */
    private String availableBalance;

    /**
     * Caps the amount at the balance and invalidates the shown estimate. For example, with a
     * balance of 5.0, typing 7 replaces the text with "5.0"; the fees panel is hidden and
     * estimateText is cleared, so submit must fetch a fresh estimate.
     */
    private void onAmountChanged() {
        if (!TextUtils.isEmpty(getAmountText())) {
            if (getAmountValue() > balance) {
                setAmountTextSilently("" + balance);
            }
        }
        amountEdited = false;
        getBinding().feesContainer.setVisibility(View.GONE);
        estimateText = "";
    }

    /**
     * Requests the fee estimate for one unit of the amount. When fromSubmit is true and the reply
     * carries a fee, the print request is sent straight after, completing a submit that had no
     * estimate.
     */
    private void requestEstimate(boolean fromSubmit) {
        if (!validateAmount()) {
            return;
        }

        // With more than one note the whole amount is sent; with one note it is split across the
        // allowed scans, so 8 with one note and four scans sends 2.0.
        double amount = noteCount > 1 ? getAmountValue() : getAmountValue() / scanCount;

        // Eight fixed decimals in the English locale keep a dot separator and avoid exponent
        // notation, so 2.0 becomes "2.00000000".
        final String amountStr = (String.format(Locale.ENGLISH, "%.8f", Double.valueOf(amount)));
        if (TextUtils.isEmpty(amountStr)) {
            return;
        }

        if (!isNetworkAvailable()) {
            return;
        }
        setLoading(true);
        final Call<ListResponse<BalanceInfo>> call = ApiClient.getService().calculateTransactionEstimation(
                currencyCode,
                amountStr);
        call.enqueue(new Callback<ListResponse<BalanceInfo>>() {
            @Override
            public void onFailure(Call<ListResponse<BalanceInfo>> call, Throwable t) {
                setLoading(false);
            }

            @Override
            public void onResponse(Call<ListResponse<BalanceInfo>> call, Response<ListResponse<BalanceInfo>> response) {
                setLoading(false);

                // A failed or unsuccessful reply leaves the panel hidden and estimateText empty,
                // so a later submit asks again.
                if (response.body() == null || !response.body().getSettings().isSuccess()) {
                    return;
                }
                // A change to the amount text after the request cleared this flag, which makes
                // this reply stale.
                if (!amountEdited) {
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                // The view may be gone or hidden by the time the reply arrives; binding writes are
                // skipped then.
                if (!isVisible()) {
                    return;
                }
                getBinding().feesContainer.setVisibility(View.VISIBLE);
                try {
                    // Only the first entry of the data list is used; an empty list or a formatting
                    // failure lands in the catch below and leaves the panel shown with whatever
                    // was set before the failure.
                    final BalanceInfo balance = response.body().getData().get(0);
                    availableBalance = balance.remainingBalance;
                    estimateText = balance.txnFee;

                    final UserProfile userProfile = new UserProfile();
                    userProfile.setBalance(estimateText);
                    binding.estimatedFees.setText(userProfile.formatBalance());

                    userProfile.setBalance(balance.amountToSend);
                    binding.amountToBeSendText.setText(userProfile.formatBalance());

                    userProfile.setBalance(balance.totalAmount);
                    binding.totalAmount.setText(userProfile.formatBalance());
                    // The label names scans when more than one scan is allowed and notes
                    // otherwise; four scans, for example, shows 4 with "Scans".
                    binding.finalTotalAmountLabel.setText(getString(R.string.total_final_amount_format,
                            scanCount > 1 ? scanCount : noteCount, scanCount > 1 ? "Scans" : "Notes"));
                    // The final total is formatted with the factor noteCount * scanCount, which
                    // undoes the split made before the request; one note with four scans passes 4.
                    binding.finalTotalAmount.setText(userProfile.formatBalanceMultiplied(noteCount * scanCount));

                    if (fromSubmit && !TextUtils.isEmpty(estimateText)) {
                        submitPrintRequest();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns false for an empty amount. For an amount under the app minimum, it writes the
     * minimum into the field without triggering the watcher, shows an error and schedules
     * refocusing of the field.
     */
    private boolean validateAmount() {
        String amountText = getAmountText();
        if (TextUtils.isEmpty(amountText)) {
            return false;
        } else if (!TextUtils.isEmpty(amountText) && getAmountValue() < MyApp.getMinAmount(activity)) {
            // Set amount to the minimum value
            DecimalFormat decimalFormat = new DecimalFormat("0");
            // The pattern "0" with up to 12 fraction digits prints the minimum as a plain decimal
            // without grouping or exponent, for example 0.0001 as "0.0001".
            decimalFormat.setMaximumFractionDigits(12);
            setAmountTextSilently(decimalFormat.format(MyApp.getMinAmount(activity)));
            getBinding().inputAmount.setError(
                    String.format(getString(R.string.minimum_amount_validation),
                            MyApp.getMinAmountText(activity)));
            // After 500 ms, focusHandler runs onFocusMessage, which moves focus back to the amount
            // field and opens the keyboard.
            focusHandler.sendEmptyMessageDelayed(0, 500);
            return false;
        }
        return true;
    }

    /**
     * Any message this handler receives refocuses the amount field.
     */
    private Handler focusHandler = new Handler(message -> onFocusMessage(message));

    private String getAmountText() {
        return getBinding().editAmount.getText().toString().trim();
    }

    /**
     * Parses the trimmed amount text; empty or unparseable text gives 0.0 rather than an error.
     */
    private double getAmountValue() {
        double amountToTransfer = 0.0;
        String amount = getAmountText();
        if (!TextUtils.isEmpty(amount)) {
            try {
                amountToTransfer = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return amountToTransfer;
    }

    /**
     * Writes the chosen day into expiryDate and refreshes the label.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = (picker, year, month, day) -> onDateSelected(picker, year, month, day);

    /**
     * Stores showBackButton under "key"; initViews reads it back into the field.
     */
    public static PrintNotesFragment newInstance(boolean showBackButton) {
        Bundle args = new Bundle();
        args.putBoolean("key", showBackButton);
        PrintNotesFragment fragment = new PrintNotesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The month is zero-based in both DatePicker and Calendar, so it is copied unchanged.
     */
    private void onDateSelected(DatePicker picker, int year, int month, int day) {
        expiryDate.set(Calendar.YEAR, year);
        expiryDate.set(Calendar.MONTH, month);
        expiryDate.set(Calendar.DAY_OF_MONTH, day);
        updateExpiryLabel();
    }

    /**
     * Returning false leaves the message unconsumed, so the Handler's own handleMessage still
     * runs.
     */
    private boolean onFocusMessage(Message message) {
        getBinding().editAmount.requestFocus();
        TextViewHelper.showKeyboard(activity, getBinding().editAmount);
        return false;
    }

    /**
     * Any editor action requests an estimate; returning false leaves the event unconsumed, so the
     * default action for that key still runs.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        amountEdited = true;
        requestEstimate(false);
        return false;
    }


    /**
     * Losing focus counts as the end of editing and triggers an estimate.
     */
    private void onAmountFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            amountEdited = true;
            requestEstimate(false);
        }
    }

    /**
     * Opens on the current expiry date; the minimum of tomorrow is applied to the picker after it
     * is shown.
     */
    private void showDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, dateSetListener,
                expiryDate.get(Calendar.YEAR), expiryDate.get(Calendar.MONTH),
                expiryDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
    }

    /**
     * Clears the password on every toggle so a hidden field holds no value: submit sends the
     * field's text and marks the password enabled whenever that text is non-empty.
     */
    private void togglePinInput(boolean show) {
        binding.editPassword.setText("");
        if (show) getBinding().editPassword.requestFocus();
        getBinding().inputPassword.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks run in this order: amount field, six-digit password when the switch is on, estimate
     * present, non-negative remaining balance, app minimum, wallet balance. Each failing check
     * returns without sending a request.
     */
    private void submitPrintRequest() {

        if (getValidatedText(R.id.edit_amount, R.id.input_amount, "amount") == null) {
            return;
        }

        // The length filter caps input at six, so this rejects only shorter entries.
        if (binding.switchPassword.isChecked() && binding.editPassword.getText().toString().length() != 6) {
            binding.inputPassword.setError(getString(R.string.password_validation_format, 6));
            return;
        }

        // With no estimate yet, one is fetched with fromSubmit set; its reply re-enters this
        // method once estimateText is filled.
        if (TextUtils.isEmpty(estimateText)) {
            amountEdited = true;
            requestEstimate(true);
            return;
        } else if (!TextUtils.isEmpty(availableBalance)) {
            try {
                if (Double.parseDouble(availableBalance) < 0.00000000d) {
                    DialogUtils.showToast(activity, getString(R.string.low_balance_error));
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (getAmountValue() < MyApp.getMinAmount(activity)) {
            DialogUtils.showToast(activity, getString(R.string.low_balance_error));
            return;
        }

        if (balance < getAmountValue()) {
            DialogUtils.showToast(activity, getString(R.string.low_balance_error));
            return;
        }

        // Image precedence: the picked image, then the activity's profile image; with neither, a
        // "no_image.png" text part is sent in its place.
        File file = null;
        if (imageFile != null && imageFile.exists()) {
            file = imageFile;
        } else if (activity.getProfileImageFile() != null && activity.getProfileImageFile().exists()) {
            file = activity.getProfileImageFile();
        }

        if (!isNetworkAvailable()) {
            return;
        }
        showProgress();
        // The local named noteCount carries scanCount, and printCount carries the noteCount field;
        // printNotes receives printCount first.
        final String noteCount = String.valueOf(scanCount);
        final String printCount = String.valueOf(this.noteCount);
        final String resetPassword = TextViewHelper.getText(binding.editPassword);
        // The password is flagged "Yes" only when the field has text.
        final String isEnable = TextUtils.isEmpty(resetPassword) ? "No" : "Yes";
        final Call<ListResponse<ClaimNote>> call = ApiClient.getService()
                .printNotes(
                        MultipartBodyHelper.createTextBody(currencyCode),
                        MultipartBodyHelper.createTextBody(getAmountText()),
                        MultipartBodyHelper.createTextBody(estimateText),
                        MultipartBodyHelper.createTextBody(getExpiryDateString()),
                        MultipartBodyHelper.createTextBody(TextViewHelper.getTrimmedText(getBinding().editDesc)),
                        MultipartBodyHelper.createImagePart("image", file),
                        file == null ? MultipartBodyHelper.createTextBody("no_image.png") : null,
                        MultipartBodyHelper.createTextBody(printCount),
                        MultipartBodyHelper.createTextBody(noteCount),
                        MultipartBodyHelper.createTextBody(isEnable),
                        MultipartBodyHelper.createTextBody(resetPassword));
        call.enqueue(new Callback<ListResponse<ClaimNote>>() {
            @Override
            public void onFailure(Call<ListResponse<ClaimNote>> call, Throwable t) {
                hideLoading();
            }

            @Override
            public void onResponse(Call<ListResponse<ClaimNote>> call, Response<ListResponse<ClaimNote>> response) {
                hideLoading();

                if (response.body() == null || !response.body().getSettings().isSuccess()) {
                    return;
                }

                final ClaimNote record = response.body().getData().get(0);
                // Opens the note display for the first returned record.
                showFragment(DisplayNoteFragment.newInstance(true, record), R.id.fragment_container, false);
            }
        });
    }

    /**
     * Logs in again with the biometric flag to refresh the profile, then updates the header
     * balance and the balance cap. Does nothing when there is no stored account or no network.
     */
    private void loginWithBiometric() {
        // Get the logged in user profile
        final UserProfile userProfile = MyApp.getFirstAccount();
        if (userProfile == null) {
            return; // User not logged in
        }

        if (!isNetworkAvailable()) {
            return;
        }

        setLoading(true);
        final Call<SingleResponse<LoginData>> call = ApiClient.getService().loginWithPin(
                "bio_metric",
                "1");
        call.enqueue(new Callback<SingleResponse<LoginData>>() {
            @Override
            public void onFailure(Call<SingleResponse<LoginData>> call, Throwable t) {
                setLoading(false);
            }

            @Override
            public void onResponse(Call<SingleResponse<LoginData>> call, Response<SingleResponse<LoginData>> response) {
                setLoading(false);
                // The fragment may have been detached while waiting; the result is then neither
                // saved nor shown.
                if (response.body() == null || !response.body().getSettings().isSuccess() || getActivity() == null || !isAdded()) {
                    return;
                }
                // The new login data replaces the app-wide provider and the saved session before
                // the refreshed first account is read back.
                MyApp.setDataProvider(response.body().getData());
                UserSession.saveUser(activity, response.body().getData());

                // get user profile
                final UserProfile updatedProfile = MyApp.getFirstAccount();
                if (updatedProfile != null) {
                    TextView balanceTextView = (TextView) findView(R.id.top_header_amount);
                    balanceTextView.setText(updatedProfile.formatBalanceWithOptions(false, true));

                    try {
                        balance = Double.parseDouble(updatedProfile.getBalance());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Writes text without running amountWatcher, so neither the balance clamp nor the estimate
     * clearing fires, and puts the cursor at the end.
     */
    private void setAmountTextSilently(String value) {
        getBinding().editAmount.removeTextChangedListener(amountWatcher);
        getBinding().editAmount.setText(value);
        getBinding().editAmount.setSelection(value.length());
        getBinding().editAmount.addTextChangedListener(amountWatcher);
    }

    /**
     * The displayed label uses the device locale.
     */
    private void updateExpiryLabel() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        TextView textView = (TextView) findView(R.id.edit_expired_date);
        textView.setText(dateFormat.format(expiryDate.getTime()));
    }

    /**
     * The request value uses the English locale and a fixed 23:59:59 suffix, so the note lasts
     * until the end of the chosen day.
     */
    private String getExpiryDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return sdf.format(expiryDate.getTime()) + " 23:59:59";
    }

    @Override
    public boolean isBackAllowed() {
        // Hides the keyboard before leaving and leaves the decision to the base class.
        AppUtils.hideKeyboard(activity, getBinding().editAmount);
        return super.isBackAllowed();
    }

    /**
     * Method to init the view
     */

    @Override
    @SuppressLint("SetTextI18n")
    protected void initViews(View fragmentView) {
        if (getArguments() != null) {
            showBackButton = getArguments().getBoolean("key", false);
        }

        expiryDate = Calendar.getInstance(Locale.getDefault());
        expiryDate.add(Calendar.DAY_OF_YEAR, 30);

        minDate = Calendar.getInstance(Locale.getDefault());
        minDate.add(Calendar.DAY_OF_YEAR, 1);

        // The profile, balance, currency and amount listeners are set only when the fragment was
        // created with arguments, as newInstance does.
        if (getArguments() != null) {
            final UserProfile userProfile = MyApp.getFirstAccount();
            if (userProfile != null) {
                getBinding().moneyLayout.barTitle.setText(userProfile.formatBalanceWithOptions(false, true));
                try {
                    balance = Double.parseDouble(userProfile.getBalance());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                currencyCode = userProfile.getWalletAddress();
            }

            getBinding().editAmount.addTextChangedListener(amountWatcher);
            getBinding().editAmount.setOnEditorActionListener((textView, i, keyEvent) -> onEditorAction(textView, i, keyEvent));
            getBinding().editAmount.setOnFocusChangeListener((textView, b) -> onAmountFocusChanged(textView, b));
        }

        loadImageInto(getBinding().uploadImageLayout.avatarView);


        getBinding().uploadImageLayout.avatarView.setOnClickListener(this);
        getBinding().uploadImageLayout.avatarView.setOnClickListener(this);
        getBinding().editExpiredDate.setOnClickListener(this);
        getBinding().btnVerify.setOnClickListener(this);

        // Shows the default expiry, then starts the profile refresh that updates the balance.
        updateExpiryLabel();
        loginWithBiometric();

        // Both spinners start empty and are filled from preferences further down.
        final ArrayAdapter<String> noteCountAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, new ArrayList<String>());
        noteCountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        getBinding().editNoofnotesprint.setAdapter(noteCountAdapter);
        getBinding().editNoofnotesprint.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedNoteCount = noteCountAdapter.getItem(i);
                // Choosing one note enables the scan count; any other count moves scans back to
                // the first item and hides that row.
                if (selectedNoteCount.equalsIgnoreCase("1")) {
                    getBinding().editNooftimescan.setEnabled(true);
                    getBinding().llNoOfTimeAllowScan.setVisibility(View.VISIBLE);
                } else {
                    getBinding().editNooftimescan.setSelection(0);
                    getBinding().editNooftimescan.setEnabled(false);
                    getBinding().llNoOfTimeAllowScan.setVisibility(View.GONE);
                }
                // Both counts are re-read from the spinners, and a non-numeric item gives 0.
                noteCount = AppUtils.parseIntOrDefault(getBinding().editNoofnotesprint.getSelectedItem().toString(), 0);
                scanCount = AppUtils.parseIntOrDefault(getBinding().editNooftimescan.getSelectedItem().toString(), 0);
                amountEdited = true;
                requestEstimate(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Changing the scan count re-reads both counts and requests an estimate, as the note
        // spinner does.
        getBinding().editNooftimescan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                noteCount = AppUtils.parseIntOrDefault(getBinding().editNoofnotesprint.getSelectedItem().toString(), 0);
                scanCount = AppUtils.parseIntOrDefault(getBinding().editNooftimescan.getSelectedItem().toString(), 0);
                amountEdited = true;
                requestEstimate(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        final ArrayAdapter<String> scanCountAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, new ArrayList<String>());
        scanCountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        getBinding().editNooftimescan.setAdapter(scanCountAdapter);

        // The scan spinner lists 1 up to the stored "noteClaimCount", default 10; a value
        // containing anything other than digits leaves the list empty.
        String claimMaxCount = PreferenceUtils.getString(activity, "noteClaimCount", "10");
        if (!TextUtils.isEmpty(claimMaxCount) && TextUtils.isDigitsOnly(claimMaxCount)) {
            int maxClaimCount = Integer.parseInt(claimMaxCount);
            ArrayList<String> spinnerArray = new ArrayList<String>();
            for (int i = 1; i <= maxClaimCount; i++) {
                spinnerArray.add(String.valueOf(i));
            }

            scanCountAdapter.clear();
            scanCountAdapter.addAll(spinnerArray);
            scanCountAdapter.notifyDataSetChanged();
        }

        // The note spinner likewise lists 1 up to the stored "noteGenerateCount".
        String noteMaxCount = PreferenceUtils.getString(activity, "noteGenerateCount", "10");
        if (!TextUtils.isEmpty(noteMaxCount) && TextUtils.isDigitsOnly(noteMaxCount)) {
            int maxNoteCount = Integer.parseInt(noteMaxCount);
            ArrayList<String> spinnerArray = new ArrayList<String>();
            for (int i = 1; i <= maxNoteCount; i++) {
                spinnerArray.add(String.valueOf(i));
            }

            noteCountAdapter.clear();
            noteCountAdapter.addAll(spinnerArray);
            noteCountAdapter.notifyDataSetChanged();
        }


        getBinding().switchPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                togglePinInput(b);
            }
        });
        // Applies the switch's initial state so the password row matches it from the start.
        togglePinInput(getBinding().switchPassword.isChecked());

        // The hint reads "N Amount", with the word Amount in the primary dark colour.
        SimpleText prefix = SimpleText.from("N Amount");
        prefix.first("Amount");
        prefix.textColor(R.color.colorPrimaryDark);
        binding.inputAmount.setHint(prefix);
        binding.editPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    @Override
    public void setStatusBarColor() {
        activity.setWindowBackground(getResources().getDrawable(R.drawable.side_nav_bar), true);
    }

    /**
     * Method to setup the listeners for the view
     */

    @Override
    protected void setupListeners(View fragmentView) {
        // Opens the keyboard on the amount field as soon as the listeners are set up.
        TextViewHelper.showKeyboard(activity, getBinding().editAmount);

        // The left icon appears only when showBackButton is true; both variants show the history
        // icon.
        if (showBackButton) {
            setupHeader(R.drawable.nav_bar_button_selector, R.string.nav_print_notes, R.drawable.history_button_selector, false);
        } else {
            setupHeader(0, R.string.nav_print_notes, R.drawable.history_button_selector, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BaseApplication.isActive is cleared for every picker result, cancelled or not; only an
        // OK result with at least one path replaces imageFile.
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE) {
            BaseApplication.isActive = false;
        }

        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Only the first returned path is used.
            ArrayList<String> returnValue = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
            if (returnValue != null && returnValue.size() > 0) {
                imageFile = new File(returnValue.get(0));
                ImageUtils.loadFileImage(getBinding().uploadImageLayout.avatarView, imageFile, 0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every click hides the keyboard first.
        AppUtils.hideKeyboard(activity, getBinding().editAmount);
        switch (view.getId()) {
            case R.id.btnVerify:
                submitPrintRequest();
                break;
            // When showBackButton is true, this button only re-enables the drawer; otherwise the
            // base class handles the click.
            case R.id.btn_back:
                if (showBackButton) {
                    setDrawerEnabled(true);
                } else {
                    super.onClick(view);
                }
                break;
            case R.id.btn_right:
                // Opens the claimed notes list.
                showFragment(ClaimedNotesFragment.newInstance(true), R.id.fragment_container, true);
                break;
            case R.id.edit_expired_date:
                showDatePicker();
                break;
            case R.id.image_profile:
            case R.id.image_edit:
                pickProfileImage(false, null, 600);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle state) {
        return inflateBindingView(R.layout.fragment_print_notes, inflater, viewGroup);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Method to toggle the views visibility when loading, and when the loading is complete
     */

    public void setLoading(boolean isLoading) {
        binding.progressbar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        binding.btnVerify.setEnabled(!isLoading);
    }
}
