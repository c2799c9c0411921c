/*
 * Shows a list of affiliates fetched from the server and opens the tapped affiliate's link in a
 * web view fragment. The adapter is created once with the fragment and gets its click listener in
 * onCreate, while setupListeners attaches it to the RecyclerView. initViews sets the header and
 * starts loadAffiliates. Its Retrofit callback replaces the adapter's items only when the response
 * carries settings marked successful; otherwise the list stays as it was. The progress indicator
 * is hidden on both success and failure.
 */
package com.selvarel.notes.affiliate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.adapter.BindingListAdapter;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.data.remote.ApiService;
import com.selvarel.notes.databinding.RecyclerFragmentBaseBinding;
import com.selvarel.notes.e.browser.WebViewFragment;
import com.selvarel.notes.model.CardInfo;
import com.selvarel.notes.model.response.BaseResponse;
import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.model.response.ResponseMeta;
import com.selvarel.notes.ui.core.BindingFragment;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AffiliatesFragment extends BindingFragment<RecyclerFragmentBaseBinding> {
    private HashMap viewCache;
    private final AffiliateAdapter adapter=new AffiliateAdapter();



    /**
     * Progress is shown before the call is queued, and both callbacks hide it, so it is dismissed
     * whether the request succeeds, returns an unsuccessful body or fails outright.
     */
    private final void loadAffiliates() {
        showProgress();
        ApiService service = ApiClient.getService();
        Call<ListResponse<CardInfo>> call = service.getAffiliates();
        call.enqueue(new Callback<ListResponse<CardInfo>>() {
            @Override
            public void onResponse( Call<ListResponse<CardInfo>> call, Response<ListResponse<CardInfo>> response) {
                hideLoading();
                BaseResponse baseResponse = response.body();
                if (baseResponse != null) {
                    ResponseMeta meta = baseResponse.getSettings();
                    if ((meta != null) && meta.isSuccess()) {
                        // Existing items are cleared before the new data is added, so a reload
                        // replaces the list rather than appending duplicates; the boolean
                        // arguments are passed to the adapter as they stand.
                        adapter.clearItems(true);
                        adapter.addItems((response.body()!=null)?response.body().getData():null, false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure( Call<ListResponse<CardInfo>> call, Throwable t) {
                hideLoading();
            }
        });
    }



    @Override
    protected void initViews( View v) {
        setupHeader(0, R.string.nav_affiliate, 0,true);
        loadAffiliates();
    }



    @Override
    protected void setupListeners( View v) {
        RecyclerView recyclerView = getBinding().recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setAdapter(adapter);
    }



    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered on the adapter, which lives as long as the fragment instance,
        // rather than on a view, so it stays in place when the fragment's view is recreated.
        adapter.setItemClickListener(new BindingListAdapter.ItemClickListener<CardInfo>() {
            @Override
            public final void onItemClick( View view, CardInfo card) {
                showFragment(WebViewFragment.newCustomInstance(card.name,card.link),R.id.fragment_container,true);
            }
        });
    }

    public final AffiliateAdapter getAdapter() {
        return this.adapter;
    }


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        return inflateBindingView(R.layout.fragment_affiliates, inflater, container);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }



    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }




}
