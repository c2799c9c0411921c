/*
 * Binds the challenge results card. mapBindings fills twelve slots from the inflated tree, and the
 * private constructor casts them into IncludeChallengeCompletedBinding's fields, with the card at
 * slot 0 as the root. Nothing is bound from data, so the only state is a dirty flag that
 * invalidateAll sets, hasPendingBindings reads and executeBindings clears.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class ChallengeWinnersBinding extends IncludeChallengeCompletedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        // Eleven ids take slots 1 to 11 and slot 0 is the root, which is why mapBindings is asked
        // for 12 entries. A new id needs a new slot and a larger count.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.tvSuccessfullyCompleted, 1);
        VIEWS_WITH_IDS.put(R.id.tvSlowAndSteadyWinsTheRace, 2);
        VIEWS_WITH_IDS.put(R.id.tvYourScore, 3);
        VIEWS_WITH_IDS.put(R.id.tvTotalSteps, 4);
        VIEWS_WITH_IDS.put(R.id.topLayout, 5);
        VIEWS_WITH_IDS.put(R.id.imgCongratulations, 6);
        VIEWS_WITH_IDS.put(R.id.tvBetterLuckNextTime, 7);
        VIEWS_WITH_IDS.put(R.id.tvBetterLuckNextTimeDescription, 8);
        VIEWS_WITH_IDS.put(R.id.rvWinners, 9);
        VIEWS_WITH_IDS.put(R.id.dynamicArcView, 10);
        VIEWS_WITH_IDS.put(R.id.imgSteps, 11);
    }

    public ChallengeWinnersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
    }
    private ChallengeWinnersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor: the arc view from slot 10 is
        // passed first and the root card from slot 0 fourth. A cast throws ClassCastException if
        // the view in that slot has another type.
        super(bindingComponent, root, 0
            , (com.hookedonplay.decoviewlib.DecoView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Removes the binding tag from the root card before setRootTag stores this binding on the
        // same view.
        this.cardView.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass once all fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending. The all-ones initial value is replaced here
                // when the constructor calls this method, since field initializers run before the
                // rest of the constructor body.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view is updated, and hasPendingBindings
            // returns false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
	
}
