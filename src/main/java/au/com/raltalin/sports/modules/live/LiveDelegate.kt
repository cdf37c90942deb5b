/*
 * Drives the live-streaming screen by taking the view model's video feeds, keeping the first live
 * one and sorting the rest by start date into an upcoming list that it pushes to the view. A
 * newsletter prompt, a VideoFeed of type "NAG", is put into that list only when the stored
 * dismissal time is at least sixty days old, the list has no prompt yet, an account exists and the
 * opt-in check returns false. Dismissing the prompt removes it and stores the current time, while
 * a successful subscription replaces it in place. Storage observation for the alert flag runs from
 * onResume to onPause.
 */
package au.com.raltalin.sports.modules.live

import android.os.Bundle
import androidx.lifecycle.Observer
import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.mobile.sdk.storage.Storage
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.analytics.metadata
import au.com.raltalin.sports.domain.local.Accounts
import au.com.raltalin.sports.domain.models.newsletter.Subscribe
import au.com.raltalin.sports.extension.isLive
import au.com.raltalin.sports.extension.getTimestamp
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.models.Module
import au.com.raltalin.sports.modules.common.models.getArguments
import au.com.raltalin.sports.modules.common.mvvm.Delegate
import java.util.concurrent.TimeUnit

class LiveDelegate(
    private val mStorage: Storage,
    private val mAccounts: Accounts,
    view: LiveView?,
    viewModel: LiveViewModel,
    analytics: Analytics,
    clickSource: ClickSource?
) : Delegate<LiveView, LiveViewModel>(view, viewModel, analytics, clickSource) {

    /**
     * Sixty days in milliseconds, the least time since the last dismissal before the prompt may be
     * offered again.
     */
    private val kNagDuration : Long by lazy {
        TimeUnit.DAYS.toMillis(60)
    }

    private var mLive: VideoFeed? = null
    /**
     * The same mutable instance is handed to the view on each showUpcoming call, and the prompt
     * handlers edit it by index.
     */
    private val mUpcomings: MutableList<VideoFeed> by lazy {
        mutableListOf<VideoFeed>()
    }

    private val mFeedsObserver: Observer<List<VideoFeed>> by lazy {
        Observer<List<VideoFeed>> {feeds ->
            view?.hideSpinner()

            // A null emission leaves mLive null and skips the block below, so the upcoming list
            // keeps its old contents.
            mLive = feeds?.firstOrNull { feed -> feed.isLive() }

            feeds?.let {
                val upcomings = feeds.asSequence()
                    .filterNot { feed ->
                        feed.isLive()
                    }
                    .sortedBy { feed ->
                        feed.startDate.getTimestamp()
                    }

                // Refilling the list drops any prompt inserted earlier, so the check below may
                // insert it again.
                mUpcomings.clear()
                mUpcomings.addAll(upcomings)
            }

            showUpcoming()

            view?.showLive(mLive)

            // Offer the newsletter prompt again once the last dismissal is old enough
            val timestamp = mStorage.get("nag_timestamp", 0L)
            // With no stored time the default 0 makes the duration the whole epoch time, so the
            // first run passes the sixty-day check.
            val duration = System.currentTimeMillis() - timestamp

            if (duration >= kNagDuration) {
                val nag = mUpcomings.indexOfFirst { feed ->
                    feed.type == "NAG"
                }

                if (nag < 0 && mAccounts.hasAccount()) {
                    // The subscriptions getter builds a new LiveData and request on each read, and
                    // mOptInObserver adds the prompt only when the result is false.
                    viewModel.subscriptions.observe(this, mOptInObserver)
                }
            }
        }
    }

    override fun onCreate(params: Bundle) {
        super.onCreate(params)

        view?.showConfig()
        view?.showSpinner()

        // The videos getter also starts a new repository request each time it is read.
        viewModel.videos.observe(this, mFeedsObserver)
    }

    override fun onResume() {
        super.onResume()

        trackPage("livestreaming", metadata("livestreaming","livestream"))

        // Paired with unsubscribe in onPause, so changes to the alert flag reach the view only
        // while the screen is resumed.
        viewModel.subscribe()
        viewModel.status.observe(this, mStatusObserver)
    }

    override fun onPause() {
        super.onPause()

        mAnalytics.trackSession("livestreaming")

        viewModel.unsubscribe()
    }

    fun onAlertClick() {
        // Flips the stored flag, which defaults to false, and the view model's storage observer
        // passes the new value on to showAlertStatus.
        val alert = !mStorage.get("sbs_alert_live_stream", false)

        mStorage.set("sbs_alert_live_stream", alert)
    }

    fun onPlayClick() {
        // Without an account the auth prompt is shown, and with an account but no live feed the
        // click does nothing.
        if (mAccounts.hasAccount()) {
            mLive?.let {
                val extras = getArguments(Module.Stream)
                    .with("extra_item" , it)
                    .with("extra_category", "livestream")
                    .with("extra_live", true)

                setClickSource(0, "block", "livestream")

                view?.showStream(extras)
            }
        } else {
            view?.showAuthPrompt()
        }
    }

    fun onNagDismiss() {
        val nag = mUpcomings.indexOfFirst { feed ->
            feed.type == "NAG"
        }

        // The dismissal time is stored only when a prompt was actually in the list.
        if (nag >= 0) {
            mUpcomings.removeAt(nag)

            mStorage.set("nag_timestamp", System.currentTimeMillis())

            showUpcoming()
        }
    }

    fun onSubscribeClick() {
        viewModel.subNewsletter("twg_subscribe_dialog")
            .observe(this, mSubObserver)
    }

    override fun onLiveUpdate(hasLive: Boolean) {
        super.onLiveUpdate(hasLive)

        // Hides the live feed without clearing mLive, so a later call with true shows it again.
        val live = if (hasLive) mLive else null

        view?.showLive(live)
    }

    private fun showUpcoming() {
        if (mUpcomings.isEmpty()) {
            view?.showNoContent()
        } else {
            view?.showUpcoming(mUpcomings)
        }
    }

    /**
     * This is a getter, so each read builds a new Observer.
     */
    private val mSubObserver : Observer<Subscribe>
        get() = Observer<Subscribe> {
            // A null result counts as failure, and a success with no prompt left in the list also
            // ends in showNagError.
            val status = it?.status ?: false

            if (status) {
                val feed = VideoFeed(
                    "true", null, null, null, null, null,
                    "NAG")

                val index = mUpcomings.indexOfFirst { feed ->
                    feed.type == "NAG"
                }

                if (index >= 0) {
                    mUpcomings[index] = feed
                    view?.showNag(feed, index)

                    return@Observer
                }
            }

            view?.showNagError()
         }

    private val mStatusObserver : Observer<Boolean> by lazy {
        Observer<Boolean> {
            // A null status is shown as false.
            this@LiveDelegate.view?.showAlertStatus(it ?: false)
        }
    }

    private val mOptInObserver : Observer<Boolean?>
        get() = Observer<Boolean?> {
            if (it == false) {
                val feed = VideoFeed(
                    "false", null, null, null, null, null,
                    "NAG")

                // The prompt goes second when there are upcoming feeds, for example after the
                // first of three, and first when the list is empty.
                val index = if (mUpcomings.isNotEmpty()) {
                    1
                } else {
                    0
                }

                mUpcomings.add(index, feed)
                view?.showNag(feed, index)
            }
        }
}
