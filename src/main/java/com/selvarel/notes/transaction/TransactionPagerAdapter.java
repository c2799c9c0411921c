package com.selvarel.notes.transaction;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.q;

import com.selvarel.notes.R;
import com.selvarel.notes.claims.ClaimedNotesFragment;

/**
 * Both pages are built once in the constructor and the same instances are returned every time, so
 * their state survives tab switches.
 */
public class TransactionPagerAdapter extends q {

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
     * Must agree with the positions handled in t and f. Any index outside 0 and 1 gets null from
     * t.
     */
    @Override
    public int d() {
        return 2;
    }

    @Override
    public CharSequence f(int position) {

        switch (position) {
            case 0:
                return context.getString(R.string.transactions);
            case 1:
                return context.getString(R.string.unclaimed_notes);
            default:
                return super.f(position);
        }
    }

    @Override
    public Fragment t(int position) {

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
