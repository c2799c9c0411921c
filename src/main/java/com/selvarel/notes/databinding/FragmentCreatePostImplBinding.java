/*
 * Fills a 27-slot array from the inflated create-post layout, casts each slot to its view type in
 * the private constructor and hands the views to FragmentCreatePostBinding. The header binding in
 * slot 1 is registered as a contained binding. State is a dirty flag guarded by the instance lock,
 * plus the header's own state. invalidateAll, executeBindings and hasPendingBindings each act on
 * this flag and then on includeHeader, so the header is marked, run and checked together with its
 * parent.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;
import com.selvarel.notes.widget.MyTextInputLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.wang.avi.AVLoadingIndicatorView;

public class FragmentCreatePostImplBinding extends FragmentCreatePostBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 27 is the slot count, the same number passed to mapBindings: the root takes slot 0, the
        // header include slot 1, and the ids below take slots 2 through 26.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        // The include inside the view at slot 0 fills slot 1 with the binding of
        // R.layout.header_layout_top0, matched by the include name in the string array.
        sIncludes.setIncludes(
            0
            , new String[] {"header_layout_top0"}
            , new int[] {1}
            , new int[] {R.layout.header_layout_top0});
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indexes cast in the private constructor. A mismatch
        // casts the wrong view, either failing with ClassCastException or exposing the wrong
        // widget.
        sViewsWithIds.put(R.id.nestedScrollView, 2);
        sViewsWithIds.put(R.id.motionLayout, 3);
        sViewsWithIds.put(R.id.rgTypeOfPost, 4);
        sViewsWithIds.put(R.id.tvNewPost, 5);
        sViewsWithIds.put(R.id.tvPostVideo, 6);
        sViewsWithIds.put(R.id.ivImage, 7);
        sViewsWithIds.put(R.id.ytPlayerView, 8);
        sViewsWithIds.put(R.id.barrierAttachment, 9);
        sViewsWithIds.put(R.id.avprogressbar, 10);
        sViewsWithIds.put(R.id.viewBottom, 11);
        sViewsWithIds.put(R.id.ivImagePicker, 12);
        sViewsWithIds.put(R.id.guideline_vertical_start, 13);
        sViewsWithIds.put(R.id.guideline_vertical_end, 14);
        sViewsWithIds.put(R.id.tilVideoLink, 15);
        sViewsWithIds.put(R.id.etVideoLink, 16);
        sViewsWithIds.put(R.id.tvPostDetailTitle, 17);
        sViewsWithIds.put(R.id.tilPostMessage, 18);
        sViewsWithIds.put(R.id.etPostMessage, 19);
        sViewsWithIds.put(R.id.checkAdContent, 20);
        sViewsWithIds.put(R.id.checkPostTwitter, 21);
        sViewsWithIds.put(R.id.llSchedule, 22);
        sViewsWithIds.put(R.id.tvScheduleTitle, 23);
        sViewsWithIds.put(R.id.tvScheduleDate, 24);
        sViewsWithIds.put(R.id.btnVerify, 25);
        sViewsWithIds.put(R.id.ivSchedule, 26);
    }
    // views
    @NonNull
    private final LinearLayout llRoot;

    public FragmentCreatePostImplBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and puts each view found by id or include into its numbered
        // slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentCreatePostImplBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count. The casts follow the base constructor's alphabetical
        // parameter order, so slot numbers appear out of sequence; for example, avProgressBar
        // comes from slot 10 and btnVerify from slot 25.
        super(bindingComponent, root, 1
            , (AVLoadingIndicatorView) bindings[10]
            , (Barrier) bindings[9]
            , (AppCompatButton) bindings[25]
            , (AppCompatCheckedTextView) bindings[20]
            , (AppCompatCheckedTextView) bindings[21]
            , (AppCompatEditText) bindings[19]
            , (AppCompatEditText) bindings[16]
            , (Guideline) bindings[14]
            , (Guideline) bindings[13]
            , (HeaderLayoutBaseBinding) bindings[1]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[12]
            , (ImageView) bindings[26]
            , (LinearLayout) bindings[22]
            , (ConstraintLayout) bindings[3]
            , (NestedScrollView) bindings[2]
            , (RadioGroup) bindings[4]
            , (MyTextInputLayout) bindings[18]
            , (MyTextInputLayout) bindings[15]
            , (AppCompatRadioButton) bindings[5]
            , (AppCompatTextView) bindings[17]
            , (AppCompatRadioButton) bindings[6]
            , (AppCompatTextView) bindings[24]
            , (AppCompatTextView) bindings[23]
            , (View) bindings[11]
            , (YouTubePlayerView) bindings[8]
        );
        // Setting this binding as the header's container routes a rebind requested by the header
        // through this binding.
        this.setContainedBinding(this.includeHeader);
        // Slot 0 is the root LinearLayout. Its tag is cleared after mapping, then setRootTag
        // stores this binding on root.
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        setRootTag(root);
        // Sets this flag and invalidates the header so that the first pass binds both.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding's own flag is clear, the result is true while the header still
        // has unbound work.
        if (includeHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any nonzero value means pending, and this method always writes 0x2.
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated before requestRebind, so the scheduled pass finds both
        // bindings dirty.
        includeHeader.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings inside this pass, after this binding's flag has been
        // cleared.
        ViewDataBinding.executeBindingsOn(includeHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
