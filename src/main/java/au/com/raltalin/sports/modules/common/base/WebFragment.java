/*
 * Shows a web page in a swipe-to-refresh container with a progress bar and an optional bottom
 * banner ad. newInstance packs the URL, banner ad unit id and swipe flag into arguments. onCreate
 * reads the URL, and onViewCreated wires the views, loads the page and, when a banner id is
 * present, builds the banner. The banner is requested once the fragment has first been reported
 * visible, is paused and resumed with the fragment, and is destroyed with the view. JavaScript
 * alert and confirm calls from the page appear as dialogs whose buttons complete the page's
 * pending result.
 */
package au.com.raltalin.sports.modules.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.raltalin.mobile.sdk.widgets.MelonDialog;
import au.com.raltalin.sports.R;
import au.com.raltalin.sports.ads.AdsUtils;
import au.com.raltalin.sports.utils.ThemeUtils;
import au.com.raltalin.sports.widget.DMWebVideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class WebFragment extends BaseFragment {

    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_BANNER_TAG = "extra_banner_tag";
    private static final String EXTRA_ENABLE_SWIPE = "extra_enable_swipe";

    private DMWebVideoView webView;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private String url;
    /**
     * Latches to true on the first visible hint and is never reset, so every later hint call
     * retries the banner request.
     */
    private boolean wasVisibleToUser;
    private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener;

    public static WebFragment newInstance(String url, String bannerTag) {
        // Swipe-to-refresh is enabled by default.
        return newInstance(url, bannerTag, true);
    }

    public static WebFragment newInstance(String url, String bannerTag, boolean enableSwipe) {
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        args.putString(EXTRA_BANNER_TAG, bannerTag);
        args.putBoolean(EXTRA_ENABLE_SWIPE, enableSwipe);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            url = getArguments().getString(EXTRA_URL);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pull-to-refresh is allowed only while the page is scrolled to its very top, so a
        // downward swipe inside a scrolled page scrolls it instead of reloading.
        mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                refreshLayout.setEnabled(webView.getScrollY() == 0);
            }
        };

        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });

        refreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(getContext()));

        // Arguments from newInstance always carry the flag; without it the layout keeps its
        // default enabled state.
        if (getArguments() != null && getArguments().containsKey(EXTRA_ENABLE_SWIPE)) {
            refreshLayout.setEnabled(getArguments().getBoolean(EXTRA_ENABLE_SWIPE));
        }

        progressBar = view.findViewById(R.id.load_progress);

        webView = view.findViewById(R.id.webview);
        scrollView = view.findViewById(R.id.nested_scroll_view);
        webView.setWebViewClient(new WebActivityWebViewClient());
        webView.setWebChromeClient(new WebActivityChromeClient(webView));

        setupWebViewSettings();

        // An empty or missing URL leaves the web view blank and creates no banner.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);

            // The banner is added to the refresh layout's parent rather than inside the refresh
            // layout.
            if (!TextUtils.isEmpty(getArguments().getString(EXTRA_BANNER_TAG))) {
                createBanner((ViewGroup) refreshLayout.getParent());
            }
            // A visible hint that arrived before the view existed found no banner and did nothing,
            // so the request is retried here.
            if (getUserVisibleHint()) loadBanner();
        }

    }

    protected SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    private void setupWebViewSettings() {
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: hints true then false leave the flag true, so loadBanner still runs on the
        // false call, and it then skips if an ad is shown or loading.
        if (!wasVisibleToUser) {
            wasVisibleToUser = isVisibleToUser;
        }
        if (wasVisibleToUser) loadBanner();
    }

    private View scrollView;

    /**
     * Returns the banner ad unit id passed in the arguments.
     */
    @Override
    protected String getAdUnitId() {
        // Replaces the config-driven id of the base class; createBanner reads it when building the
        // ad view.
        return getArguments().getString(EXTRA_BANNER_TAG);
    }

    /**
     * Separate from the base class's banner field; this class's createBanner, loadBanner and
     * lifecycle methods use only this one.
     */
    private PublisherAdView adViewBanner;

    private void createBanner(ViewGroup container) {
        if (container == null) return;

        adViewBanner = new PublisherAdView(container.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;

        adViewBanner.setLayoutParams(layoutParams);
        container.addView(adViewBanner);

        adViewBanner.setAdUnitId(getAdUnitId());
        AdsUtils.setBannerSizes(adViewBanner);

        // The content's bottom padding follows the banner's height, so the end of the page is not
        // hidden behind the banner.
        adViewBanner.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Ad loaded, pad the bottom of content
                scrollView.setPadding(0, 0, 0, v.getHeight());
            }
        });

        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adViewBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adViewBanner.setVisibility(View.GONE);
            }
        });

        // Starts hidden; loadBanner treats GONE as "no ad shown", so a failed load also leaves it
        // eligible for another request.
        adViewBanner.setVisibility(View.GONE);
    }

    /**
     * Requests a new banner ad if one is not already displayed.
     */
    @Override
    protected void loadBanner() {
        // The three checks stop repeated visibility hints from stacking requests: the banner must
        // exist, show no ad, and have no request in flight.
        if (adViewBanner != null && adViewBanner.getVisibility() == View.GONE && !adViewBanner.isLoading()) AdsUtils.loadAdRequest(adViewBanner);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view is resumed and paused together with the fragment.
        webView.onResume();

        // Added only when swipe is enabled, matching the removal in onPause, so each registration
        // has a paired removal.
        if (getArguments() != null && getArguments().getBoolean(EXTRA_ENABLE_SWIPE)) {
            refreshLayout.getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangedListener);
        }

        if (adViewBanner != null) adViewBanner.resume();
    }

    @Override
    public void onPause() {
        webView.onPause();

        if (getArguments() != null && getArguments().getBoolean(EXTRA_ENABLE_SWIPE)) {
            refreshLayout.getViewTreeObserver().removeOnScrollChangedListener(mOnScrollChangedListener);
        }

        if (adViewBanner != null) adViewBanner.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The web view and banner belong to this view and are destroyed when it is torn down.
        if (webView != null) webView.destroy();
        webView = null;
        if (adViewBanner != null) adViewBanner.destroy();
        adViewBanner = null;
        super.onDestroyView();
    }

    public void setUrl(String url) {
        // Before the view exists, or for an empty URL, the call does nothing and the stored URL
        // stays as it was.
        if (getView() != null && !TextUtils.isEmpty(url)) {
            this.url = url;

            webView.loadUrl(url);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_webview;
    }

    private class WebActivityWebViewClient extends DMWebVideoView.DMWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Ends the refresh spinner started by a swipe once the page finishes loading.
            refreshLayout.setRefreshing(false);
        }
    }

    private class WebActivityChromeClient extends DMWebVideoView.DMWebChromeClient {

        public WebActivityChromeClient(DMWebVideoView webView) {
            super(webView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // Example: progress 40 sets the bar to 40 and shows it; progress 100 hides it until
            // the next load starts.
            if (newProgress < 100) {
                if(progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning true tells the web view the app shows the dialog itself; the page's alert
            // stays pending until the OK button calls result.confirm().
            MelonDialog dialog = new MelonDialog.Builder(false)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (d, which) -> result.confirm())
                    .build();

            dialog.show(WebFragment.this, null);

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Cancel, or dismissing the dialog, calls result.cancel(), so the page's confirm()
            // returns false, while OK makes it return true.
            MelonDialog dialog = new MelonDialog.Builder()
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (d, which) -> result.confirm())
                    .setNegativeButton(android.R.string.cancel, (d, which) -> result.cancel())
                    .setOnCancelListener(d -> result.cancel())
                    .build();

            dialog.show(WebFragment.this, null);
            return true;
        }
    }
}
