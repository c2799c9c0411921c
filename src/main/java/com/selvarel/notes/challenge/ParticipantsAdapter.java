package com.selvarel.notes.challenge;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.recycler.adapter.BindingListAdapter;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.UserProfileBinding;
import com.selvarel.notes.model.ChallengeParticipantsData;
import com.selvarel.notes.util.ImageUtils;
import com.selvarel.notes.util.ViewExtensions;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

// Participants adapter
public final class ParticipantsAdapter extends BindingListAdapter<ChallengeParticipantsData, UserProfileBinding> {
   private final HashMap<UserProfileBinding, BindingViewHolder> holders = new HashMap<>();

   @Override
   public void onBindItem(UserProfileBinding binding, ChallengeParticipantsData model) {
      BindingViewHolder holder = this.holders.get(binding);
      // The last visible item shows how many more participants there are.
      AppCompatTextView additionalParticipants = binding.tvTitle;
      // Only the last visible slot, position 9, shows the "+N" counter, when participants are hidden.
      boolean showsMore = holder.getAdapterPosition() == this.maxVisibleItems - 1 && this.getItems().size() > this.maxVisibleItems;
      ViewExtensions.setVisible(additionalParticipants, showsMore);

      if (showsMore) {
         TextView additionalText = binding.tvTitle;
         // N is total minus shown plus one, because this slot replaces a participant. For example,
         // 14 participants gives 10 rows and "+5".
         additionalText.setText("+" + (this.getItems().size() - this.getItemCount() + 1));
         TextView name = binding.tvSubtitle;
         // INVISIBLE keeps the name's space in the layout. Recycled views need VISIBLE set again
         // in the other branch.
         name.setVisibility(View.INVISIBLE);
      } else {
         TextView name = binding.tvSubtitle;
         name.setVisibility(View.VISIBLE);
      }

      ImageView joined = binding.imageEdit;
      ViewExtensions.setVisible(joined, Objects.equals(model.isJoined(), "1"));
      if (TextUtils.isEmpty(model.getProfileImage())) {
         binding.imageProfile.setImageResource(R.drawable.profile_placeholder);
      } else {
         ImageUtils.loadUrlWithPlaceholder(binding.imageProfile, model.getProfileImage(),
            R.drawable.profile_placeholder);
      }

      // Shows the first name and the last-name initial, such as "Ann L.". A null or empty last
      // name is logged, and the first name is shown alone.
      try {
         TextView name = binding.tvSubtitle;
         String nameText = String.format(Locale.ENGLISH, "%s %s.",
                 new Object[]{model.getFirstName(), Character.valueOf(model.getLastName().charAt(0))});
         name.setText(nameText);
      } catch (Exception e) {
         e.printStackTrace();
         binding.tvSubtitle.setText(model.getFirstName());
      }

   }

   @Override
   public void onBindBinding(UserProfileBinding binding, BindingViewHolder holder) {
      super.onBindBinding(binding, holder);
      // onBindItem reads the holder of its own binding to find its adapter position.
      this.holders.put(binding, holder);
      binding.getRoot().setOnClickListener(holder.getOnClickListener());
   }

   private final int maxVisibleItems;

   @Override
   public int getItemCount() {
      int itemCount = super.getItemCount();
      int maxVisibleItems = this.maxVisibleItems;
      // Caps the displayed rows at maxVisibleItems (10). Lists with 10 or fewer items show in
      // full.
      return itemCount <= maxVisibleItems ? super.getItemCount() : maxVisibleItems;
   }

   public ParticipantsAdapter() {
      super(R.layout.item_participants);
      this.maxVisibleItems = 10;
   }
}
