/*
 * Shows a bottom sheet asking the user to confirm sending a tip of a given amount to a named
 * person, and reports the answer through TipConfirmListener. Factory.newInstance packs name and
 * amount into the fragment arguments, onCreate reads them back, and onViewCreated builds the bold
 * message and hooks the two tappable texts. Tapping okay calls onConfirm without dismissing, and
 * closing the sheet calls onDismissed.
 */
package com.selvarel.notes.feed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvarel.notes.databinding.FeedTipConfirmationBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jaychang.st.SimpleText;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TipConfirmDialog extends BottomSheetDialogFragment {

    /**
     * Shared creator; newInstance is the intended way to build the dialog with its arguments.
     */
    public static final Factory factory = new Factory(null);
    private FeedTipConfirmationBinding binding;
    public String name;
    public String amount;
    private TipConfirmListener listener;
    private HashMap viewCache;

    /**
     * Empties the view cache when one exists; with no cache nothing happens.
     */
    public void clearCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public final TipConfirmListener getListener() {
        return listener;
    }

    public final void setListener(TipConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Missing arguments or a missing key both end up as an empty string, so name and amount
        // are never null after onCreate.
        String value = bundle != null ? bundle.getString("name", "") : null;
        this.name = value == null ? "" : value;
        bundle = this.getArguments();
        value = bundle != null ? bundle.getString("amount", "") : null;
        this.amount = value == null ? "" : value;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FeedTipConfirmationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, including back presses and taps outside the sheet.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (binding != null && binding.okayText != null) {
            binding.okayText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Confirming does not close the sheet; the listener must dismiss it if needed.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
        }

        if (binding != null && binding.titleText != null) {
            binding.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // dismiss() also ends in onDismiss, which notifies the listener as well.
                    dismiss();
                    if (listener != null) {
                        listener.onDismissed();
                    }
                }
            });
        }

        // With amount "5" the sentence reads "Are you sure you want to send 5 Notes as tip to "
        // plus the name. first() then bolds the first occurrence of the amount and of the name.
        SimpleText message = SimpleText.from("Are you sure you want to send " + this.amount + " Notes as " +
                "tip to " + this.name);
        message.first(String.valueOf(this.amount));
        message.bold();
        message.first(String.valueOf(this.name));
        message.bold();
        if (binding != null && binding.detailText != null) {
            binding.detailText.setText(message);
        }
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Takes a marker argument that is ignored and delegates to the private constructor.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Storing the values as arguments keeps them when the system recreates the fragment.
         */
        public final TipConfirmDialog newInstance(String name, String amount) {
            TipConfirmDialog dialog = new TipConfirmDialog();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("amount", amount);
            dialog.setArguments(bundle);
            return dialog;
        }
    }

    public interface TipConfirmListener {
        public void onDismissed();

        void onConfirm();
    }
}
