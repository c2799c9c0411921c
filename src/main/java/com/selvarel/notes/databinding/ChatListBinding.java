/*
 * Abstract data-binding base for a chat list screen. A subclass passes in the root layout, two
 * included bindings, a logo, three floating action buttons, a list with swipe-to-refresh and three
 * text views. The constructor keeps them as public final fields that callers use directly. There
 * are no layout variables or observed fields, so setting data never triggers a rebind here.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ChatListBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public final LayoutNoDataFoundItemBinding headerLayout;
    public final HeaderLayoutBaseBinding noDataLayout;

    public final ImageView ivLogo;

    public final FloatingActionButton fabNew;

    public final FloatingActionButton fabSearch;

    public final FloatingActionButton fabScrollTop;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    public final AppCompatTextView tvTitle;

    public final AppCompatTextView tvEmpty;

    public final AppCompatTextView tvCount;


    /**
     * Most arguments are stored under the field of the same name, but fabScrollTOp is stored as
     * fabScrollTop. ivScrollUp and btnBack have no matching field, so callers can reach them only
     * through the root view.
     */
    protected ChatListBinding(Object _bindingComponent, View _root,
                              int _localFieldCount, ConstraintLayout rootLayout, LayoutNoDataFoundItemBinding headerLayout,
                              HeaderLayoutBaseBinding noDataLayout, ImageView ivLogo, FloatingActionButton fabNew,
                              FloatingActionButton fabSearch, FloatingActionButton fabScrollTOp, ImageView ivScrollUp,
                              RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, AppCompatTextView tvTitle,
                              AppCompatTextView btnBack, AppCompatTextView tvEmpty, AppCompatTextView tvCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.noDataLayout = noDataLayout;
        this.ivLogo = ivLogo;
        this.fabNew = fabNew;
        this.fabSearch = fabSearch;
        this.fabScrollTop = fabScrollTOp;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.tvTitle = tvTitle;
        this.tvEmpty = tvEmpty;
        this.tvCount = tvCount;
    }

    /**
     * Always returns false, so no observable field change can make this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for every variable id without keeping the value, because this binding has no
     * variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
