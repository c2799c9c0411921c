/*
 * Abstract holder for a QR scanning screen that exposes an included title-bar binding and the
 * QrCodeView scanner widget.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.widget.QrCodeView;

public abstract class QrScannerBinding extends ViewDataBinding {
    public final ItemTitleBarBinding headerLayout;
    public final QrCodeView qrCodeView;

    protected QrScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ItemTitleBarBinding headerLayout, QrCodeView qrCodeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.qrCodeView = qrCodeView;
    }

    /**
     * No observable fields are watched, so this is always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Any variable id is reported as set, and none is kept.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
