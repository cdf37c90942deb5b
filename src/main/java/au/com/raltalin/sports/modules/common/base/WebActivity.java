/*
 * Builds the launch intent for a web page with an optional banner ad unit id, and on first
 * creation places a WebFragment built from those extras into the drawer layout.
 */
package au.com.raltalin.sports.modules.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import au.com.raltalin.sports.R;

public class WebActivity extends DrawerActivity {

    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_BANNER_TAG = "extra_banner_tag";

    public static Intent getLaunchIntent(Context context, String url, String bannerTag) {
        return new Intent(context, WebActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_BANNER_TAG, bannerTag);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web_drawer;
    }

    @Override
    protected int getCurrentMenuId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the fragment already added, so skipping here
        // avoids stacking a second copy over it.
        if (savedInstanceState == null) {
            WebFragment fragment = WebFragment.newInstance(getIntent().getStringExtra(EXTRA_URL), getIntent().getStringExtra(EXTRA_BANNER_TAG));
            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.web_fragment_container, fragment)
                    .commit();
        }
    }
}
