/*
 * Abstract data-binding base for the bottom_sheet_feed_option layout that holds four text views
 * for the copy, delete, edit and report actions. A subclass passes those views in through the
 * protected constructor, and the inflate helpers let the data-binding library build the concrete
 * binding. onFieldChange and setVariable never touch the views, so no layout variable or
 * observable field updates them.
 */
package com.selvarel.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public abstract class BottomSheetFeedOptionBinding extends ViewDataBinding {
    public final AppCompatTextView copyPost;
    public final AppCompatTextView deletePost;
    public final AppCompatTextView editPost;
    public final AppCompatTextView reportPost;

    protected BottomSheetFeedOptionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatTextView copyPost, AppCompatTextView deletePost,
        AppCompatTextView editPost, AppCompatTextView reportPost) {
        super(_bindingComponent, _root, _localFieldCount);
        this.copyPost = copyPost;
        this.deletePost = deletePost;
        this.editPost = editPost;
        this.reportPost = reportPost;
    }

    @Deprecated
    public static BottomSheetFeedOptionBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns whatever binding the library maps to it.
        // The cast assumes that binding extends this class; if it does not, the cast throws
        // ClassCastException.
        return (BottomSheetFeedOptionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_feed_option,
                root, attachToRoot, component);
    }

    public static BottomSheetFeedOptionBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the library's default component, so callers
        // do not have to pass one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so a change to an observable field never marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Answers true for any variable id and stores nothing, since this binding declares no
        // variables to update.
        return true;
    }
}
