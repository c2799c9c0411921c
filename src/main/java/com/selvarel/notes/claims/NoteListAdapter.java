/*
 * Binds a list of ClaimNote items into RecyclerView rows showing amount, added date, expiry date,
 * reference and scan counts, and a passcode that can be revealed and copied. Expired notes are
 * drawn in the disabled colour with a grey lock, and their passcode controls stay hidden. Taps in
 * NoteViewHolder either change the item's isSelected flag and rebind that one row, or open
 * DisplayNoteFragment through the BaseActivity held in contextRef. setItems must run before rows
 * are bound, because binding and clicks index straight into the same list, which stays null until
 * then.
 */
package com.selvarel.notes.claims;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.UnclaimedNoteItemBinding;
import com.selvarel.notes.model.ClaimNote;
import com.selvarel.notes.model.UserProfile;
import com.selvarel.notes.ui.core.BaseActivity;
import com.selvarel.notes.ui.core.BaseRecyclerAdapter;
import com.selvarel.notes.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class NoteListAdapter extends BaseRecyclerAdapter<ClaimNote> {
    private List<ClaimNote> items;
    /**
     * Holding the context weakly keeps the adapter from holding the activity alive; every use
     * after the constructor checks get() for null first.
     */
    private WeakReference<Context> contextRef;
    private int textColor;
    private int disabledColor;

    public NoteListAdapter(Context context) {
        contextRef = new WeakReference<>(context);
        // Both colours are resolved once here from the live context and reused on every bind
        // instead of being looked up per row.
        textColor = contextRef.get().getResources().getColor(R.color.black);
        disabledColor = contextRef.get().getResources().getColor(R.color.disable_color);
    }


    @Override
    public List<ClaimNote> getItems() {
        // Returns the very list passed to setItems, or null if it was never called.
        return items;
    }

    @Override
    public void setItems(List<ClaimNote> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class NoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private UnclaimedNoteItemBinding binding;

        public NoteViewHolder(UnclaimedNoteItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(this);
            this.binding.trailingIcon.setOnClickListener(this);
            this.binding.leadingIcon.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // The holder can report NO_POSITION while its row is being removed or re-laid out;
            // returning early avoids calling items.get(-1).
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            boolean update = true;
            switch (view.getId()) {
                // A view whose id is ivPasswordVisibility marks the note as selected, so the next
                // bind shows the decrypted passcode and swaps which icon is visible.
                case R.id.ivPasswordVisibility:
                    items.get(getAdapterPosition()).isSelected = true;
                    break;
                // A view whose id is ivPasswordCopy copies the passcode text now on screen, then
                // clears the selection so the passcode is hidden again.
                case R.id.ivPasswordCopy:
                    AppUtils.copyToClipboardWithMessage(view.getContext(), binding.subtitleText.getText().toString(),
                            (view.getContext().getString(R.string.passcode_copied_clipboard)));

                    items.get(getAdapterPosition()).isSelected = false;
                    break;
                // Any other id, including the row root, opens the note in DisplayNoteFragment;
                // expired notes ignore the tap, and nothing happens when the context is gone or is
                // not a BaseActivity.
                default:
                    if (contextRef.get() != null && (contextRef.get() instanceof BaseActivity)) {
                        ClaimNote note = getItems().get(getAdapterPosition());
                        if (!note.isExpired()) {
                            ((BaseActivity) contextRef.get()).replaceFragment(
                                    DisplayNoteFragment.newInstance(false, note),
                                    R.id.fragment_container, true);
                        }
                    }
                    // Opening a screen changes no row state, so no rebind is requested.
                    update = false;
            }
            if (update) {
                notifyItemChanged(getAdapterPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoteViewHolder) {
            NoteViewHolder noteViewHolder = (NoteViewHolder) holder;
            final ClaimNote item = items.get(position);
            // A throwaway UserProfile is used only to run its balance formatting on this note's
            // amount.
            UserProfile up = new UserProfile();
            up.setBalance(item.getAmount());
            noteViewHolder.binding.amountText.setText(up.formatBalanceWithOptions(false, true));
            noteViewHolder.binding.dateText.setText(AppUtils.toLocalDateFromUtc(item.getAddedDate()));
            noteViewHolder.binding.statusText.setText(AppUtils.toDisplayDate(item.getExpiryDate()));
            boolean isExpired = item.isExpired();
            noteViewHolder.binding.label2Text.setText(isExpired ? R.string.expired : R.string.expiry);
            noteViewHolder.binding.amountText.setTextColor(isExpired ? disabledColor : textColor);
            noteViewHolder.binding.dateText.setTextColor(isExpired ? disabledColor : textColor);
            noteViewHolder.binding.statusText.setTextColor(isExpired ? disabledColor : textColor);
            noteViewHolder.binding.label1Text.setTextColor(isExpired ? disabledColor : textColor);
            noteViewHolder.binding.label2Text.setTextColor(isExpired ? disabledColor : textColor);
            noteViewHolder.binding.subtitleText.setTextColor(isExpired ? disabledColor : textColor);
            noteViewHolder.binding.titleText.setTextColor(isExpired ? disabledColor : textColor);
            noteViewHolder.binding.iconImage.setImageResource(isExpired ? R.drawable.icon_lock_grey : R.drawable.icon_lock_yellow);
            // The passcode area appears only for a non-expired note that has a passcode. In that
            // case exactly one icon shows: trailingIcon while unselected, leadingIcon while
            // selected.
            boolean passcodeShown = !isExpired && !TextUtils.isEmpty(item.passcode);
            noteViewHolder.binding.trailingIcon.setVisibility(
                    !item.isSelected && passcodeShown ?
                            View.VISIBLE : View.GONE);
            noteViewHolder.binding.leadingIcon.setVisibility(
                    item.isSelected && passcodeShown ?
                            View.VISIBLE : View.GONE);

            if (passcodeShown) {
                noteViewHolder.binding.subtitleText.setVisibility(View.VISIBLE);
                // While unselected, the subtitle stays visible with empty text, and
                // decryptPasscode runs only for the selected row. Example: an unexpired note with
                // a passcode and isSelected false gets trailingIcon visible, leadingIcon gone, and
                // a blank subtitle.
                noteViewHolder.binding.subtitleText.setText(
                        item.isSelected && !TextUtils.isEmpty(item.getPasscode()) ?
                                item.decryptPasscode() : "");
            } else {
                noteViewHolder.binding.subtitleText.setVisibility(View.GONE);
            }

            // In case if scan is set to greater than 1, show scan Info.
            noteViewHolder.binding.contentGroup.setVisibility(
                    AppUtils.parseIntOrDefault(item.scanCount, 0) > 1 ?
                            View.VISIBLE : View.GONE
            );
            // Unparsable or missing counts fall back to 0. Example: scansLeft "2" and scanCount
            // "5" give "02 / 05", and contentGroup is visible because 5 > 1; scanCount "1" hides
            // the group, though the label is still set. Locale.ENGLISH keeps the digits ASCII.
            noteViewHolder.binding.label3Text.setText(String.format(Locale.ENGLISH, "%02d / %02d",
                    AppUtils.parseIntOrDefault(item.scansLeft, 0), AppUtils.parseIntOrDefault(item.scanCount, 0)));
            noteViewHolder.binding.titleText.setText(item.getUniqueRef());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 2 is the load-more row.
        if (viewType != 2) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            UnclaimedNoteItemBinding binding =
                    UnclaimedNoteItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new NoteViewHolder(binding);
        } else {
            return createLoadMoreHolder(LayoutInflater.from(parent.getContext()), parent);
        }
    }
}
