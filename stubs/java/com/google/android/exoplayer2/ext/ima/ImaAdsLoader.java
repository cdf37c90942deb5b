/*
 * Stand-in for ExoPlayer's extension-ima ImaAdsLoader, which is not served here. It is an ad service, so it
 * plays no ad: it keeps what it is given and reports an ad playback state with no ad groups, so that
 * AdsMediaSource plays the content alone. Written on ExoPlayer 2.14.2's AdsLoader interface.
 */
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;
import java.io.IOException;

public final class ImaAdsLoader implements AdsLoader {

    public static final class Builder {
        private AdEvent.AdEventListener adEventListener;
        private int mediaLoadTimeoutMs;

        /**
         * The context is dropped, while the real builder keeps the application context.
         */
        public Builder(Context context) {}

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        public Builder setMediaLoadTimeoutMs(int mediaLoadTimeoutMs) {
            // Only stored; the real loader uses it as the timeout for loading ad media.
            this.mediaLoadTimeoutMs = mediaLoadTimeoutMs;
            return this;
        }

        public ImaAdsLoader buildForAdTag(Uri adTagUri) {
            return new ImaAdsLoader(adTagUri, adEventListener, mediaLoadTimeoutMs);
        }
    }

    public final Uri adTagUri;
    /**
     * Never invoked here, since no ad plays; the real loader passes it each ad event that IMA
     * reports.
     */
    public final AdEvent.AdEventListener adEventListener;
    public final int mediaLoadTimeoutMs;

    private ImaAdsLoader(Uri adTagUri, AdEvent.AdEventListener adEventListener, int mediaLoadTimeoutMs) {
        this.adTagUri = adTagUri;
        this.adEventListener = adEventListener;
        this.mediaLoadTimeoutMs = mediaLoadTimeoutMs;
    }

    @Override
    public void setPlayer(Player player) {}

    @Override
    public void release() {}

    @Override
    public void setSupportedContentTypes(int... contentTypes) {}

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
            AdViewProvider adViewProvider, EventListener eventListener) {
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {}

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {}

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
            IOException exception) {}
}
