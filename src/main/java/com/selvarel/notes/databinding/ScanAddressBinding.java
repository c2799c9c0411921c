/*
 * Binds an address screen: a RelativeLayout root and a LinearLayout that holds an included
 * header_layout_top0. It also binds an animation view, a square image, a claim button, an address
 * label and a copy icon. The views go to LottieStateBinding, while the header binding is kept in a
 * private field here and registered as contained. invalidateAll, executeBindings and
 * hasPendingBindings each reach the header after handling this binding's own flag.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selvarel.notes.R;
import com.selvarel.notes.widget.SquareImageView;

public class ScanAddressBinding extends LottieStateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = new ViewDataBinding.IncludedLayouts(8);
        // The include sits in the LinearLayout at slot 1, and its binding fills slot 2; plain
        // views follow at slots 3 to 7, which gives 8 slots.
        includes.setIncludes(1, new String[] {"header_layout_top0"}, new int[] {2},
                new int[] {R.layout.header_layout_top0});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.lottiAnimationView, 3);
        viewIds.put(R.id.img_scan_image, 4);
        viewIds.put(R.id.btn_claim_notes, 5);
        viewIds.put(R.id.label_my_address, 6);
        viewIds.put(R.id.btn_copy, 7);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    /**
     * Held here because the base constructor call below receives only the five plain views.
     */
    @NonNull
    private final HeaderLayoutBaseBinding headerBinding;

    public ScanAddressBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIds));
    }
    private ScanAddressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so invalidateAll uses 1L even though there is a contained
        // binding. Arguments follow LottieStateBinding's order: btn_claim_notes (5), btn_copy (7),
        // img_scan_image (4), label_my_address (6), then lottiAnimationView (3).
        super(bindingComponent, root, 0
                , (Button) bindings[5]
                , (ImageView) bindings[7]
                , (SquareImageView) bindings[4]
                , (AppCompatTextView) bindings[6]
                , (LottieAnimationView) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Must be assigned before invalidateAll, which calls headerBinding.invalidateAll and would
        // throw if the field were still null.
        this.headerBinding = (HeaderLayoutBaseBinding) bindings[2];
        setContainedBinding(headerBinding);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // The header's bindings run once this binding's flag is cleared.
        ViewDataBinding.executeBindingsOn(headerBinding);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Consulted only when this binding has nothing pending.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 1L = 1L << 0, for a local field count of 0.
            dirtyFlags = 1L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

}
