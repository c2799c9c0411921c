/*
 * Exposes the four speed texts of popup_speed_option as final fields and offers static inflate
 * methods that build the layout and return its binding. Each inflate overload forwards to the next
 * with defaults, first no parent and not attached, then the default binding component, ending in
 * inflateInternal with the popup's layout id.
 */
package com.hb.videoplayermanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.hb.videoplayermanager.R;

/**
 * The playback speed popup (popup_speed_option): one text per speed.
 */
public abstract class PopupSpeedOptionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView speed0_5x;
    @NonNull
    public final android.widget.TextView speed1x;
    @NonNull
    public final android.widget.TextView speed1_5x;
    @NonNull
    public final android.widget.TextView speed2x;

    protected PopupSpeedOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView speed0_5x,
            android.widget.TextView speed1x,
            android.widget.TextView speed1_5x,
            android.widget.TextView speed2x) {
        super(_bindingComponent, _root, _localFieldCount);
        this.speed0_5x = speed0_5x;
        this.speed1x = speed1x;
        this.speed1_5x = speed1_5x;
        this.speed2x = speed2x;
    }

    @NonNull
    public static PopupSpeedOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the popup root's layout_ attributes are not applied, so whoever shows
        // the view has to size it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupSpeedOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set through DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupSpeedOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding created for the inflated popup_speed_option layout, typed as this
        // class.
        return ViewDataBinding.<PopupSpeedOptionBinding>inflateInternal(inflater, R.layout.popup_speed_option, root, attachToRoot, component);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The popup declares no observable fields, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
