/*
 * Abstract holder for a goal counter widget. It exposes minus and plus image buttons, the goal
 * value text and a set-goal label as public final fields, all fixed at construction.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class GoalCounterBinding extends ViewDataBinding {
    public final ImageView minusButton;
    public final ImageView plusButton;
    public final AppCompatTextView goalValueText;
    public final AppCompatTextView setGoalText;

    protected GoalCounterBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageView minusButton, ImageView plusButton,
                                 AppCompatTextView goalValueText, AppCompatTextView setGoalText,
                                 AppCompatTextView stepsLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.minusButton = minusButton;
        this.plusButton = plusButton;
        this.goalValueText = goalValueText;
        this.setGoalText = setGoalText;
    }

    /**
     * Returns false for every change, since no observable field is registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts any variable id and keeps nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
