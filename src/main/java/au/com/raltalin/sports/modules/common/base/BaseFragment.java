package au.com.raltalin.sports.modules.common.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import au.com.raltalin.mobile.sdk.navigator.Arguments;
import au.com.raltalin.mobile.sdk.navigator.Navigator;
import au.com.raltalin.sports.ads.AdsUtils;
import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.di.AppComponent;
import au.com.raltalin.sports.di.SbsApplication;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.modules.common.models.Module;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * Abstract base for screens: subclasses supply the layout, and can opt in to a bottom banner ad
 * and to bottom padding of their scrollable content. It also acts as the layout listener for its
 * own banner.
 */
public abstract class BaseFragment extends Fragment implements Navigator, View.OnLayoutChangeListener {

    protected ConfigRepository mConfigRepository;
    protected Analytics mAnalytics;

    private boolean shouldTrack = false;

    public enum TrackTime {
        ON_START,
        ON_USER_VISIBLE,
        DO_NOT_TRACK
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity's application must be an SbsApplication, or this cast throws.
        // Dependencies are fetched here, so they are available from onCreate onward.
        AppComponent appComponent = ((SbsApplication) getActivity().getApplication()).appComponent();
        mConfigRepository = appComponent.getConfigRepository();
        mAnalytics = appComponent.getAnalytics();
    }

    public String getScreenName() {
        return null;
    }

    public String getScreenNameAltetra() {
        return getScreenName();
    }

    protected TrackTime getTrackTime() {
        return TrackTime.DO_NOT_TRACK;
    }

    /**
     * Should be overridden by fragments that use banner ads.<br>
     * Returns the banner ad unit id.
     * @see #loadBanner()
     * @see #loadBanner(boolean)
     */
    protected String getAdUnitId() {
        // Reads mConfigRepository, which is only set in onAttach, so this must not be called
        // before attach.
        return AdsUtils.getStickyTag(mConfigRepository.getConfig());
    }

    /**
     * Should be overridden by fragments that have a scrollable content that needs padding when
     * the ad is loaded.<br>
     * Returns the scrollable view.
     * @see #onLayoutChange(View, int, int, int, int, int, int, int, int)
     */
    protected View getScrollableView() {
        return null;
    }

    /**
     * Should be overridden by fragments that use banner ads.<br>
     * Returns the root container of the banner's ad.
     * @see #loadBanner()
     * @see #loadBanner(boolean)
     */
    protected ViewGroup getAdContainer(View root) {
        return null;
    }

    private PublisherAdView adViewBanner;
    private boolean isAdLoaded;

    /**
     * Requests a new banner ad if one is not already displayed.
     */
    protected void loadBanner() {
        loadBanner(false);
    }

    /**
     * Requests a new banner ad if one is not already displayed.<br>
     * Use this method instead of {@link #loadBanner()} if you need to request a new ad.
     */
    protected void loadBanner(boolean forceLoad) {
        // A forced load clears the flag so that a new request goes out even after an earlier one.
        if(forceLoad) {
            isAdLoaded = false;
        }
        if (adViewBanner != null && (forceLoad || !isAdLoaded)) {
            adViewBanner.setVisibility(View.GONE);
            // The flag is set when the request is sent, not when an ad arrives. After a failed
            // load, no new request goes out unless forceLoad is passed.
            isAdLoaded = true;
            AdsUtils.loadAdRequest(adViewBanner);
        }
    }

    private void createBanner(ViewGroup container) {
        // With no container, adViewBanner stays null and loadBanner does nothing.
        if (container == null) return;

        adViewBanner = new PublisherAdView(container.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // FrameLayout params, so bottom gravity only applies when the container is a FrameLayout.
        layoutParams.gravity = Gravity.BOTTOM;

        adViewBanner.setLayoutParams(layoutParams);
        container.addView(adViewBanner);

        adViewBanner.setAdUnitId(getAdUnitId());
        AdsUtils.setBannerSizes(adViewBanner);

        // Each relayout of the banner calls onLayoutChange, which re-pads the scrollable view.
        adViewBanner.addOnLayoutChangeListener(BaseFragment.this);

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

        // The banner stays hidden until onAdLoaded, and the cleared flag lets the next loadBanner
        // send a request.
        adViewBanner.setVisibility(View.GONE);
        isAdLoaded = false;
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Ad loaded, pad the bottom of content
        if (getScrollableView() != null) {
            // Left, top and right padding are reset to 0. The bottom padding equals the banner
            // height, e.g. a 50px banner gives 50px of bottom padding.
            getScrollableView().setPadding(0, 0, 0, v.getHeight());
        }
    }

    @Override
    public void navigate(@NonNull Arguments args) {
        startActivity(args.attach(getContext(), Module.getTarget(args)));
    }

    @Override
    public void navigate(@NonNull Arguments args, int requestCode) {
        startActivityForResult(args.attach(getContext(), Module.getTarget(args)), requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, and creates a banner only when a subclass returns a
        // container.
        createBanner(getAdContainer(view));
    }

    @Override
    public void onPause() {
        if (adViewBanner != null) adViewBanner.pause();
        super.onPause();
        mAnalytics.trackSession("");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adViewBanner != null) adViewBanner.resume();
    }

    @Override
    public void onDestroyView() {
        if (adViewBanner != null) {
            adViewBanner.destroy();
            adViewBanner = null;
        }
        super.onDestroyView();
    }

    protected abstract int getLayoutResId();

    public void showLiveStatus(boolean isConfigCheck) { }
}
