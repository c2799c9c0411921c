/*
 * Binds each CardInfo into a CircleProfileBinding row for the affiliate list, showing its name,
 * description and image. A tap anywhere on the row is routed to the adapter's item click listener
 * through the view holder.
 */
package com.selvarel.notes.affiliate;

import android.widget.TextView;

import app.recycler.adapter.BindingListAdapter;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.CircleProfileBinding;
import com.selvarel.notes.model.CardInfo;
import com.selvarel.notes.util.ImageUtils;

public final class AffiliateAdapter extends BindingListAdapter<CardInfo, CircleProfileBinding> {
    public AffiliateAdapter() {
        super(R.layout.item_affiliate);
    }
    @Override
    public void onBindItem( CircleProfileBinding binding,  CardInfo model) {
        TextView tvName = binding.nameText;
        tvName.setText(model.name);
        TextView tvDescription = binding.statusText;
        tvDescription.setText(model.description);
        ImageUtils.loadUrlWithPlaceholder(binding.profileImage, model.image, R.drawable.profile_placeholder);
    }


    @Override
    public void onBindBinding( CircleProfileBinding binding,  BindingListAdapter.BindingViewHolder holder) {
        super.onBindBinding(binding, holder);
        // Setting the listener on the root view makes the entire row respond to taps, not just one
        // child view.
        binding.getRoot().setOnClickListener(holder.getOnClickListener());
    }
}
