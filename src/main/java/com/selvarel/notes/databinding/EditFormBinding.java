package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.notes.widget.MyTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Base binding for an edit form with five text inputs, a radio group, a list and an included
 * header and picker.
 */
public abstract class EditFormBinding extends ViewDataBinding {

    public final AppCompatButton submitButton;
    public final AppCompatTextView titleText;
    public final TextInputEditText inputFirst;
    public final TextInputEditText inputSecond;
    public final TextInputEditText inputThird;
    public final TextInputEditText inputFourth;
    public final TextInputEditText inputFifth;
    /**
     * These two are bindings of included layouts; their views are reached through them.
     */
    public final HeaderLayoutBaseBinding headerBinding;
    public final ImageView iconImage;
    public final RewardsSummaryBaseBinding pickerBinding;
    public final MyTextInputLayout layoutFirst;
    public final MyTextInputLayout layoutSecond;
    public final MyTextInputLayout layoutThird;
    public final MyTextInputLayout layoutFourth;
    public final MyTextInputLayout layoutFifth;
    public final AppCompatImageView iconFirst;
    public final AppCompatImageView iconSecond;
    public final ProgressBar progressBar;
    public final RadioGroup radioGroup;
    public final RecyclerView recyclerView;
    public final AppCompatTextView labelFirst;
    public final AppCompatTextView labelSecond;
    public final AppCompatTextView labelThird;

    /**
     * Many parameters share a type, such as five TextInputEditText, five MyTextInputLayout and
     * seven AppCompatTextView. Subclasses match them only by position, so reordering any of them
     * compiles but wires the wrong views.
     */
    protected EditFormBinding(Object bindingComponent, View root, int localFieldCount,
                              AppCompatButton submitButton, AppCompatTextView titleText,
                              TextInputEditText inputFirst, TextInputEditText inputSecond,
                              TextInputEditText inputThird, TextInputEditText inputFourth,
                              TextInputEditText inputFifth, Guideline guideLineEnd,
                              Guideline guideLineStart, HeaderLayoutBaseBinding headerBinding,
                              ImageView iconImage, RewardsSummaryBaseBinding pickerBinding,
                              MyTextInputLayout layoutFirst,
                              MyTextInputLayout layoutSecond,
                              MyTextInputLayout layoutThird,
                              MyTextInputLayout layoutFourth,
                              MyTextInputLayout layoutFifth,
                              AppCompatImageView iconFirst,
                              AppCompatImageView iconSecond,
                              ProgressBar progressBar,
                              RadioButton radioOptionFirst,
                              RadioButton radioOptionSecond,
                              RadioButton radioOptionThird,
                              RadioButton radioOptionFourth,
                              RadioGroup radioGroup,
                              RecyclerView recyclerView,
                              AppCompatTextView labelFirst,
                              AppCompatTextView labelFourth,
                              AppCompatTextView labelFifth,
                              AppCompatTextView labelSixth,
                              AppCompatTextView labelSecond,
                              AppCompatTextView labelSeventh,
                              AppCompatTextView labelThird) {
        // Every field is final and set only here, so a subclass must supply all views before the
        // base constructor returns.
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
        this.inputThird = inputThird;
        this.inputFourth = inputFourth;
        this.inputFifth = inputFifth;
        this.headerBinding = headerBinding;
        this.iconImage = iconImage;
        this.pickerBinding = pickerBinding;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutFourth = layoutFourth;
        this.layoutFifth = layoutFifth;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.progressBar = progressBar;
        this.radioGroup = radioGroup;
        this.recyclerView = recyclerView;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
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
