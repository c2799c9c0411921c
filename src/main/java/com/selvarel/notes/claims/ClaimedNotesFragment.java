/*
 * Shows the signed-in account's claimed notes as a paged list with pull-to-refresh and endless
 * scrolling. initViews sets up the list and starts page 1, the scroll listener asks loadNotes for
 * the next page, and refresh restarts from page 1. Each response goes through onNotesLoaded, which
 * replaces or extends the adapter's items and starts a background delete of the stored image for
 * each expired note. The page, hasMore and isLoading fields are shared by these paths, so one
 * request runs at a time and paging stops once the server reports no more or returns an empty
 * page.
 */
package com.selvarel.notes.claims;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.databinding.RefreshableListBinding;
import com.selvarel.notes.model.ClaimNote;
import com.selvarel.notes.model.UserClaimsResponse;
import com.selvarel.notes.model.response.SingleResponse;
import com.selvarel.notes.ui.core.MyApp;
import com.selvarel.notes.util.EndlessScrollListener;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClaimedNotesFragment extends DataBindingFragment<RefreshableListBinding> {

    /**
     * 1-based page number sent with the next request; reset to 1 by refresh and initViews, raised
     * by the scroll listener.
     */
    private int page = 1;
    private NoteListAdapter adapter;
    /**
     * Whether scrolling may ask for another page; changed only through setLoading so the adapter's
     * load-more state stays in step.
     */
    private boolean hasMore = false;
    /**
     * True while a list request is in flight; loadNotes refuses to start a second one.
     */
    private boolean isLoading = false;
    private LinearLayoutManager layoutManager;
    /**
     * Kept so refresh can cancel a pending request before starting over.
     */
    private Call<SingleResponse<UserClaimsResponse>> notesCall;

    /**
     * Deletes the stored image of an expired note in the background
     *
     * @param note To find image name from
     */
    private void deleteExpiredNoteAsync(ClaimNote note) {
        // Only notes that name a print image have a file to delete; each such note gets its own
        // thread.
        if (note != null && note.getPrintImage() != null) {
            new Thread(() -> deleteNoteFile(note)).start();
        }
    }

    public static ClaimedNotesFragment newInstance(boolean root) {
        Bundle args = new Bundle();
        args.putBoolean("root", root);
        ClaimedNotesFragment fragment = new ClaimedNotesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateEmptyView() {
        // Shows the empty layout when the adapter has a null or zero-size list, and hides it
        // otherwise.
        getBinding().noDataLayout.rootLayout.setVisibility(adapter.getItems() == null ||
                adapter.getItems().size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void deleteNoteFile(ClaimNote note) {
        // Failures are printed and dropped, since this runs on a bare background thread with no
        // caller to report to.
        try {
            File imageFile = MyApp.getNoteImageFile(activity, note.getPrintImage());
            // Logs only when the file existed and the delete succeeded.
            if (imageFile.exists() && imageFile.delete()) {
                Log.i("Note", "Deleted expired note " + imageFile.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh() {
        setLoading(true);
        page = 1;
        // Cancelling makes the old call's callbacks return early on isCanceled, so a late page
        // from before the refresh cannot overwrite page 1.
        if (notesCall != null) notesCall.cancel();
        // Cleared by hand because the cancelled callback will not clear it, and loadNotes would
        // otherwise skip.
        isLoading = false;
        loadNotes();
    }

    private void loadNotes() {
        // With no account there is nothing to fetch, and isLoading stays unchanged.
        if (MyApp.getFirstAccount() == null) return;
        // Skip while a request is already running
        if (isLoading) return;
        isLoading = true;

        // Pages are 20 items, the same size the scroll listener in initViews is built with.
        notesCall = ApiClient.getService().getClaimNoteList(String.valueOf(page), String.valueOf(20),
                "Created,Expired,In-process");
        notesCall.enqueue(new Callback<SingleResponse<UserClaimsResponse>>() {
                    @Override
                    public void onResponse(Call<SingleResponse<UserClaimsResponse>> call,
                                           Response<SingleResponse<UserClaimsResponse>> response) {
                        if (call.isCanceled()) return;
                        getBinding().swipeRefreshLayout.setRefreshing(false);
                        isLoading = false;
                        // On a missing body or unsuccessful settings the list is kept as is; only
                        // the loading flags and empty view are updated.
                        if (response.body() != null && response.body().getSettings().isSuccess()) {
                            String message = response.body().getSettings().getMessage();
                            if (!TextUtils.isEmpty(message)) {
                                // Load more if it is available
                                setLoading(!"0".equalsIgnoreCase(message));
                            }
                            onNotesLoaded(response.body().getData().userClaimList);
                        }
                        updateEmptyView();
                    }

                    @Override
                    public void onFailure(Call<SingleResponse<UserClaimsResponse>> call, Throwable t) {
                        if (call.isCanceled()) return;
                        getBinding().swipeRefreshLayout.setRefreshing(false);
                        isLoading = false;
                        setLoading(false);
                        updateEmptyView();
                    }
                });
    }

    private void onNotesLoaded(List<ClaimNote> items) {
        // Skips the update if the fragment is no longer attached.
        if (getActivity() == null) return;
        if (items != null) {
            for (ClaimNote note : items) {
                if (note.isExpired()) {
                    deleteExpiredNoteAsync(note);
                }
            }
        }
        if (adapter == null) {
            adapter = new NoteListAdapter(activity);
            adapter.setItems(items);
            getBinding().recyclerView.setAdapter(adapter);
        } else if (items != null && items.size() > 0) {
            // Page 1 replaces the list, later pages append: 20 items on page 1 then 20 on page 2
            // gives 40 rows.
            if (page == 1) {
                adapter.setItems(items);
            } else {
                adapter.appendItems(items);
            }
        } else {
            // An empty or null page ends paging. Only an empty first page clears the adapter's list.
            setLoading(false);
            if (page == 1) {
                adapter.setItems(null);
            }
        }
        updateEmptyView();
    }

    private void setLoading(boolean hasMore) {
        this.hasMore = hasMore;
        adapter.setLoadMoreEnabled(hasMore);
    }

    @Override
    public void resetState() {
        super.resetState();
        binding.recyclerView.smoothScrollToPosition(0);
    }

    @Override
    protected void initViews(View view) {
        // Hidden until the first response decides whether the list is empty.
        getBinding().noDataLayout.rootLayout.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(activity);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Puts a 10-pixel gap under every row.
                outRect.bottom = 10;
            }
        });
        adapter = new NoteListAdapter(activity);
        getBinding().recyclerView.setAdapter(adapter);
        getBinding().recyclerView.addOnScrollListener(new EndlessScrollListener(20, layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // The page argument from the listener is ignored; the fragment's own page counter
                // drives requests.
                if (!hasMore || isLoading) return;
                adapter.setLoadMoreEnabled(true);
                // Brings the end of the list into view now that load-more is enabled.
                getBinding().recyclerView.scrollToPosition(adapter.getItemCount());
                // The counter is raised before loadNotes, which builds its request from it.
                ClaimedNotesFragment.this.page++;
                loadNotes();
            }
        });
        getBinding().swipeRefreshLayout.setOnRefreshListener(
                () -> refresh());

        // The first load starts at page 1 with paging on and the refresh spinner visible; the
        // response turns the spinner off.
        setLoading(true);
        getBinding().swipeRefreshLayout.setRefreshing(true);
        page = 1;
        loadNotes();
    }

    @Override
    protected void setupListeners(View view) {
        // Only a fragment created with root true shows its own title header.
        if (getArguments() != null && getArguments().getBoolean("root", false)) {
            getBinding().headerLayout.tvTitle.setVisibility(View.VISIBLE);
            setHeaderTitle(R.string.unclaimed_notes, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateBindingView(R.layout.fragment_transaction_list, inflater, container);
    }
}
