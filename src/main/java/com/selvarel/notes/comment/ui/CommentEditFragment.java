/*
 * Bottom-sheet dialog for typing or editing a comment. Factory.newInstance stores the starting
 * text in the arguments, onCreate copies it into preFilledComment, and onViewCreated puts it into
 * the input. onViewCreated also wires the cancel and submit buttons to an optional Listener set by
 * the host. Submit passes non-empty text, together with the fragment, to Listener.onSubmit.
 * Neither button dismisses the sheet in this class, so closing it is left to the listener.
 */
package com.selvarel.notes.comment.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selvarel.notes.databinding.EditCommentBinding;
import com.selvarel.notes.util.DialogUtils;
import com.selvarel.notes.util.TextViewHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

public final class CommentEditFragment
    extends BottomSheetDialogFragment {
  /**
   * This is the only Factory instance, since the Factory constructor is private.
   */
  public static final  Factory                FACTORY               = new Factory();
  private              HashMap                cache;
  /**
   * Never null once onCreate has run: missing arguments or a missing value become "".
   */
  public               String                 preFilledComment;
  /**
   * Assigned in onCreateView, so it is null before the view exists; the submit handler reads it
   * through getBinding at click time.
   */
  public               EditCommentBinding binding;
  private              Listener               listener;

  public void releaseResources() {
    if (cache != null) cache.clear();
  }

  public final EditCommentBinding getBinding() {
    return this.binding;
  }

  public final Listener getListener() {
    return this.listener;
  }

  public final void setListener(Listener listener) {
    this.listener = listener;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String text = this.getArguments() != null ? this.getArguments().getString("preFilledText") : null;
    if (null == text) text = "";
    this.preFilledComment = text;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned root to the container
    // itself.
    EditCommentBinding inflated = EditCommentBinding.inflate(inflater, container, false);
    this.binding = inflated;
    return inflated.getRoot();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    this.releaseResources();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    EditText input = this.binding.commentInput;
    String comment = this.preFilledComment;
    input.setText(comment);
    this.binding.cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override public final void onClick(View clicked) {
        Listener current = CommentEditFragment.this.getListener();
        // With no listener set, cancel does nothing.
        if (current != null) current.onCancel(CommentEditFragment.this);
      }
    });
    this.binding.submitButton.setOnClickListener(new View.OnClickListener() {
      @Override public final void onClick(View clicked) {
        String text = TextViewHelper.getText(CommentEditFragment.this.getBinding().commentInput);
        // isEmpty is true only for null or zero-length text, so whitespace such as "  " is still
        // submitted.
        if (TextUtils.isEmpty(text)) {
          DialogUtils.showToast(CommentEditFragment.this.getActivity(), "Please enter comment");
        } else {
          Listener current = CommentEditFragment.this.getListener();
          if (current != null) {
            current.onSubmit(text, CommentEditFragment.this);
          }
        }
      }
    });
  }

  public interface Listener {
    void onCancel(CommentEditFragment fragment);

    void onSubmit(String text, CommentEditFragment fragment);
  }

  public static final class Factory {

    private Factory() {
    }

    /**
     * A null preFilledText is stored as null and becomes "" in onCreate.
     */
    public CommentEditFragment newInstance(String preFilledText) {
      CommentEditFragment fragment = new CommentEditFragment();
      Bundle bundle = new Bundle();
      bundle.putString("preFilledText", preFilledText);
      fragment.setArguments(bundle);
      return fragment;
    }

  }
}
