/*
 * Abstract base for a dashboard layout that stores the views and nested bindings a subclass
 * resolves, so screen code can reach them directly. The constructor copies a subset of its twenty
 * arguments into public final fields. No fields are observed, so onFieldChange never requests a
 * rebind.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.hookedonplay.decoviewlib.DecoView;

public abstract class DashboardBinding extends ViewDataBinding {

    public final DecoView decoView;

    public final Group contentGroup;

    /**
     * Nested binding of an included layout; its own views are reached through it.
     */
    public final GoalCounterBinding summaryBinding;

    public final HeaderLayoutBaseBinding headerBinding;

    public final FloatingActionButton addButton;

    public final ImageView imageView;

    /**
     * The three stat bindings share the ItemTextBinding type and are told apart only by which
     * constructor argument fills them.
     */
    public final ItemTextBinding statOneBinding;

    public final ItemTextBinding statTwoBinding;

    public final ItemTextBinding statThreeBinding;

    public final LinearLayout bottomBar;

    public final SwipeRefreshLayout swipeRefresh;

    public final TabLayout tabs;

    public final AppCompatTextView titleLabel;

    public final AppCompatTextView subtitleLabel;

    /**
     * Arguments map to fields by position in this signature, so a subclass passing them in a
     * different order would wire the wrong views.
     */
    protected DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DecoView decoView, FrameLayout content, Group contentGroup, ImageView imageView,
            GoalCounterBinding summaryContainer, HeaderLayoutBaseBinding header,
            com.google.android.material.floatingactionbutton.FloatingActionButton addButton,
            ImageView addImg, ItemTextBinding statOneContainer, ItemTextBinding statTwoContainer,
            ItemTextBinding statThreeContainer, LinearLayout statThreeLabel,
            LinearLayout bottomBar, SwipeRefreshLayout swipeRefresh, TabLayout tabs,
            Barrier titleBarrier, AppCompatTextView titleLabel, AppCompatTextView subTitle,
            AppCompatTextView subtitleLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.decoView = decoView;
        this.contentGroup = contentGroup;
        this.summaryBinding = summaryContainer;
        this.headerBinding = header;
        this.addButton = addButton;
        // The imageView field is filled from the addImg argument, not from the parameter named
        // imageView.
        this.imageView = addImg;
        this.statOneBinding = statOneContainer;
        this.statTwoBinding = statTwoContainer;
        this.statThreeBinding = statThreeContainer;
        this.bottomBar = bottomBar;
        this.swipeRefresh = swipeRefresh;
        this.tabs = tabs;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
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
