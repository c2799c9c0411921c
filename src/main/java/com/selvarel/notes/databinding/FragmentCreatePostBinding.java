/*
 * Declares the binding for the create-post fragment layout. Callers reach its views through public
 * final fields: the post-type radio buttons, the message and video-link inputs, the image and
 * picker views, a YouTube player view, a loading indicator, the schedule row and date, two checked
 * options and the verify button. includeHeader holds the nested binding of the included header and
 * is marked Nullable, unlike the view fields. The constructor receives every mapped view and
 * assigns the exposed ones. The class observes no fields and stores no variables.
 */
package com.selvarel.notes.databinding;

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

import com.selvarel.notes.widget.MyTextInputLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class FragmentCreatePostBinding extends ViewDataBinding {
    @NonNull
    public final AVLoadingIndicatorView avProgressBar;
    @NonNull
    public final AppCompatButton btnVerify;
    @NonNull
    public final AppCompatCheckedTextView checkAdContent;
    @NonNull
    public final AppCompatCheckedTextView checkPostTwitter;
    @NonNull
    public final AppCompatEditText etPostMessage;
    @NonNull
    public final AppCompatEditText etVideoLink;
    /**
     * Child binding for the included header. The subclass registers it as a contained binding, so
     * its pending work runs in the same pass as this binding's.
     */
    @Nullable
    public final HeaderLayoutBaseBinding includeHeader;
    @NonNull
    public final AppCompatImageView ivImage;
    @NonNull
    public final AppCompatImageView ivImagePicker;
    @NonNull
    public final LinearLayout llSchedule;
    @NonNull
    public final NestedScrollView nestedScrollView;
    /**
     * These are AppCompatRadioButton instances despite the tv prefix. Code that treats them as
     * plain text views would miss their checked state.
     */
    @NonNull
    public final AppCompatRadioButton tvNewPost;
    @NonNull
    public final AppCompatRadioButton tvPostVideo;
    @NonNull
    public final AppCompatTextView tvScheduleDate;
    @NonNull
    public final YouTubePlayerView ytPlayerView;

    /**
     * The MyTextInputLayout for the video-link input, assigned last in the constructor from the
     * tilVideoLink argument.
     */
    @NonNull
    public final MyTextInputLayout tilVideoLink;

    /**
     * Parameters run in alphabetical order of view id, from avProgressBar through ytPlayerView,
     * and the subclass casts its array slots into them in that order. Adding a view means
     * inserting a parameter at its sorted position and updating the matching cast in the subclass.
     */
    protected FragmentCreatePostBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AVLoadingIndicatorView avProgressBar
        , Barrier barrierAttachment
        , AppCompatButton btnVerify
        , AppCompatCheckedTextView checkAdContent
        , AppCompatCheckedTextView checkPostTwitter
        , AppCompatEditText etPostMessage
        , AppCompatEditText etVideoLink
        , Guideline guidelineVerticalEnd
        , Guideline guidelineVerticalStart
        , HeaderLayoutBaseBinding includeHeader
        , AppCompatImageView ivImage
        , AppCompatImageView ivImagePicker
        , ImageView ivSchedule
        , LinearLayout llSchedule
        , ConstraintLayout motionLayout
        , NestedScrollView nestedScrollView
        , RadioGroup rgTypeOfPost
        , MyTextInputLayout tilPostMessage
        , MyTextInputLayout tilVideoLink
        , AppCompatRadioButton tvNewPost
        , AppCompatTextView tvPostDetailTitle
        , AppCompatRadioButton tvPostVideo
        , AppCompatTextView tvScheduleDate
        , AppCompatTextView tvScheduleTitle
        , View viewBottom
        , YouTubePlayerView ytPlayerView
    ) {
        // _localFieldCount sizes the base class's array of field observers. The subclass passes 1
        // for this layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.avProgressBar = avProgressBar;
        this.btnVerify = btnVerify;
        this.checkAdContent = checkAdContent;
        this.checkPostTwitter = checkPostTwitter;
        this.etPostMessage = etPostMessage;
        this.etVideoLink = etVideoLink;
        this.includeHeader = includeHeader;
        this.ivImage = ivImage;
        this.ivImagePicker = ivImagePicker;
        this.llSchedule = llSchedule;
        this.nestedScrollView = nestedScrollView;
        this.tvNewPost = tvNewPost;
        this.tvPostVideo = tvPostVideo;
        this.tvScheduleDate = tvScheduleDate;
        this.ytPlayerView = ytPlayerView;
        this.tilVideoLink = tilVideoLink;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, so no reported field change leads to a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
