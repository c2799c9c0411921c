/*
 * Supplies the two fixed pages of the history tabs: the transaction list and ClaimedNotesFragment.
 * Each is created once in the constructor and returned as the same instance on every getItem call.
 * Titles come from string resources for positions 0 and 1.
 */
package com.selvarel.notes.transaction;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selvarel.notes.R;
import com.selvarel.notes.claims.ClaimedNotesFragment;

public class TransactionPagerAdapter extends FragmentPagerAdapter {

    private TransactionListFragment transactionsFragment;

    private ClaimedNotesFragment unclaimedFragment;

    private Context context;

    public TransactionPagerAdapter(Context context, @NonNull FragmentManager fm) {
        super(fm);
        this.context = context;

        transactionsFragment = TransactionListFragment.newInstance(false);

        unclaimedFragment = ClaimedNotesFragment.newInstance(false);


    }

    /**
     * Must agree with the positions handled in getItem and getPageTitle. Any index outside 0 and 1
     * gets null from getItem.
     */
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {
            case 0:
                return context.getString(R.string.transactions);
            case 1:
                return context.getString(R.string.unclaimed_notes);
            default:
                // Other positions fall back to the base class, which gives no title.
                return super.getPageTitle(position);
        }
    }

    @Override
    public Fragment getItem(int position) {

        // Returning the held instances lets the history fragment call resetState on the fragment
        // the pager actually shows.
        switch (position) {
            case 0:
                return transactionsFragment;
            case 1:
                return unclaimedFragment;
            default:
                return null;
        }
    }
}
