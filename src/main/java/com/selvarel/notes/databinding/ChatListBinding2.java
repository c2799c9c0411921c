/*
 * Abstract data-binding base exposing three parts of a chat list layout: an included no-data
 * binding, a RecyclerView and a title text view. The protected constructor stores each in a final
 * field once. It tracks no observable fields and declares no variables, so it holds no binding
 * state of its own.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

abstract public class ChatListBinding2 extends ViewDataBinding {

    /**
     * This is a nested binding rather than a view, so callers reach its views through its own
     * fields.
     */
    @NonNull
    public final LayoutNoDataFoundItemBinding noDataLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView title;

    protected ChatListBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , LayoutNoDataFoundItemBinding noDataLayout
        , RecyclerView recyclerView
        , AppCompatTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noDataLayout = noDataLayout;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
