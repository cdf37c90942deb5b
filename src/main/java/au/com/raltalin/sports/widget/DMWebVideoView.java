/*
 * Web view for embedded video players that enables script, DOM storage and autoplay, and moves a
 * page's fullscreen video into a black layer on the activity's window decor. DMWebChromeClient
 * gets the page's request to show a custom view, stores its callback and hands the view to
 * setupVideoLayout. setupVideoLayout saves the activity's orientation and system UI flags before
 * going immersive. hideVideoView restores that state and is reached from the back key, the end of
 * playback, or the page hiding its custom view. Every URL that reaches shouldOverrideUrlLoading is
 * handed to an outside activity instead of loading here.
 */
package au.com.raltalin.sports.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

public class DMWebVideoView extends WebView {

    private static final String EXTRA_UA = "; DailymotionEmbedSDK 1.0";

    private FrameLayout mRootLayout;
    private WebChromeClient.CustomViewCallback mViewCallback;

    /**
     * True while a custom video view is shown; set by the chrome client or setupVideoLayout and
     * cleared only in hideVideoView.
     */
    private boolean mIsFullscreen;
    private FrameLayout mVideoLayout;
    private VideoView mCustomVideoView;

    /**
     * Orientation and system UI flags saved by setupVideoLayout so that hideVideoView can put them
     * back.
     */
    private int mScreenOrientation;
    private int mDecorFlags;

    public DMWebVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DMWebVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DMWebVideoView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The cast needs the view to be created with an Activity context; any other context throws
        // ClassCastException here.
        mRootLayout = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(settings.getUserAgentString() + EXTRA_UA);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, so older devices keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        setWebChromeClient(new DMWebChromeClient(this));
        setWebViewClient(new DMWebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The parent client handles intent-scheme links itself. For every other link it
                // falls back to WebViewClient's default, which returns false, so the link goes out
                // as a view intent.
                if (!super.shouldOverrideUrlLoading(view, url)) {
                    // Open any other link in an external app.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                        // No installed app can open this link.
                    }
                }
                // Always true, so navigation never loads a URL inside this view.
                return true;
            }
        });
    }

    /**
     * Does nothing unless fullscreen. It relies on mViewCallback from onShowCustomView and
     * mVideoLayout from setupVideoLayout, and it resets the volume stream to the default before
     * reapplying the saved UI flags and orientation.
     */
    public void hideVideoView() {
        if (isFullscreen()) {
            if (mCustomVideoView != null) {
                mCustomVideoView.stopPlayback();
            }
            mRootLayout.removeView(mVideoLayout);
            mViewCallback.onCustomViewHidden();

            getActivity().setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
            mIsFullscreen = false;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(mDecorFlags);
            getActivity().setRequestedOrientation(mScreenOrientation);
        }
    }

    /**
     * Wraps the player in a black full-size FrameLayout on the decor view. The orientation and UI
     * flags are read before they are changed, so hideVideoView can restore what the activity had.
     */
    private void setupVideoLayout(View embeddedPlayer) {
        mVideoLayout = new FrameLayout(getContext()) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Only the release of the back key closes the video; the press and other keys go
                // on to super.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    hideVideoView();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };
        mVideoLayout.setBackgroundResource(android.R.color.black);
        mVideoLayout.addView(embeddedPlayer);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mRootLayout.addView(mVideoLayout, layoutParams);

        mIsFullscreen = true;

        mScreenOrientation = getActivity().getRequestedOrientation();
        mDecorFlags = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // SCREEN_ORIENTATION_USER lets the user rotate freely while the video is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    public boolean isFullscreen() {
        return mIsFullscreen;
    }

    protected Activity getActivity() {
        return (Activity) getContext();
    }

    public static class DMWebChromeClient extends WebChromeClient {

        private DMWebVideoView mDmWebVideoView;

        public DMWebChromeClient(DMWebVideoView dmWebVideoView) {
            mDmWebVideoView = dmWebVideoView;
        }

        @Override
        public View getVideoLoadingProgressView() {
            ProgressBar progressBar = new ProgressBar(mDmWebVideoView.getContext());
            progressBar.setIndeterminate(true);
            return progressBar;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            mDmWebVideoView.getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // Stays true if already fullscreen; otherwise only a FrameLayout counts, which is the
            // only case that calls setupVideoLayout below.
            mDmWebVideoView.mIsFullscreen = mDmWebVideoView.mIsFullscreen || view instanceof FrameLayout;
            mDmWebVideoView.mViewCallback = callback;

            if (view instanceof FrameLayout) {
                FrameLayout frameLayout = (FrameLayout) view;
                // A focused VideoView is taken out of the page's frame and hosted directly, and
                // the end of its playback closes fullscreen; any other FrameLayout is hosted
                // whole.
                if (frameLayout.getFocusedChild() instanceof VideoView) {
                    VideoView videoView = (VideoView) frameLayout.getFocusedChild();
                    frameLayout.removeView(videoView);
                    mDmWebVideoView.setupVideoLayout(videoView);
                    mDmWebVideoView.mCustomVideoView = videoView;
                    mDmWebVideoView.mCustomVideoView.setOnCompletionListener(mp -> mDmWebVideoView.hideVideoView());
                } else {
                    mDmWebVideoView.setupVideoLayout(view);
                }
            }
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // The requested orientation is ignored, and this overload takes the two-argument path.
            onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            mDmWebVideoView.hideVideoView();
        }
    }

    public static class DMWebViewClient extends WebViewClient {
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if ("intent".equalsIgnoreCase(uri.getScheme())) {
                // Swaps the intent scheme for https and keeps the rest of the URI. It then tries a
                // fixed app package first and, if that throws, any app that can open the link.
                Uri mirror = uri.buildUpon().scheme("https").build();

                // open any instagram links in external app

                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, mirror)
                            .setPackage("com.instagram.android"));
                } catch (Exception ex) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, mirror));
                }

                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }
}
