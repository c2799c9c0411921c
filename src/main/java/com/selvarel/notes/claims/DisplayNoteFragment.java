/*
 * Shows a claim note's image full screen from a local file named after the note's print image,
 * downloading it into that file when absent. initViews reads the flag and note from the arguments,
 * then either fetches a pending note's image name from the server or goes straight to showImage.
 * showImage decodes, rotates and displays the bitmap, then reveals the passcode row. With display
 * false, the same path shares the file instead, from the right header button. The action button
 * hands the file path to a timeline fragment.
 */
package com.selvarel.notes.claims;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.databinding.ImageViewerBinding2;
import com.selvarel.notes.feed.AddTimelineFragment;
import com.selvarel.notes.model.ClaimNote;
import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.ui.core.MyApp;
import com.selvarel.notes.util.AppUtils;
import com.selvarel.notes.util.DialogUtils;
import com.selvarel.notes.util.ImageUtils;
import com.selvarel.notes.util.LoadingDialog;
import com.davemorrissey.labs.subscaleview.ImageSource;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DisplayNoteFragment extends BindingFragment<ImageViewerBinding2> {
    /**
     * Set in initViews from the "note" argument; its print image name is replaced after a pending
     * fetch succeeds.
     */
    private ClaimNote note;
    /**
     * From the "key" argument, default false; when true, back leads to a fresh PrintNotesFragment
     * instead of the base class handling.
     */
    private boolean returnToList;

    /**
     * Uses the cached file directly when present; otherwise shows the loading indicator and
     * downloads first, with both callbacks switching to the UI thread before touching views.
     */
    private void loadNoteImage() {
        File f = MyApp.getNoteImageFile(activity, note.getPrintImage());
        if (f.exists()) {
            showImageFragment(f);
            return;
        }
        getBinding().loadingIndicator.setVisibility(View.VISIBLE);
        ImageUtils.ImageSaveCallback imageSaveCallback = new ImageUtils.ImageSaveCallback() {
            @Override
            public void onBitmapSaved(Bitmap bitmap, File file) {
                activity.runOnUiThread(() -> openImage(file));
            }

            @Override
            public void onSaveFailed(String msg) {
                LoadingDialog.dismissIfShowing();
                activity.runOnUiThread(() -> showImageError());
            }

            private void openImage(File file) {
                showImageFragment(file);
            }
        };
        ImageUtils.loadImageAsync(null, note.getPrintImage(), f, imageSaveCallback);
    }

    /**
     * Stores the flag under "key" and the note as a Parcelable under "note", the two names
     * initViews reads back.
     */
    public static DisplayNoteFragment newInstance(boolean backToList, ClaimNote note) {
        Bundle arg = new Bundle();
        arg.putBoolean("key", backToList);
        arg.putParcelable("note", note);
        DisplayNoteFragment fragment = new DisplayNoteFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateBindingView(R.layout.fragment_display_note, inflater, container);
    }

    @Override
    public boolean isBackAllowed() {
        // With the list flag set, the press is routed through onClick with the close button, and
        // false tells the caller to skip its own back handling.
        if (returnToList) {
            onClick(getBinding().progressOverlay.btnClose);
            return false;
        }
        return true;

    }

    private void fetchPendingImage() {
        // Without a network it returns before showing progress, so no image appears.
        if (!isNetworkAvailable())
            return;
        showProgress();
        Call<ListResponse<ClaimNote>> apiCall = ApiClient.getService().noteDetailForPendingImage(note.getClaimNoteId());
        apiCall.enqueue(new Callback<ListResponse<ClaimNote>>() {
            @Override
            public void onFailure(Call<ListResponse<ClaimNote>> call, Throwable t) {
                hideLoading();

            }

            @Override
            public void onResponse(Call<ListResponse<ClaimNote>> call, Response<ListResponse<ClaimNote>> response) {
                hideLoading();
                // All four checks must pass: HTTP success, a body, a success flag in its settings
                // and at least one item; only the first item's print image is used.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getSettings().isSuccess() && response.body().getData().size() > 0) {
                    ClaimNote fetchedNote = response.body().getData().get(0);
                    // Writing the name back into the note makes showImage resolve the fetched
                    // image's file.
                    note.setPrintImage(fetchedNote.getPrintImage());
                    showImage(true);
                }
            }
        });

    }

    @Override
    protected void initViews(View view) {
        if (getArguments() != null) {
            returnToList = getArguments().getBoolean("key", false);
            note = getArguments().getParcelable("note");
        }
        // Without an image name there is nothing to show or cache, so the screen closes at once,
        // unless the note is pending and its image is fetched below.
        boolean pending = !TextUtils.isEmpty(note.noteCreatedStatus) && note.noteCreatedStatus.equalsIgnoreCase("Pending");
        if (TextUtils.isEmpty(note.getPrintImage()) && !pending) {
            DialogUtils.showToast(activity, getString(R.string.note_display_error));
            onClick(getBinding().progressOverlay.btnClose);
            return;
        }
        // The passcode row starts hidden: the container appears only once updatePasscodeView finds
        // a passcode, and the text stays hidden until the container is tapped.
        getBinding().container.setOnClickListener(this::togglePasscode);
        getBinding().titleText.setOnClickListener(this::copyPasscode);
        getBinding().titleText.setVisibility(View.GONE);
        getBinding().imageSelector.setSelected(true);
        getBinding().container.setVisibility(View.GONE);
        if (pending)
            fetchPendingImage();
        else
            showImage(true);

        getBinding().actionButton.setOnClickListener(this::onLoadClick);
    }

    private void showImageError() {
        getBinding().loadingIndicator.setVisibility(View.GONE);
        DialogUtils.showToast(activity, getString(R.string.note_display_error));
    }

    /**
     * The timeline fragment receives only the image's absolute path under "noteImage", not the
     * note.
     */
    private void showImageFragment(File file) {
        Fragment fragment = new AddTimelineFragment();
        Bundle arg = new Bundle();
        arg.putString("noteImage", file.getAbsolutePath());
        fragment.setArguments(arg);
        showFragment(fragment, R.id.fragment_container, true);
    }

    /**
     * When a passcode exists, the decrypted value is put into the title text, which stays hidden
     * until togglePasscode shows it.
     */
    private void updatePasscodeView() {
        if (TextUtils.isEmpty(note.passcode)) {
            getBinding().container.setVisibility(View.GONE);
            return;
        }
        getBinding().container.setVisibility(View.VISIBLE);
        getBinding().titleText.setText(note.decryptPasscode());

    }

    /**
     * Each tap flips the text; the selector is selected exactly while the text is hidden.
     */
    private void togglePasscode(View v) {
        if (getBinding().titleText.getVisibility() != View.VISIBLE) {
            getBinding().titleText.setVisibility(View.VISIBLE);
            getBinding().imageSelector.setSelected(false);
        } else {
            getBinding().titleText.setVisibility(View.GONE);
            getBinding().imageSelector.setSelected(true);
        }
    }

    /**
     * After copying the trimmed text it hides it again, restoring the state togglePasscode starts
     * from.
     */
    private void copyPasscode(View v) {
        AppUtils.copyToClipboardWithMessage(activity, getBinding().titleText.getText().toString().trim(), getString(R.string.passcode_copied_clipboard));
        getBinding().titleText.setVisibility(View.GONE);
        getBinding().imageSelector.setSelected(true);
    }

    @Override
    protected void setupListeners(View view) {
        // The header starts without a right icon; showImage adds the share icon only once an image
        // is shown.
        setupHeader(0, R.string.title_note_generated, 0, true);
    }

    private void onLoadClick(View v) {
        loadNoteImage();
    }

    /**
     * Rotates the whole bitmap with filtering; a -90 degree turn swaps the sides, so a 400 by 300
     * source comes back as 300 by 400.
     */
    private static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            if (returnToList) {
                showFragment(PrintNotesFragment.newInstance(true), R.id.fragment_container, false);
            } else
                super.onClick(v);
        } else if (id == R.id.btn_right)
            showImage(false);
    }

    private void shareImage(File file) {
        // A missing file is ignored silently.
        if (file.exists())
            AppUtils.shareContent(activity, activity.getString(R.string.share_text_note), file.getAbsolutePath(), null, activity.getString(R.string.share_title_note));
    }


    /**
     * A missing file is downloaded first, and the display-or-share choice is then made in the
     * callback.
     */
    private void showImage(boolean display) {
        File f = MyApp.getNoteImageFile(activity, note.getPrintImage());
        if (f.exists()) {
            if (display) {
                // If rotation throws, the unrotated bitmap is shown instead.
                Bitmap myBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                try {
                    myBitmap = rotateBitmap(myBitmap, -90f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getBinding().imageView.setImage(ImageSource.bitmap(myBitmap));
                getBinding().loadingIndicator.setVisibility(View.GONE);
                // Only after the image is set does the header gain the share icon and the passcode
                // row its state.
                setupHeader(0, R.string.title_note_generated, R.drawable.share_btn_selector, true);
                updatePasscodeView();
            } else {
                shareImage(f);
            }
        } else {
            getBinding().loadingIndicator.setVisibility(View.VISIBLE);
            ImageUtils.ImageSaveCallback imageSaveCallback = new ImageUtils.ImageSaveCallback() {
                @Override
                public void onBitmapSaved(Bitmap bitmap, File file) {
                    // The delivered bitmap is applied without decoding the saved file, while
                    // sharing uses f from the enclosing method.
                    activity.runOnUiThread(() -> applyImage(display, bitmap, f));

                }

                @Override
                public void onSaveFailed(String msg) {
                    LoadingDialog.dismissIfShowing();
                    activity.runOnUiThread(() -> showImageError());
                }

                private void applyImage(boolean display, Bitmap bitmap, File file) {
                    if (display) {
                        // With no bitmap nothing is updated, so the loading indicator remains
                        // visible.
                        if (bitmap != null) {
                            Bitmap myBitmap = bitmap;
                            try {
                                myBitmap = rotateBitmap(myBitmap, -90f);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            getBinding().imageView.setImage(ImageSource.bitmap(myBitmap));
                            getBinding().loadingIndicator.setVisibility(View.GONE);
                            setupHeader(0, R.string.title_note_generated, R.drawable.share_btn_selector, true);
                            updatePasscodeView();
                        }
                    } else {
                        shareImage(file);
                    }
                }
            };
            ImageUtils.loadImageAsync(null, note.getPrintImage(), f, imageSaveCallback);
        }
    }

}
