/*
 * Binds challenge participants into winner rows, each with a background colour, a profile picture,
 * a full name and a challenge count. A row gets the accent colour only when its participant is
 * flagged as a winner with "1" and has the same user id as MyApp's first account; every other row
 * gets white. onBindBinding forwards row clicks to the holder's click listener.
 */
package com.selvarel.notes.challenge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.recycler.adapter.BindingListAdapter;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.UserRowBinding;
import com.selvarel.notes.model.ChallengeParticipantsData;
import com.selvarel.notes.model.UserProfile;
import com.selvarel.notes.ui.core.MyApp;
import com.selvarel.notes.util.ImageUtils;

import java.util.Locale;
import java.util.Objects;

// Winners adapter
public final class WinnersAdapter extends BindingListAdapter<ChallengeParticipantsData, UserRowBinding> {
   @Override
   public void onBindItem(UserRowBinding binding, ChallengeParticipantsData model) {
      View root;
      Context context;
      int colorRes;
      // Highlight the row when the current user is a winner.
      highlight: {
         // The winner flag is a string, so only the exact text "1" counts.
         if (Objects.equals(model.isWinner(), "1")) {
            String userId = model.getUserId();
            UserProfile user = MyApp.getFirstAccount();
            if (Objects.equals(userId, user.getUserId())) {
               root = binding.getRoot();
               context = binding.getRoot().getContext();
               colorRes = R.color.colorAccent;
               break highlight;
            }
         }

         root = binding.getRoot();
         context = binding.getRoot().getContext();
         colorRes = R.color.white;
      }

      // A colour is set on every bind, so a recycled row that was highlighted turns white again
      // when it shows someone else.
      root.setBackgroundColor(ContextCompat.getColor(context, colorRes));

      // TextUtils.isEmpty is true for both null and "", and either one gets the placeholder
      // drawable.
      if (TextUtils.isEmpty(model.getProfileImage())) { //profile image url
         binding.ciImage.setImageResource(R.drawable.profile_placeholder);
      } else {
         ImageUtils.loadUrlWithPlaceholder(binding.ciImage, model.getProfileImage(),
            R.drawable.profile_placeholder);
      }

      //set Name as player name
      TextView name = binding.tvName;
      String nameText = String.format(Locale.ENGLISH, "%s %s", new Object[]{model.getFirstName(),
              model.getLastName()});
      name.setText(nameText);
      TextView steps = binding.tvTimeAgo;
      steps.setText(model.getChallengeCount());
   }

   @Override
   public void onBindBinding(UserRowBinding binding, BindingViewHolder holder) {
      super.onBindBinding(binding, holder);
      // Clicks anywhere on the row go to the listener the holder supplies.
      binding.getRoot().setOnClickListener(holder.getOnClickListener());
   }

   public WinnersAdapter() {
      super(R.layout.item_winners);
   }
}
