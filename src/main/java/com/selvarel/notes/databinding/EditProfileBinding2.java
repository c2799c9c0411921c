/*
 * Binds the edit-profile screen. mapBindings fills 28 slots, including one for an included header
 * layout, and the private constructor passes 27 of them to EditProfileBinding while keeping the
 * root LinearLayout privately. The header binding is registered as contained, so invalidateAll,
 * hasPendingBindings and executeBindings each handle this binding's own dirty flag and then pass
 * through to the header. No data is bound here; executeBindings only clears the flag and lets the
 * header run its own bindings.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class EditProfileBinding2 extends EditProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // The array size matches the 28 binding slots. setIncludes(1, ...) says the view in slot 1
        // contains one include of header_layout_transparent, and mapBindings stores that include's
        // binding in slot 2.
        INCLUDES = new ViewDataBinding.IncludedLayouts(28);
        INCLUDES.setIncludes(1, new String[] {"header_layout_transparent"}, new int[] {2}, new int[] {R.layout.header_layout_transparent});
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slots 3 to 27 follow the include and slot 0 is the root LinearLayout. With
        // R.id.button_update at 27, the array needs 28 entries.
        VIEWS_WITH_IDS.put(R.id.ivCoverImage, 3);
        VIEWS_WITH_IDS.put(R.id.ivCoverImageChooser, 4);
        VIEWS_WITH_IDS.put(R.id.view, 5);
        VIEWS_WITH_IDS.put(R.id.guideline_vertical_start, 6);
        VIEWS_WITH_IDS.put(R.id.image_profile, 7);
        VIEWS_WITH_IDS.put(R.id.image_edit, 8);
        VIEWS_WITH_IDS.put(R.id.input_firstName, 9);
        VIEWS_WITH_IDS.put(R.id.edit_firstName, 10);
        VIEWS_WITH_IDS.put(R.id.input_lastName, 11);
        VIEWS_WITH_IDS.put(R.id.edit_lastName, 12);
        VIEWS_WITH_IDS.put(R.id.input_username, 13);
        VIEWS_WITH_IDS.put(R.id.edit_username, 14);
        VIEWS_WITH_IDS.put(R.id.input_bio, 15);
        VIEWS_WITH_IDS.put(R.id.edit_bio, 16);
        VIEWS_WITH_IDS.put(R.id.input_phone, 17);
        VIEWS_WITH_IDS.put(R.id.edit_phone, 18);
        VIEWS_WITH_IDS.put(R.id.input_email, 19);
        VIEWS_WITH_IDS.put(R.id.edit_email, 20);
        VIEWS_WITH_IDS.put(R.id.input_country, 21);
        VIEWS_WITH_IDS.put(R.id.edit_country, 22);
        VIEWS_WITH_IDS.put(R.id.input_state, 23);
        VIEWS_WITH_IDS.put(R.id.edit_state, 24);
        VIEWS_WITH_IDS.put(R.id.input_city, 25);
        VIEWS_WITH_IDS.put(R.id.edit_city, 26);
        VIEWS_WITH_IDS.put(R.id.button_update, 27);
    }
    // views
    private final android.widget.LinearLayout mainLayout;

    public EditProfileBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, INCLUDES, VIEWS_WITH_IDS));
    }
    private EditProfileBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count handed to the superclass. Arguments follow
        // EditProfileBinding's order: the update button from slot 27 comes first, and slot 2 is
        // cast to a binding type rather than a view. A type in the layout that does not match its
        // cast throws ClassCastException here.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[27]
            , (com.google.android.material.textfield.TextInputEditText) bindings[16]
            , (com.google.android.material.textfield.TextInputEditText) bindings[26]
            , (com.google.android.material.textfield.TextInputEditText) bindings[22]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[24]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (com.selvarel.notes.databinding.HeaderLayoutBinding) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[7]
            , (com.selvarel.notes.widget.MyTextInputLayout) bindings[15]
            , (com.selvarel.notes.widget.MyTextInputLayout) bindings[25]
            , (com.selvarel.notes.widget.MyTextInputLayout) bindings[21]
            , (com.selvarel.notes.widget.MyTextInputLayout) bindings[19]
            , (com.selvarel.notes.widget.MyTextInputLayout) bindings[9]
            , (com.selvarel.notes.widget.MyTextInputLayout) bindings[11]
            , (com.selvarel.notes.widget.MyTextInputLayout) bindings[17]
            , (com.selvarel.notes.widget.MyTextInputLayout) bindings[23]
            , (com.selvarel.notes.widget.MyTextInputLayout) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.frameContainer.setTag(null);
        // Registering the header as contained ties its rebinding to this binding, which is why the
        // methods below forward to it.
        setContainedBinding(this.headerLayout);
        // The root is not one of the superclass views, so it is kept in this private field and its
        // binding tag is cleared.
        this.mainLayout = (android.widget.LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending. The header is invalidated as well, so both
                // bindings run on the next pass.
                dirtyFlags = 0x2L;
        }
        this.headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header alone is enough to report true, even when this binding's own
        // flag is clear.
        if (headerLayout.hasPendingBindings()) {
            return true;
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
            this.dirtyFlags = 0;
        }
        // Runs the header's pending bindings after this binding's flag has been cleared.
        executeBindingsOn(headerLayout);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
