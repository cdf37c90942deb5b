/*
 * Opens a URL either in a Custom Tab pinned to one browser package or, when no such package is
 * chosen, through the app's Web module screen built from navigator Arguments. The browser is
 * picked by asking PackageManager for every activity that views an http URL. Only those whose
 * package also answers the custom tabs service action are kept. The pick is cached in a static
 * field for all later calls. A sole candidate wins outright; otherwise the default handler is
 * preferred, then four fixed package names in order.
 */
package au.com.raltalin.sports.modules.articles.article.platform;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import au.com.raltalin.mobile.sdk.navigator.Arguments;
import au.com.raltalin.sports.R;
import au.com.raltalin.sports.modules.common.models.Module;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class WebUtils {

    /**
     * Service action a browser package must resolve for it to count as supporting Custom Tabs;
     * used only by the package probe below.
     */
    private static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";
    private static final String BETA_PACKAGE = "com.chrome.beta";
    private static final String DEV_PACKAGE = "com.chrome.dev";
    private static final String LOCAL_PACKAGE = "com.google.android.apps.chrome";
    private static final String STABLE_PACKAGE = "com.android.chrome";

    /**
     * Cached pick shared by every call in the process: null means not yet resolved, and "" means
     * no candidate, which sends launches to the Web module screen. It stays null when several
     * candidates exist but none matches a preference, so the probe runs again on the next call.
     */
    private static String sPackageNameToUse;

    public static void launchUrl(Context context, final String url) {
        // Always asks for Custom Tabs, so the Web module screen is reached here only when no
        // browser package is chosen.
        launchUrl(context, url, true);
    }

    private static void launchUrl(Context context, final String url, final boolean useCustomTabs) {

        // A null context returns silently without opening anything.
        if (context == null) {
            return;
        }

        if (useCustomTabs) {

            String packageNameToUse = getPackageNameToUse(context);

            // Null or empty means no Custom Tabs browser, so the URL goes to the Web module screen
            // with an empty ads name.
            if (TextUtils.isEmpty(packageNameToUse)) {
                context.startActivity(getWebIntent(context, url, ""));
            } else {

                CustomTabsIntent customTabsIntent = getWebIntent(context);

                // Pin the custom tab to the chosen browser package
                customTabsIntent.intent.setPackage(packageNameToUse);

                // Any exception from the launch, including one caused by the unwrapped Activity
                // being null, is logged at debug level and swallowed, so the caller gets no signal
                // that nothing opened.
                try {
                    customTabsIntent.launchUrl(getActivity(context), Uri.parse(url));
                } catch (Exception ex) {
                    Timber.d(ex);
                }
            }
        } else {
            context.startActivity(getWebIntent(context, url, ""));
        }
    }

    private static CustomTabsIntent getWebIntent(Context context) {
        // Each call builds a fresh Custom Tabs intent with the app's red colour resource on the
        // toolbar.
        return new CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(context, R.color.red)).build();
    }

    private static Intent getWebIntent(Context context, final String url, final String adsName) {
        // Module.getTarget picks the destination from the Web module Arguments, and attach turns
        // them into an Intent for the given context.
        Arguments arguments = new Arguments(Module.Web.ordinal())
                .with("extra_url", url).with("ads_name", adsName).with("extra_enable_swipe", true);
        Intent intent = arguments.attach(context, Module.getTarget(arguments));
        return intent;
    }

    private static Activity getActivity(Context context) {
        // Walks the ContextWrapper chain through getBaseContext until an Activity turns up;
        // returns null if the chain ends at a non-wrapper first.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static String getPackageNameToUse(Context context) {
        // Returns the cached pick, the empty string included, without querying PackageManager
        // again.
        if (sPackageNameToUse != null) {
            return sPackageNameToUse;
        }
        PackageManager pm = context.getPackageManager();
        // Generic http view intent used only to discover browsers; nothing is opened with it.
        Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "http://www.broadcaster.example"));
        // The default handler may be absent, leaving the name null, which disables the
        // default-handler branch below.
        ResolveInfo defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0);
        String defaultViewHandlerPackageName = null;
        if (defaultViewHandlerInfo != null) {
            defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
        }

        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);
        Set<String> packagesSupportingCustomTabs = new HashSet<>();
        // A HashSet keeps each package once even when it has several activities that view the URL.
        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction(ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName);
            }
        }

        // With several candidates, the default handler wins only if it supports Custom Tabs and no
        // specialised handler exists. Otherwise the stable, beta, dev and local constants are
        // tried in that order. Example: candidates {STABLE_PACKAGE, BETA_PACKAGE} with a default
        // handler outside the set picks STABLE_PACKAGE.
        if (packagesSupportingCustomTabs.isEmpty()) {
            sPackageNameToUse = "";
        } else if (packagesSupportingCustomTabs.size() == 1) {
            sPackageNameToUse = packagesSupportingCustomTabs.iterator().next();
        } else if (!TextUtils.isEmpty(defaultViewHandlerPackageName)
                && !hasSpecializedHandlerIntents(context, activityIntent)
                && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
            sPackageNameToUse = defaultViewHandlerPackageName;
        } else if (packagesSupportingCustomTabs.contains(STABLE_PACKAGE)) {
            sPackageNameToUse = STABLE_PACKAGE;
        } else if (packagesSupportingCustomTabs.contains(BETA_PACKAGE)) {
            sPackageNameToUse = BETA_PACKAGE;
        } else if (packagesSupportingCustomTabs.contains(DEV_PACKAGE)) {
            sPackageNameToUse = DEV_PACKAGE;
        } else if (packagesSupportingCustomTabs.contains(LOCAL_PACKAGE)) {
            sPackageNameToUse = LOCAL_PACKAGE;
        }

        return sPackageNameToUse;
    }

    private static boolean hasSpecializedHandlerIntents(Context context, Intent intent) {
        try {
            PackageManager pm = context.getPackageManager();
            // GET_RESOLVED_FILTER fills in resolveInfo.filter; without it every filter would be
            // null and this would always return false.
            List<ResolveInfo> handlers = pm.queryIntentActivities(
                    intent,
                    PackageManager.GET_RESOLVED_FILTER);
            if (handlers == null || handlers.size() == 0) {
                return false;
            }
            for (ResolveInfo resolveInfo : handlers) {
                IntentFilter filter = resolveInfo.filter;
                if (filter == null) {
                    continue;
                }
                // A filter counts as specialised only when it declares both data authorities and
                // data paths; one lacking either is treated as a general browser.
                if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) {
                    continue;
                }
                if (resolveInfo.activityInfo == null) {
                    continue;
                }
                return true;
            }
        } catch (RuntimeException e) {
            Timber.e("Runtime exception while getting specialized handlers");
        }
        return false;
    }

    private WebUtils() {
    }
}
