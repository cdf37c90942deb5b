/*
 * Extends the library LoginActivity with a static builder for its launch intent and with view
 * tweaks. The builder sets up analytics and copies the library's login intent extras onto an
 * intent aimed at this subclass. onCreate sets sensor orientation on tablets, tints the background
 * black and resizes the logo to a centred square.
 */
package au.com.raltalin.sports.modules.login.platform;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import au.com.raltalin.sports.BuildConfig;
import au.com.raltalin.sports.R;

import com.altetra.insight.AltetraInsight;
import com.raltalin.ondemand.login.LoginAnalytics;

public class StripySocksLoginActivity extends com.raltalin.ondemand.login.LoginActivity {

    private static final String CONTEXT = "twg";

    /**
     * Initialises AltetraInsight and LoginAnalytics on every call, so building the intent has
     * these side effects.
     */
    public static Intent buildLoginIntent(Context context, String analyticsId) {
        AltetraInsight.init(context.getApplicationContext());

        Intent loginIntent = com.raltalin.ondemand.login.LoginActivity.loginIntent(context);
        LoginAnalytics.initialise(
                context.getString(R.string.app_name),
                analyticsId,
                CONTEXT,
                "android",
                BuildConfig.VERSION_NAME);
        Intent intent = new Intent(context, StripySocksLoginActivity.class);
        // putExtras copies only the extras of the library intent, not its component or flags,
        // which is why the target class is set on the new intent.
        intent.putExtras(loginIntent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getResources().getBoolean(R.bool.is_tablet))
        {
            // Tablets follow the device sensor orientation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        // The lookups below use views that only exist after this call has run.
        super.onCreate(savedInstanceState);

        // resize and center the logo at the top of the parent ScrollView
        ScrollView scrollView = findViewById(R.id.scroll_view);
        // Assumes the scroll view's first child is a LinearLayout whose first child is the logo. A
        // different layout throws ClassCastException, and an empty layout leaves iv null, which is
        // checked below.
        LinearLayout linearLayout = (LinearLayout) scrollView.getChildAt(0);
        AppCompatImageView iv = (AppCompatImageView) linearLayout.getChildAt(0);

        ImageView backgroundImage = findViewById(R.id.img_background);
        backgroundImage.setColorFilter(ContextCompat.getColor(this, R.color.black));
        if (null != iv) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getSize(), getSize());
            params.gravity = Gravity.CENTER;
            iv.setLayoutParams(params);
        }
    }

    /**
     * Converts 120 dp to pixels with the system density, truncating the result. For example, a
     * density of 2.0 gives 240 px, and a density of 2.625 gives 315 px.
     */
    private int getSize() {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (scale * 120.0F);
    }
}
