/*
 * Settings tab screen that acts both as the view the delegate drives and as the list's click
 * delegate. On render it injects itself, shows the build version, attaches an adapter and only
 * then hands itself to the delegate. The delegate supplies entries through showConfig, where names
 * come from string resources. Taps flow back through onEntitySelect to the delegate, which calls
 * one of the show methods to open a link or an email draft.
 */
package au.com.raltalin.sports.modules.settings.platform

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import au.com.raltalin.mobile.sdk.utils.SdkUtils
import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.BuildConfig
import au.com.raltalin.sports.R
import au.com.raltalin.sports.modules.common.base.TabSketch
import au.com.raltalin.sports.modules.profile.platform.ProfileComponent
import au.com.raltalin.sports.modules.settings.SettingsDelegate
import au.com.raltalin.sports.modules.settings.SettingsView
import au.com.raltalin.sports.utils.AppUtils
import au.com.raltalin.sports.utils.HtmlCompat

import butterknife.BindView

import javax.inject.Inject

import timber.log.Timber

/**
 * Screen displaying settings
 */

class SettingsSketch(component: ProfileComponent) :
    TabSketch<ProfileComponent>(R.layout.sketch_settings, component),
    SettingsView,
    RecyclerUtils.Delegate<SettingItem> {

    @Inject
    lateinit var mDelegate: SettingsDelegate

    @JvmField
    @BindView(R.id.version_text)
    var mVersionView: TextView? = null

    private var mAdapter: SettingsAdapter? = null

    @JvmField
    @BindView(R.id.settings_list)
    var mRecyclerView: RecyclerView? = null

    /**
     * Maps each Id ordinal to its label resource; every Id needs an entry, because a missing key
     * reads as 0 and getString(0) would throw.
     */
    private val mSettingRes = SparseIntArray().apply {
        put(SettingItem.Id.RateApp.ordinal, R.string.credits_rate_this_app)
        put(SettingItem.Id.Feedback.ordinal, R.string.credits_report_a_bug)
        put(SettingItem.Id.Policy.ordinal, R.string.credits_privacy_police)
        put(SettingItem.Id.Terms.ordinal, R.string.credits_term_of_use)
    }

    override fun onRender(rootView: ViewGroup, savedInstanceState: Bundle?) {
        // Injection runs first so mDelegate is set before anything in render uses it.
        component.inject(this)
        super.onRender(rootView, savedInstanceState)

        // version_title is formatted with three arguments: the version name, the version code and
        // the SDK version name.
        mVersionView?.text = StringBuilder(
            getString(
                R.string.version_title, BuildConfig.VERSION_NAME,
                BuildConfig.VERSION_CODE,
                SdkUtils.versionName
            )
        )
        mVersionView?.visibility = View.VISIBLE

        // The adapter is stored before authorise so items pushed by the delegate are not dropped
        // by the null-safe call on mAdapter.
        val adapter = SettingsAdapter(this)
        mAdapter = adapter
        mRecyclerView?.adapter = adapter
        mDelegate.authorise(this)
    }

    override fun showConfig(items: List<SettingItem>) {
        // Labels are written into the delegate's items in place before they reach the adapter.
        items.forEach { item -> item.name = getString(mSettingRes.get(item.id.ordinal)) }
        mAdapter?.addEntities(items)
    }

    override fun showPolicy(policy: String) {
        AppUtils.launchBrowser(context, policy)
    }

    override fun showReportBug(email: String) {
        reportBug(email)
    }

    override fun showTerms(terms: String) {
        AppUtils.launchBrowser(context, terms)
    }

    override fun showMarket(marketUrl: String) {
        AppUtils.launchBrowser(context, marketUrl)
    }

    override fun onEntitySelect(entity: SettingItem, position: Int) {
        mDelegate.onSettingClick(entity.id)
    }

    override fun onSectionSelect(data: Any) {
        super<RecyclerUtils.Delegate>.onSectionSelect(data)
    }

    private fun reportBug(email: String) {
        var body: String = context.getString(R.string.feedback_body)
        // Device model, OS release and app version follow the body after four line breaks.
        body += "\n\n\n\n" +
                context.getString(R.string.feedback_device_model) + Build.MODEL + "\n" +
                context.getString(R.string.feedback_os_version) + Build.VERSION.RELEASE + "\n" +
                context.getString(R.string.feedback_app_version) + BuildConfig.VERSION_NAME

        try {
            // Line breaks become <br /> before HTML parsing, which would otherwise collapse them;
            // ACTION_SENDTO with a mailto URI offers only apps that handle that scheme.
            context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_android))
                .putExtra(
                    Intent.EXTRA_TEXT,
                    HtmlCompat.fromHtml(body.replace("\n", "<br />"))
                ))
        } catch (e: ActivityNotFoundException) {
            // With no matching app the failure is only logged, and the user sees nothing.
            Timber.d(e)
        }
    }
}
