/*
 * Hosts the transaction history as tabs backed by TransactionPagerAdapter, with the tab strip
 * bound to the pager so titles and swipes stay in step. Selecting a tab calls resetState on that
 * page's fragment, and the back button re-enables the navigation drawer.
 */
package com.selvarel.notes.transaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.TabsBinding;
import com.selvarel.notes.claims.DataBindingFragment;
import com.selvarel.notes.ui.core.BindingFragment;
import com.google.android.material.tabs.TabLayout;

public class TransactionHistoryFragment extends BindingFragment<TabsBinding> {

    @Override
    protected void initViews(View view) {

        TransactionPagerAdapter adapter = new TransactionPagerAdapter(activity, getChildFragmentManager());
        getBinding().viewPager.setAdapter(adapter);

        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);

        // Keeps up to two pages on each side alive, so with two pages neither is destroyed when
        // switching tabs.
        getBinding().viewPager.setOffscreenPageLimit(2);

        // On selection, the page fragment is cast to DataBindingFragment, so every page the
        // adapter returns must extend it. getItem hands back the same instances the pager shows,
        // so resetState reaches the visible page.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((DataBindingFragment) adapter.getItem(tab.getPosition())).resetState();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void setupListeners(View view) {
        setupHeader(R.drawable.nav_bar_button_selector, R.string.nav_transaction_history, 0, false);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Back re-enables the drawer; no other click is handled here.
            case R.id.btn_back: {
                setDrawerEnabled(true);
                break;
            }

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflateBindingView(R.layout.fragment_transaction_history_base, inflater, container);
    }
}
