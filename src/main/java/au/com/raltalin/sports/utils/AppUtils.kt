package au.com.raltalin.sports.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.ViewGroup

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import au.com.raltalin.sports.R
import au.com.raltalin.sports.modules.common.base.WebActivity
import au.com.raltalin.sports.service.sync.SyncService

import com.firebase.jobdispatcher.Constraint
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.RetryStrategy
import com.firebase.jobdispatcher.Trigger
import com.google.android.material.tabs.TabLayout

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import timber.log.Timber

object AppUtils {

    // customs tabs
    private val ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService"
    private val STABLE_PACKAGE = "com.android.chrome"
    private val BETA_PACKAGE = "com.chrome.beta"
    private val DEV_PACKAGE = "com.chrome.dev"
    private val LOCAL_PACKAGE = "com.google.android.apps.chrome"
    private var sPackageNameToUse: String? = null
    /**
     * Tag of the sync job
     */
    private val kJobTag = "SYNC_CONFIG"

    /**
     * Links that are not treated as correct external links
     */
    private val exceptionLinks: Array<String> = arrayOf(
            "https://www.broadcaster.example/news/the-feed",
            "https://www.broadcaster.example/news/dateline",
            "https://www.broadcaster.example/news/insight",
            "https://www.broadcaster.example/news/small-business-show"
    )
    private val exceptionLinksStarted: Array<String> = arrayOf(
            "https://www.broadcaster.example/news/the-feed/",
            "https://www.broadcaster.example/news/dateline/",
            "https://www.broadcaster.example/news/insight/",
            "https://www.broadcaster.example/news/small-business-show/"
    )

    fun launchBrowser(context: Context?, url: String) {
        if (context == null) return
        var intent: Intent? = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // When no activity can handle the URL, nothing is launched rather than letting
        // startActivity throw.
        if (intent?.resolveActivity(context.packageManager) == null) {
            intent = null
        }
        intent?.let { context.startActivity(it) }
    }

    fun isLandscape(context: Context?): Boolean {
        val orientation = context?.resources
        val metrics = orientation?.displayMetrics
        // A null context yields false, so a null context is never treated as landscape.
        return if (metrics != null) metrics.widthPixels > metrics.heightPixels else false
    }

    fun isTablet(context: Context?): Boolean {
        // A null context or missing resources are treated as not a tablet.
        return context?.resources?.getBoolean(R.bool.is_tablet) ?: false
    }

    fun isTabletPortrait(context: Context?): Boolean {
        return isTablet(context) && !isLandscape(context)
    }

    /**
     * Open web url in custom tabs
     */
    fun launchWebUrl(context: Context?, url: String) {
        if (context == null) return

        val customTab_packagename = getPackageNameToUse(context)
        if (customTab_packagename == null) {  //If we cant found any package name then it means there is no browser that supports Chrome Custom Tabs
            // No Custom Tabs browser was found, so the page opens in the in-app WebActivity.
            context.startActivity(WebActivity.getLaunchIntent(context, url, null))
        } else {
            val builder = CustomTabsIntent.Builder()
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))  //set the color of the toolbar.
            val customTabsIntent = builder.build()
            // Pinning the package makes the chosen browser open the URL instead of showing a
            // chooser.
            customTabsIntent.intent.setPackage(customTab_packagename) //open in the resolved Custom Tabs browser
            customTabsIntent.launchUrl(context, Uri.parse(url))     //Opening the URL
        }
    }

    /**
     * Finds a browser package that supports Custom Tabs; the result is cached once found.
     */
    private fun getPackageNameToUse(context: Context): String? {
        // Only a found package is cached. When none is found the result stays null, so the package
        // manager is queried again on every call.
        if (sPackageNameToUse != null) return sPackageNameToUse

        val pm = context.packageManager
        // Get default VIEW intent handler.
        val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        val defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0)
        var defaultViewHandlerPackageName: String? = null
        if (defaultViewHandlerInfo != null) {
            defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName
        }

        // Get all apps that can handle VIEW intents.
        val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
        val packagesSupportingCustomTabs = mutableListOf<String>()
        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action = ACTION_CUSTOM_TABS_CONNECTION
            serviceIntent.setPackage(info.activityInfo.packageName)
            // Check if this package also resolves the Custom Tabs service.
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName)
            }
        }

        if (packagesSupportingCustomTabs.isEmpty()) {
            sPackageNameToUse = null
        } else if (packagesSupportingCustomTabs.size == 1) {
            sPackageNameToUse = packagesSupportingCustomTabs[0]
        } else if (!TextUtils.isEmpty(defaultViewHandlerPackageName) && !hasSpecializedHandlerIntents(context, activityIntent) && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
            sPackageNameToUse = defaultViewHandlerPackageName
        } else if (packagesSupportingCustomTabs.contains(STABLE_PACKAGE)) {
            sPackageNameToUse = STABLE_PACKAGE
        } else if (packagesSupportingCustomTabs.contains(BETA_PACKAGE)) {
            sPackageNameToUse = BETA_PACKAGE
        } else if (packagesSupportingCustomTabs.contains(DEV_PACKAGE)) {
            sPackageNameToUse = DEV_PACKAGE
        } else if (packagesSupportingCustomTabs.contains(LOCAL_PACKAGE)) {
            sPackageNameToUse = LOCAL_PACKAGE
        }
        return sPackageNameToUse
    }

    /**
     * Whether any handler of the intent declares specific data authorities and paths.
     */
    private fun hasSpecializedHandlerIntents(context: Context, intent: Intent): Boolean {
        try {
            val handlers = context.packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER)
            if (handlers.size == 0) {
                return false
            }
            for (resolveInfo in handlers) {
                val filter = resolveInfo.filter ?: continue
                // A handler counts as specialized only when its filter declares at least one
                // authority and at least one path.
                if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) continue

                if (resolveInfo.activityInfo == null) continue

                return true
            }
        } catch (e: RuntimeException) {
            // A failed query is treated as "no specialized handler".
            Timber.e("Runtime exception while getting specialized handlers")
        }

        return false
    }

    /**
     * Wrap tab indicator to title width with minimal margin/padding
     */
    fun wrapTabIndicatorToTitle(tabLayout: TabLayout) {
        // The tab strip is taken to be the first child of the TabLayout. If it is not a ViewGroup,
        // nothing changes.
        val tabStrip = tabLayout.getChildAt(0)
        if (tabStrip is ViewGroup) {
            val childCount = tabStrip.childCount
            for (i in 0 until childCount) {
                val tabView = tabStrip.getChildAt(i)
                //set minimum width to 0 for instead for small texts, indicator is not wrapped as expected
                tabView.minimumWidth = 0
                // set padding to 0 for wrapping indicator as title
                tabView.setPadding(0, tabView.paddingTop, 0, tabView.paddingBottom)
                // setting custom margin between tabs
                if (tabView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams = tabView.layoutParams as ViewGroup.MarginLayoutParams?
                    when (i) {
                        0 -> // left
                            setMargin(layoutParams!!, 0, 0)
                        childCount - 1 -> // right
                            setMargin(layoutParams!!, 0, 0)
                        else -> // internal
                            setMargin(layoutParams!!, 0, 0)
                    }
                }
            }
            tabLayout.requestLayout()
        }
    }

    fun cancelSync(dispatcher: FirebaseJobDispatcher?) {
        dispatcher?.cancel(kJobTag)
    }

    /**
     * Schedule the sync service
     */
    @JvmStatic
    fun scheduleSync(dispatcher: FirebaseJobDispatcher?) {
        dispatcher ?: return
        // 5 minutes is 300 seconds, so the job may run between 300 and 310 seconds after
        // scheduling.
        val period = TimeUnit.MINUTES.toSeconds(5).toInt()
        // cancel any existing jobs
        dispatcher.cancel(kJobTag)
        val syncJob = dispatcher.newJobBuilder()
                .setTag(kJobTag)
                .setService(SyncService::class.java)
                .setReplaceCurrent(true) // overwrite an existing job with the same tag
                .setRecurring(false)    // one-off
                .setTrigger(Trigger.executionWindow(period, period + 10))//set Job to run within this time window
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)// retry with exponential backoff
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .build()
        dispatcher.schedule(syncJob)
    }

    private fun setMargin(layoutParams: ViewGroup.MarginLayoutParams, start: Int, end: Int) {
        // marginStart and marginEnd exist from API 17. Older versions set left and right margins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.marginStart = start
            layoutParams.marginEnd = end
        } else {
            layoutParams.leftMargin = start
            layoutParams.rightMargin = end
        }
    }

    /**
     * Returns false if the link equals or starts with one of the exception links
     */
    fun isCorrectExternalLink(url: String): Boolean {
        // A bare section URL is excluded only on an exact match. A trailing query or slash falls
        // through to the prefix check.
        for (link in exceptionLinks) {
            if (url == link) {
                return false
            }
        }
        // The prefixes end in "/", so only sub-pages match. A sibling path that merely shares the
        // leading characters is not excluded.
        for (link in exceptionLinksStarted) {
            if (url.startsWith(link)) {
                return false
            }
        }
        return true
    }

    /**
     * Formatted time-ago text for a timestamp given in seconds
     */
    @JvmStatic
    fun getTimeAgoText(context: Context, millis: Long): String {
        val currentTime = Date().time
        // The input is in seconds despite the parameter name. For example, 7,200 seconds ago gives
        // a difference of 7,200,000 ms, so timeDiffHrs is 2 and the result is "2" followed by a
        // space and the hours plural.
        val formattedTime = millis * 1000
        val timeDiffMillis = currentTime - formattedTime
        val timeDiffMin = timeDiffMillis / 60000
        val timeDiffHrs = timeDiffMillis / 3600000
        val timeDiffDay = timeDiffMillis / 86400000
        var postTimeText = ""
        var duration = -1L
        // Up to one minute, and any future timestamp (negative difference), reads as right now.
        if (timeDiffMillis <= 60000) {
            postTimeText = context.getString(R.string.right_now)
        } else if (timeDiffMillis < 3600000) {
            postTimeText = (" " + context.resources.getQuantityString(R.plurals.mins, timeDiffMin.toInt()))
            duration = timeDiffMin
        } else if (timeDiffMillis in 3600000..86399999) {
            postTimeText = (" " + context.resources.getQuantityString(R.plurals.hours, timeDiffHrs.toInt()))
            duration = timeDiffHrs
        } else if (timeDiffMillis in 86400000..604799999) {
            postTimeText = (" " + context.resources.getQuantityString(R.plurals.days, timeDiffDay.toInt()))
            duration = timeDiffDay
        } else {
            val calendarVal = Calendar.getInstance()
            calendarVal.timeInMillis = formattedTime
            postTimeText = if (calendarVal[Calendar.YEAR] == Calendar.getInstance()[Calendar.YEAR]) {
                DateFormat.format("dd MMM", formattedTime).toString()
            } else {
                DateFormat.format("dd MMM yyyy", formattedTime).toString()
            }
        }
        // A duration of -1 marks the right-now and date branches, which carry no leading number.
        return if (duration >= 0) duration.toString() + postTimeText else postTimeText
    }

    /**
     * Checks if a package is present in the system.
     * @param context context
     * @param packageName name of the package to be checked
     * @return true if exists, false otherwise
     */
    fun packageExists(context: Context, packageName: String): Boolean {
        return try {
            // A missing package throws NameNotFoundException, which is logged and reported as
            // false.
            null != context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
        } catch (e: Exception) {
            Timber.e(e)
            false
        }

    }
}
