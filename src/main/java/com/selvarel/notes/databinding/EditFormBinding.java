/*
 * Abstract binding that holds the views of a form screen: a submit button, five text inputs with
 * their MyTextInputLayout wrappers, two included bindings, two images, a progress bar, a radio
 * group, a list and several labels. The constructor is the only writer of these final fields, so a
 * subclass fixes every view at construction. Each stored parameter goes to the field named in its
 * assignment. The binding observes no fields and accepts any variable without keeping it.
 */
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
 * header and picker. The fields carry the names of the views of fragment_create_challenge (the
 * create-challenge screen) that each parameter receives there; the parameters keep their generic
 * names.
 */
public abstract class EditFormBinding extends ViewDataBinding {

    public final AppCompatButton btnCreateChallenge;
    public final AppCompatTextView btnCustomDates;
    public final TextInputEditText etChallengeName;
    public final TextInputEditText etNumberOfSteps;
    public final TextInputEditText etChallengeStart;
    public final TextInputEditText etChallengeEnd;
    public final TextInputEditText etRewards;
    /**
     * The header is held as an included binding object, not a view, and its own views are reached
     * through it.
     */
    public final HeaderLayoutBaseBinding headerBinding;
    public final ImageView imgNtbcInfo;
    /**
     * Included binding supplied through the pickerBinding parameter.
     */
    public final RewardsSummaryBaseBinding includeRewardFees;
    /**
     * The five wrapper layouts are assigned from layoutFirst to layoutFifth, in the same order as
     * the edit texts from inputFirst to inputFifth.
     */
    public final MyTextInputLayout inputChallengeName;
    public final MyTextInputLayout inputNumberOfSteps;
    public final MyTextInputLayout inputChallengeStart;
    public final MyTextInputLayout inputChallengeEnd;
    public final MyTextInputLayout inputRewards;
    public final AppCompatImageView ivImage;
    public final AppCompatImageView ivImagePicker;
    public final ProgressBar progressbar;
    public final RadioGroup radioGroup;
    public final RecyclerView rvParticipants;
    public final AppCompatTextView tvAddParticipant;
    public final AppCompatTextView tvNote;
    public final AppCompatTextView tvParticipantTitle;

    /**
     * Arguments are positional, and several share a type: five TextInputEditText, five
     * MyTextInputLayout, two AppCompatImageView and eight AppCompatTextView. A swapped argument
     * still compiles but puts a view in the wrong field, so subclass calls must match this order
     * exactly.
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
        // localFieldCount goes to the base unchanged, and this class adds no observable fields of
        // its own.
        super(bindingComponent, root, localFieldCount);
        this.btnCreateChallenge = submitButton;
        this.btnCustomDates = titleText;
        this.etChallengeName = inputFirst;
        this.etNumberOfSteps = inputSecond;
        this.etChallengeStart = inputThird;
        this.etChallengeEnd = inputFourth;
        this.etRewards = inputFifth;
        this.headerBinding = headerBinding;
        this.imgNtbcInfo = iconImage;
        this.includeRewardFees = pickerBinding;
        this.inputChallengeName = layoutFirst;
        this.inputNumberOfSteps = layoutSecond;
        this.inputChallengeStart = layoutThird;
        this.inputChallengeEnd = layoutFourth;
        this.inputRewards = layoutFifth;
        this.ivImage = iconFirst;
        this.ivImagePicker = iconSecond;
        this.progressbar = progressBar;
        this.radioGroup = radioGroup;
        this.rvParticipants = recyclerView;
        // The label parameters arrive out of numeric order (First, Fourth, Fifth, Sixth, Second,
        // Seventh, Third). labelSecond is therefore the fifth label argument and labelThird the
        // seventh, so match by name, not by position, when editing these assignments.
        this.tvAddParticipant = labelFirst;
        this.tvNote = labelSecond;
        this.tvParticipantTitle = labelThird;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the variable.
        return true;
    }
}
