/*
 * Declares the binding for a Lottie state layout and exposes an action Button, an ImageView, a
 * LottieAnimationView and a message text as public final fields. The constructor also receives a
 * SquareImageView. No observable fields or variables are handled.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selvarel.notes.widget.SquareImageView;

public abstract class LottieStateBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAction;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final LottieAnimationView lottieAnimation;
    @NonNull
    public final AppCompatTextView tvMessage;

    /**
     * Parameters are not in alphabetical order: lottieAnimation is last even though it sorts
     * earlier. Callers must match this sequence exactly.
     */
    protected LottieStateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnAction
        , ImageView ivImage
        , SquareImageView rivImage
        , AppCompatTextView tvMessage
        , LottieAnimationView lottieAnimation
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAction = btnAction;
        this.ivImage = ivImage;
        this.lottieAnimation = lottieAnimation;
        this.tvMessage = tvMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any field, so observed changes never rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
