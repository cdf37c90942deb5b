/*
 * Shows one fixture as a card. Each constructor inflates the same layout and caches its child
 * views. setFixture then fills in the team names, logos, scores and penalty labels, and passes the
 * fixture to setStatus. setStatus picks the status to show, which can be forced to pre-match when
 * kickoff is far enough away, and calls one handler for it; each handler sets the status line, the
 * sub-status text and the visibility of the live label and alert icon. Taps on the alert icon go
 * to alertCallback, which is read on every click, so it can be assigned before or after binding.
 */
package au.com.raltalin.sports.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.models.scores.Fixture
import au.com.raltalin.sports.domain.models.scores.Status
import au.com.raltalin.sports.extension.getTimestamp
import au.com.raltalin.sports.utils.ViewUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

private const val TIME_FORMAT = "h:mm a"
/**
 * Day/month formatter shared by every FixtureView; it takes the default locale once, when first
 * created, so later locale changes are not reflected.
 */
private val kDateFormat = SimpleDateFormat("dd/MM", Locale.getDefault())

class FixtureView : FrameLayout {
    // Called with the tapped alert icon view; while null, taps on the icon do nothing.
    var alertCallback: ((view: View) -> Unit)? = null
    private var mStatusView: TextView? = null
    private var mLiveLabel: TextView? = null
    private var mAlertIcon: ImageView? = null
    private var mHomeLogo: ImageView? = null
    private var mHomeScore: TextView? = null
    private var mHomePenalties: TextView? = null
    private var mHomeName: TextView? = null
    private var mAwayLogo: ImageView? = null
    private var mAwayScore: TextView? = null
    private var mAwayPenalties: TextView? = null
    private var mAwayName: TextView? = null
    private var mElapseView: TextView? = null
    private var mSubstatusView: TextView? = null

    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.view_fixture, this)
        initialiseViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(getContext(), R.layout.view_fixture, this)
        initialiseViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(getContext(), R.layout.view_fixture, this)
        initialiseViews()
    }

    // Must run after inflation; any id missing from the layout leaves its field null, which is why
    // every later access goes through ?.
    private fun initialiseViews() {
        mStatusView = findViewById(R.id.match_status)
        mLiveLabel = findViewById(R.id.live_label)
        mAlertIcon = findViewById(R.id.icon_alert)
        mHomeLogo = findViewById(R.id.home_team_logo)
        mHomeScore = findViewById(R.id.home_team_score)
        mHomePenalties = findViewById(R.id.home_team_penalties)
        mHomeName = findViewById(R.id.home_team_name)
        mAwayLogo = findViewById(R.id.away_team_logo)
        mAwayScore = findViewById(R.id.away_team_score)
        mAwayPenalties = findViewById(R.id.away_team_penalties)
        mAwayName = findViewById(R.id.away_team_name)
        mElapseView = findViewById(R.id.time_elapse)
        mSubstatusView = findViewById(R.id.match_sub_status)

        mAlertIcon?.setOnClickListener {
            alertCallback?.invoke(it)
        }
    }

    // A null fixture changes nothing, so the view keeps whatever an earlier call showed; a
    // non-null optIn overrides the fixture's own optIn flag for the alert icon.
    fun setFixture(data: Fixture?, optIn: Boolean? = null) {
        data?.let {
            mHomeName?.text = it.homeTeamName
            mAwayName?.text = it.awayTeamName
            mHomeLogo?.let { homeTeam -> ViewUtils.loadImage(context, it.homeTeamLogo ?: "", homeTeam) }
            mAwayLogo?.let { awayTeam -> ViewUtils.loadImage(context, it.awayTeamLogo ?: "", awayTeam) }

            // A null goal count shows "-", so a fixture without goal data still fills the score
            // slot.
            mHomeScore?.text = data.homeTeamGoals?.toString() ?: "-"
            mAwayScore?.text = data.awayTeamGoals?.toString() ?: "-"
            // INVISIBLE rather than GONE keeps the penalty label's space, so rows with and without
            // a shootout line up the same.
            data.homeTeamPenalties?.let { homeTeamPenalties ->
                mHomePenalties?.text = context.getString(R.string.match_penalties, homeTeamPenalties)
                mHomePenalties?.visibility = View.VISIBLE
            } ?: run {
                mHomePenalties?.visibility = View.INVISIBLE
            }
            data.awayTeamPenalties?.let { awayTeamPenalties ->
                mAwayPenalties?.text = context.getString(R.string.match_penalties, awayTeamPenalties)
                mAwayPenalties?.visibility = View.VISIBLE
            } ?: run {
                mAwayPenalties?.visibility = View.INVISIBLE
            }

            // Shows the period constant's name as it is, with no formatting.
            mElapseView?.text = data.period.name
            setStatus(it, optIn = optIn ?: it.optIn)
        }
    }

    private fun setStatus(fixture: Fixture, optIn: Boolean) {
        val timestamp = fixture.matchDate.getTimestamp()
        // Matches at least a full day away are always shown as upcoming
        val status = if (TimeUnit.MILLISECONDS.toDays(timestamp - System.currentTimeMillis()) > 0) Status.PreMatch else fixture.status
        // Any other status falls through without touching the text or visibilities, so the values
        // from the previous bind remain.
        when (status) {
            Status.PreMatch -> onPreMatch(fixture, timestamp)
            Status.Live -> onLive(fixture)
            Status.PostMatch -> onPostMatch(fixture, timestamp)
            Status.Postponed -> onPostponed()
            Status.Abandoned -> onAbandoned()
            else -> Unit
        }
        // The icon image follows optIn for every status, even when the handler above has hidden
        // the icon.
        mAlertIcon?.apply {
            if (optIn) {
                setImageResource(R.drawable.ic_match_alert_red)
            } else {
                setImageResource(R.drawable.ic_match_alert_gray)
            }
        }
    }

    private fun onPostMatch(fixture: Fixture, timestamp: Long) {
        // Gives "dd/MM - <full-time text> - <competition>", for example "07/03 - FT - League",
        // using the shared day/month formatter.
        mStatusView?.text = String.format(Locale.ENGLISH, "%s - %s - %s", kDateFormat.format(Date(timestamp)), context.getString(R.string.match_status_full_time), fixture.competition ?: "")
        mSubstatusView?.apply {
            text = context.getString(R.string.match_review)
            visibility = View.VISIBLE
        }
        mAlertIcon?.visibility = View.GONE
        mLiveLabel?.visibility = View.GONE
    }

    private fun onPreMatch(fixture: Fixture, timestamp: Long) {
        val date = Date(timestamp)
        // A new formatter is built on each call, so the time format follows the current default
        // locale, unlike the shared date formatter.
        val dateFormat = SimpleDateFormat(TIME_FORMAT, Locale.getDefault())
        mStatusView?.text = String.format(Locale.ENGLISH, "%s - %s - %s", kDateFormat.format(date), dateFormat.format(date), fixture.competition ?: "")
        mSubstatusView?.apply {
            text = context.getString(R.string.match_preview)
            visibility = View.VISIBLE
        }
        // Pre-match is the only state that shows the alert icon; every other handler sets it to
        // GONE.
        mAlertIcon?.visibility = View.VISIBLE
        mLiveLabel?.visibility = View.GONE
    }

    // Postponed and abandoned set identical visibilities and differ only in the status text.
    private fun onPostponed() {
        mStatusView?.text = context.getString(R.string.match_status_postponed)
        mSubstatusView?.apply {
            visibility = View.INVISIBLE
        }
        mAlertIcon?.visibility = View.GONE
        mLiveLabel?.visibility = View.GONE
    }

    private fun onAbandoned() {
        mStatusView?.text = context.getString(R.string.match_status_abandoned)
        mSubstatusView?.apply {
            visibility = View.INVISIBLE
        }
        mAlertIcon?.visibility = View.GONE
        mLiveLabel?.visibility = View.GONE
    }

    private fun onLive(fixture: Fixture) {
        // Shows the competition name when present; otherwise it falls back to the generic live
        // string.
        mStatusView?.text = fixture.competition?.let {
            fixture.competition
        } ?: run {
            context.getString(R.string.match_status_live)
        }
        // onLive is the only handler that shows the live label; every other handler hides it.
        mLiveLabel?.visibility = View.VISIBLE
        mSubstatusView?.apply {
            visibility = View.INVISIBLE
        }
        mAlertIcon?.visibility = View.GONE
    }
}
