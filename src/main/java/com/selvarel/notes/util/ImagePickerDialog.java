/*
 * Bottom sheet offering two pick actions and an optional remove-image link. onCreateView inflates
 * the layout into binding, and onViewCreated wires each tap to the listeners and shows the remove
 * link only when showRemoveButton is set. Listeners are read at tap time and receive the sheet
 * itself, so they can be set after showing and can dismiss it. A tap with no listener set does
 * nothing.
 */
package com.selvarel.notes.util;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.selvarel.notes.databinding.ImagePickerDialogBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class ImagePickerDialog extends BottomSheetDialogFragment {


    /**
     * Fixed at construction; the no-argument constructor sets it to false, so a restored sheet
     * hides the remove link.
     */
    private final boolean showRemoveButton;
    private HashMap viewCache;

    /**
     * Empties viewCache when it exists; onDestroyView calls this after the view is torn down.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    private PickerActionListener actionListener;
    private RemoveListener removeListener;

    @Nullable
    public final PickerActionListener getActionListener() {
        return actionListener;
    }

    @Nullable
    public final RemoveListener getRemoveListener() {
        return removeListener;
    }

    public final void setActionListener(@Nullable PickerActionListener listener) {
        actionListener = listener;
    }

    public final void setRemoveListener(@Nullable RemoveListener listener) {
        removeListener = listener;
    }

    /**
     * Set in onCreateView; onViewCreated depends on it already holding the inflated views.
     */
    public ImagePickerDialogBinding binding;

    public ImagePickerDialog(boolean showRemoveButton) {
        this.showRemoveButton = showRemoveButton;
    }

    /**
     * Used by the framework when it restores the sheet after the activity is recreated. The
     * listeners are not restored, so its taps then do nothing.
     */
    public ImagePickerDialog() {
        this(false);
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ImagePickerDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public interface PickerActionListener {
        void onPrimaryAction(@NotNull DialogFragment fragment);

        void onSecondaryAction(@NotNull DialogFragment fragment);
    }

    public interface RemoveListener {
        void onRemove(@NotNull DialogFragment fragment);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the fragment is shown as a dialog, since getDialog and its window are used
        // without a null check.
        Dialog dialog = getDialog();
        Window dialogWindow = dialog.getWindow();
        // translucent status bar
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The left area triggers the primary action and the right area the secondary one; each
        // looks the listener up on tap instead of capturing it.
        this.binding.leftLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                PickerActionListener actionListener = ImagePickerDialog.this.getActionListener();
                if (actionListener != null) {
                    actionListener.onPrimaryAction(ImagePickerDialog.this);
                }

            }
        });

        this.binding.rightLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                PickerActionListener actionListener = ImagePickerDialog.this.getActionListener();
                if (actionListener != null) {
                    actionListener.onSecondaryAction(ImagePickerDialog.this);
                }

            }
        });

        // Remove goes to its own listener, separate from the two pick actions.
        this.binding.tvRemoveImage.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                RemoveListener listener = ImagePickerDialog.this.getRemoveListener();
                if (listener != null) {
                    listener.onRemove(ImagePickerDialog.this);
                }

            }
        });
        AppCompatTextView tvRemoveImage = this.binding.tvRemoveImage;
        // Visibility follows showRemoveButton and is applied each time the view is created.
        ViewExtensions.setVisible(tvRemoveImage, showRemoveButton);
    }

}
