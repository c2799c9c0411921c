/*
 * Bottom sheet that offers edit, delete, copy and report actions on a feed item and passes the
 * chosen action to a FeedOptionsListener. Which actions appear, and the word in their labels, come
 * from fragment arguments read in onCreate, so they must be set before the sheet is created.
 * onCreateView inflates the binding, then onViewCreated wires the clicks, sets the label text and
 * applies visibility. Edit and delete close the sheet before calling the listener, while copy and
 * report leave it open. Each callback receives the sheet itself, and with no listener set a click
 * does nothing beyond any dismissal.
 */
package com.selvarel.notes.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvarel.notes.databinding.BottomSheetFeedOptionBinding;
import com.selvarel.notes.util.ViewExtensions;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

public final class FeedOptionsSheet extends BottomSheetDialogFragment {

    private HashMap viewCache;
    /**
     * Assigned in onCreateView and read in onViewCreated, which the fragment lifecycle runs after
     * it.
     */
    public BottomSheetFeedOptionBinding binding;
    /**
     * May be set or replaced at any time, because each click reads it through getListener when the
     * click happens.
     */
    private FeedOptionsListener listener;
    private boolean showEdit = true;
    private boolean showDelete = true;
    private boolean showCopy = true;
    /**
     * Defaults to false, unlike the other three flags, so reporting stays hidden unless an
     * argument enables it.
     */
    private boolean showReport;
    private String postFix = "";

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if(cache != null) {
            cache.clear();
        }

    }

    public final FeedOptionsListener getListener() {
        return this.listener;
    }

    public final void setListener(FeedOptionsSheet.FeedOptionsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean value;
        // Each flag uses the same default as its field, so with no argument bundle or a missing
        // key, edit, delete and copy are shown and report is hidden.
        Bundle arguments = this.getArguments();
        if(arguments != null) {
            value = arguments.getBoolean("showEdit", true);
        } else {
            value = true;
        }

        this.showEdit = value;
        arguments = this.getArguments();
        if(arguments != null) {
            value = arguments.getBoolean("showDelete", true);
        } else {
            value = true;
        }

        this.showDelete = value;
        arguments = this.getArguments();
        if(arguments != null) {
            value = arguments.getBoolean("showCopy", true);
        } else {
            value = true;
        }

        this.showCopy = value;
        arguments = this.getArguments();
        if(arguments != null) {
            value = arguments.getBoolean("showReport", false);
        } else {
            value = false;
        }

        this.showReport = value;
        arguments = this.getArguments();
        // postFix falls back to an empty string, so the label concatenation below never sees null.
        String postFix = "";
        if(arguments != null) {
            String string = arguments.getString("postFix", "");
            if(string != null) {
                postFix = string;
            }
        }

        this.postFix = postFix;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BottomSheetFeedOptionBinding inflated = BottomSheetFeedOptionBinding.inflate(inflater, container, false);
        this.binding = inflated;
        return inflated.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.binding.deletePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // The sheet is dismissed first and the listener runs afterwards in the same click,
                // receiving a sheet that is already closing.
                FeedOptionsSheet.this.dismiss();
                FeedOptionsListener current = FeedOptionsSheet.this.getListener();
                if(current != null) {
                    current.onDeleteClicked(FeedOptionsSheet.this);
                }

            }
        });
        this.binding.editPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                FeedOptionsSheet.this.dismiss();
                FeedOptionsListener current = FeedOptionsSheet.this.getListener();
                if(current != null) {
                    current.onEditClicked(FeedOptionsSheet.this);
                }

            }
        });
        this.binding.copyPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // Unlike edit and delete, this does not dismiss, so the sheet stays open unless
                // the listener closes it.
                FeedOptionsListener current = FeedOptionsSheet.this.getListener();
                if(current != null) {
                    current.onCopyClicked(FeedOptionsSheet.this);
                }

            }
        });
        this.binding.reportPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                FeedOptionsListener current = FeedOptionsSheet.this.getListener();
                if(current != null) {
                    current.onReportClicked(FeedOptionsSheet.this);
                }

            }
        });

        // Each label joins the action with postFix; for postFix "Post" they read "Copy Post Text",
        // "Edit Post", "Delete Post" and "Report Post".
        TextView label = this.binding.copyPost;
        label.setText("Copy " + this.postFix + " Text");
        label = this.binding.editPost;
        label.setText("Edit " + this.postFix);
        label = this.binding.deletePost;
        label.setText("Delete " + this.postFix);
        label = this.binding.reportPost;
        label.setText("Report " + this.postFix);

        // Visibility comes from the flags read in onCreate, so a change to them after creation is
        // not reflected here.
        AppCompatTextView option = this.binding.editPost;
        ViewExtensions.setVisible(option, this.showEdit);
        option = this.binding.deletePost;
        ViewExtensions.setVisible(option, this.showDelete);
        option = this.binding.copyPost;
        ViewExtensions.setVisible(option, this.showCopy);
        option = this.binding.reportPost;
        ViewExtensions.setVisible(option, this.showReport);
    }

    /**
     * Implemented by the sheet's host; each method matches one option row and receives the sheet
     * that fired it.
     */
    public interface FeedOptionsListener {
        void onCopyClicked(BottomSheetDialogFragment sheet);

        void onDeleteClicked(BottomSheetDialogFragment sheet);

        void onEditClicked(BottomSheetDialogFragment sheet);

        void onReportClicked(BottomSheetDialogFragment sheet);
    }
}
