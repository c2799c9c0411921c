/*
 * Gives the transaction detail fragment typed access to its views, under field names that differ
 * from several view ids. A subclass maps the inflated layout and calls the protected constructor.
 * The constructor copies each of its seventeen arguments into the final field of the same name,
 * and no field is reassigned after that. The binding declares no variables or observed fields, so
 * it only holds views.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The transaction detail screen (fragment_transaction), with the field names its fragment reads:
 * directionText = transaction_title, amountText = transaction_amount, detailText = transaction_detail,
 * statusText = transaction_status, addressLayout = address_container, addressText = transaction_to,
 * btnCopy = btn_copy, fromLabel = transaction_label_from, walletNameText = transaction_from,
 * btnMore = btnAdd, swipeRefresh = swipeRefreshLayout. The date and fee views keep id names.
 */
public abstract class FragmentTransactionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout addressLayout;
    @NonNull
    public final android.widget.ImageView btnMore;
    @NonNull
    public final android.widget.ImageView btnCopy;
    @NonNull
    public final android.widget.LinearLayout feesContainer;
    /**
     * Not a view but the nested binding of the included title bar; the title bar's own views are
     * reached through it.
     */
    @NonNull
    public final com.selvarel.notes.databinding.ItemTitleBarBinding headerBinding;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    /**
     * amountText, detailText and directionText are typed as plain TextView while the other texts
     * are AppCompatTextView, so the subclass's casts must match these types.
     */
    @NonNull
    public final android.widget.TextView amountText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView transactionDate;
    @NonNull
    public final android.widget.TextView detailText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView transactionFees;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView walletNameText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView transactionLabelFees;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView fromLabel;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView transactionNoteExplorer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView statusText;
    @NonNull
    public final android.widget.TextView directionText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView addressText;

    /**
     * Parameter order follows the field list. Some neighbouring parameters share a type, such as
     * btnMore and btnCopy, or the five AppCompatTextViews from walletNameText to statusText. A
     * swap among these would still compile, so callers must keep this order exactly.
     */
    protected FragmentTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.LinearLayout addressLayout,
            android.widget.ImageView btnMore,
            android.widget.ImageView btnCopy,
            android.widget.LinearLayout feesContainer,
            com.selvarel.notes.databinding.ItemTitleBarBinding headerBinding,
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh,
            android.widget.TextView amountText,
            androidx.appcompat.widget.AppCompatTextView transactionDate,
            android.widget.TextView detailText,
            androidx.appcompat.widget.AppCompatTextView transactionFees,
            androidx.appcompat.widget.AppCompatTextView walletNameText,
            androidx.appcompat.widget.AppCompatTextView transactionLabelFees,
            androidx.appcompat.widget.AppCompatTextView fromLabel,
            androidx.appcompat.widget.AppCompatTextView transactionNoteExplorer,
            androidx.appcompat.widget.AppCompatTextView statusText,
            android.widget.TextView directionText,
            androidx.appcompat.widget.AppCompatTextView addressText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressLayout = addressLayout;
        this.btnMore = btnMore;
        this.btnCopy = btnCopy;
        this.feesContainer = feesContainer;
        this.headerBinding = headerBinding;
        this.swipeRefresh = swipeRefresh;
        this.amountText = amountText;
        this.transactionDate = transactionDate;
        this.detailText = detailText;
        this.transactionFees = transactionFees;
        this.walletNameText = walletNameText;
        this.transactionLabelFees = transactionLabelFees;
        this.fromLabel = fromLabel;
        this.transactionNoteExplorer = transactionNoteExplorer;
        this.statusText = statusText;
        this.directionText = directionText;
        this.addressText = addressText;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since there are no observed fields to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Claims every variable id and stores nothing, so a variable that is set never reaches the
        // views.
        return true;
    }
}
