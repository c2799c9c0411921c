/*
 * Shows a web page inside this fragment: either server-provided HTML for one of four fixed page
 * keys, fetched through ApiClient, or a caller-supplied URL for the "custom" key. The factory
 * methods store "key" (plus "title" and "url" for custom pages) in the arguments, and both
 * applyTitle and loadContent switch on that key. The two nested client classes drive the progress
 * bar from page start, progress and finish callbacks. The empty-state layout appears when the
 * static-page request fails or returns no usable content, and back presses walk the WebView
 * history before falling back to the default handling.
 */
package com.selvarel.notes.e.browser;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.WebViewBinding;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.model.PageData;
import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.ui.core.BindingFragment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewFragment extends BindingFragment<WebViewBinding> {



    @Override
    public boolean isBackAllowed() {
        // When the page has history, back navigates within the WebView and returning false marks
        // the back press as consumed; only on the first page does the superclass decide.
        if (getBinding().webView.canGoBack()) {
            getBinding().webView.goBack();
            return false;
        } else {
            return super.isBackAllowed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews(View view) {
        // JavaScript stays enabled for both remote URLs and the HTML passed to loadHtml.
        getBinding().webView.getSettings().setJavaScriptEnabled(true);
        getBinding().webView.setWebViewClient(new PageWebViewClient());
        getBinding().webView.setWebChromeClient(new ProgressChromeClient());
        // A max of 100 matches the 0–100 range that WebChromeClient reports, so
        // ProgressChromeClient can pass newProgress straight through.
        getBinding().progressBar.setMax(100);
        getBinding().webView.setWebViewClient(new PageWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link navigation inside this
                // WebView rather than handing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // The empty state starts hidden; only the static-page callbacks turn it on.
        setEmptyStateVisible(false);
        getBinding().emptyStateBinding.descriptionText.setText(R.string.no_data_label_browser);
        getBinding().emptyStateBinding.titleText.setText(R.string.reload_page);
        getBinding().emptyStateBinding.titleText.setTextColor(activity.getResources().getColor(R.drawable.color_black_yellow));
        // OR-ing the underline flag keeps the text view's existing paint flags.
        getBinding().emptyStateBinding.titleText.setPaintFlags(getBinding().emptyStateBinding.titleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        getBinding().emptyStateBinding.titleText.setOnClickListener(this);
        // Loading runs last, so every view the callbacks touch is already configured.
        loadContent();
    }

    @Override
    protected void setupListeners(View view) {
        setupHeader(0, 0, 0, true);
        applyTitle();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click on the view with this id reruns loadContent, so the static page or custom URL is
        // requested again.
        if (v.getId() == R.id.no_data_description) {
            loadContent();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateBindingView(R.layout.fragment_browser, inflater, container);
    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Finishing a page also hides the bar, independent of the last value reported to
            // onProgressChanged.
            getBinding().progressBar.setProgress(100);
            getBinding().progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            getBinding().progressBar.setVisibility(View.VISIBLE);
            // Each new page restarts the bar at 0, so a bar left full by the previous page does
            // not carry over.
            getBinding().progressBar.setProgress(0);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            getBinding().progressBar.setProgress(newProgress);
            // The bar tracks progress, e.g. 40 shows it at 40 percent and 100 hides it.
            getBinding().progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        }
    }

    private void applyTitle() {
        String title = "";
        if (getArguments() != null) {
            // A missing "key" reads as "", which falls to the default case like any unknown key.
            switch (getArguments().getString("key", "")) {
                case "termsconditions":
                    title = getString(R.string.terms_of_service);
                    break;
                case "privacypolicy":
                    title = getString(R.string.privacy_policy);
                    break;
                case "aboutus":
                    title = getString(R.string.about_us);
                    break;
                case "how-it-works":
                    title = getString(R.string.how_it_works);
                    break;
                case "custom":
                    title = getArguments().getString("title", "");
                    break;
                default:
                    // Unknown page keys leave the header untouched
                    return;
            }
            setHeaderText(title);
        }
    }

    /**
     * Any key other than the five listed, or absent arguments, loads nothing and leaves the empty
     * state hidden.
     */
    private void loadContent() {
        if (getArguments() != null) {
            switch (getArguments().getString("key", "")) {
                case "termsconditions":
                case "privacypolicy":
                case "aboutus":
                case "how-it-works":
                    // The key itself is the page identifier sent to the server.
                    loadStaticPage(getArguments().getString("key", ""));
                    break;
                case "custom":
                    loadCustomUrl(getArguments().getString("url", ""));
                    break;
            }

        }
    }

    private void loadStaticPage(String key) {
        ApiClient.getService().getStaticWebPage(key).enqueue(new Callback<ListResponse<PageData>>() {
            @Override
            public void onFailure(Call<ListResponse<PageData>> call, Throwable t) {
                setEmptyStateVisible(true);
            }

            @Override
            public void onResponse(Call<ListResponse<PageData>> call, Response<ListResponse<PageData>> response) {
                // The page is shown only when the body exists, its settings report success, the
                // list is non-empty and the first item has content; every other response, like a
                // network failure, shows the empty state.
                if (response.body() != null && response.body().getSettings().isSuccess()) {
                    setEmptyStateVisible(false);
                    ArrayList<PageData> dataList = response.body().getData();
                    if (dataList != null && dataList.size() > 0 && !TextUtils.isEmpty(dataList.get(0).pageContent)) {
                        // Only the first item of the returned list is used.
                        loadHtml(dataList.get(0).pageTitle, dataList.get(0).pageContent);
                        return;
                    }
                }
                setEmptyStateVisible(true);
            }
        });
    }

    private void loadCustomUrl(String url) {
        getBinding().webView.loadUrl(url);
    }

    private void loadHtml(String title, String article) {
        // Base64-encoding the UTF-8 bytes and passing "base64" keeps characters such as '#' or '%'
        // in the HTML from being read as URL syntax by loadData.
        getBinding().webView.loadData(Base64.encodeToString(article.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
        // A non-empty server title overrides the header set by applyTitle.
        if (!TextUtils.isEmpty(title)) {
            setHeaderText(title);
        }
    }

    private void setEmptyStateVisible(boolean visible) {
        getBinding().emptyStateBinding.rootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores only the key, so it suits the four static keys; any other value gives neither a title
     * nor content.
     */
    public static WebViewFragment newInstance(String data) {
        Bundle args = new Bundle();
        args.putString("key", data);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The "custom" key makes applyTitle use the given title and loadContent load the given URL
     * directly.
     */
    public static WebViewFragment newCustomInstance(String title, String url) {
        Bundle args = new Bundle();
        args.putString("key", "custom");
        args.putString("title", title);
        args.putString("url", url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
