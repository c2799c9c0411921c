/*
 * Builds the challenge creation form's binding from the inflated layout, with two nested bindings:
 * one for the header and one for the reward and fee summary. mapBindings fills a 34-slot array:
 * the root at slot 0, the two includes at slots 1 and 2, and 31 views found by id at slots 3 to
 * 33. The private constructor casts each slot, passes it to EditFormBinding and registers both
 * includes as contained bindings. The dirty-flag methods track one full-rebind bit for the form
 * and forward each call to both includes, so invalidating, querying or executing the form covers
 * the whole screen.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.selvarel.notes.R;

/**
 * Binding of fragment_create_challenge. Slots: 0 root, 1 include header_layout_top0 (headerBinding),
 * 2 include include_reward_fees (includeRewardFees), 3 to 33 the views with ids, in layout order.
 */
public class CreateChallengeBinding extends EditFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to 34, the same slot count mapBindings is given, so the table matches the array it
        // builds.
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        // Both includes sit directly in slot 0. The three parallel arrays pair each layout name
        // with its slot (1 or 2) and its layout resource by position, so they must keep the same
        // order and length.
        sIncludes.setIncludes(0, new String[] {"header_layout_top0", "include_reward_fees"}, new int[] {1, 2}, new int[] {R.layout.header_layout_top0, R.layout.include_reward_fees});
        sViewsWithIds = new SparseIntArray();
        // Slots start at 3 because slots 0 to 2 hold the root and the two includes.
        sViewsWithIds.put(R.id.guideline_vertical_start, 3);
        sViewsWithIds.put(R.id.guideline_vertical_end, 4);
        sViewsWithIds.put(R.id.tvChallengeImageTitle, 5);
        sViewsWithIds.put(R.id.ivImage, 6);
        sViewsWithIds.put(R.id.ivImagePicker, 7);
        sViewsWithIds.put(R.id.tvChallengeDetailTitle, 8);
        sViewsWithIds.put(R.id.inputChallengeName, 9);
        sViewsWithIds.put(R.id.etChallengeName, 10);
        sViewsWithIds.put(R.id.inputNumberOfSteps, 11);
        sViewsWithIds.put(R.id.etNumberOfSteps, 12);
        sViewsWithIds.put(R.id.tvDurationTitle, 13);
        sViewsWithIds.put(R.id.radioGroup, 14);
        // The four preset duration buttons, slots 15 to 18, are mapped apart from their RadioGroup
        // at slot 14, so each one is its own field.
        sViewsWithIds.put(R.id.rbOneDay, 15);
        sViewsWithIds.put(R.id.rbOneWeek, 16);
        sViewsWithIds.put(R.id.rbTwoWeeks, 17);
        sViewsWithIds.put(R.id.rbOneMonth, 18);
        sViewsWithIds.put(R.id.btnCustomDates, 19);
        sViewsWithIds.put(R.id.inputChallengeStart, 20);
        sViewsWithIds.put(R.id.etChallengeStart, 21);
        sViewsWithIds.put(R.id.inputChallengeEnd, 22);
        sViewsWithIds.put(R.id.etChallengeEnd, 23);
        sViewsWithIds.put(R.id.tvRewardsTitle, 24);
        sViewsWithIds.put(R.id.imgNtbcInfo, 25);
        sViewsWithIds.put(R.id.inputRewards, 26);
        sViewsWithIds.put(R.id.etRewards, 27);
        sViewsWithIds.put(R.id.tvParticipantTitle, 28);
        sViewsWithIds.put(R.id.tvAddParticipant, 29);
        sViewsWithIds.put(R.id.rvParticipants, 30);
        sViewsWithIds.put(R.id.tvNote, 31);
        sViewsWithIds.put(R.id.progressbar, 32);
        sViewsWithIds.put(R.id.btnCreateChallenge, 33);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1;

    public CreateChallengeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With slots 0 to 33 in use, 34 leaves no spare slot. Adding another view with an id means
        // raising this count and the IncludedLayouts size together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    private CreateChallengeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, one per included binding. Arguments follow
        // EditFormBinding's parameter order, not slot order, so slot 33 is passed first and slot
        // 19 second.
        super(bindingComponent, root, 2
                , (androidx.appcompat.widget.AppCompatButton) bindings[33]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
                , (com.google.android.material.textfield.TextInputEditText) bindings[10]
                , (com.google.android.material.textfield.TextInputEditText) bindings[12]
                , (com.google.android.material.textfield.TextInputEditText) bindings[21]
                , (com.google.android.material.textfield.TextInputEditText) bindings[23]
                , (com.google.android.material.textfield.TextInputEditText) bindings[27]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (com.selvarel.notes.databinding.HeaderLayoutBaseBinding) bindings[1]
                , (android.widget.ImageView) bindings[25]
                , (com.selvarel.notes.databinding.RewardsSummaryBaseBinding) bindings[2]
                , (com.selvarel.notes.widget.MyTextInputLayout) bindings[9]
                , (com.selvarel.notes.widget.MyTextInputLayout) bindings[11]
                , (com.selvarel.notes.widget.MyTextInputLayout) bindings[20]
                , (com.selvarel.notes.widget.MyTextInputLayout) bindings[22]
                , (com.selvarel.notes.widget.MyTextInputLayout) bindings[26]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (android.widget.ProgressBar) bindings[32]
                , (android.widget.RadioButton) bindings[15]
                , (android.widget.RadioButton) bindings[16]
                , (android.widget.RadioButton) bindings[17]
                , (android.widget.RadioButton) bindings[18]
                , (android.widget.RadioGroup) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[30]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Both calls need the include fields that super has just set. They make each include a
        // child of this binding, so the include's rebind requests pass through the form.
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.includeRewardFees);
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Two local fields take bits 0 and 1, so the full-rebind flag is bit 2: 1 << 2 = 0x4.
            mDirtyFlags = 0x4L;
        }
        // Invalidating the includes here lets one call mark the header and the reward summary for
        // rebind along with the form.
        headerBinding.invalidateAll();
        includeRewardFees.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks stop at the first source of pending work: the form's own flags, then the header,
        // then the reward summary.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (includeRewardFees.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The children are bound after the form's flags are cleared, header first, all in the same
        // pass.
        executeBindingsOn(headerBinding);
        executeBindingsOn(includeRewardFees);
    }
}
