/*
 * Runs the navigation drawer: a profile header that shows either a sign-in prompt or the user's
 * details, a menu list, and navigation to the chosen screen. The injected DrawerDelegate is asked
 * to authorise in onViewCreated and then calls back into the DrawerView methods here, such as
 * showLogin, showProfile, showItems and the favourite and alert updates. Adapter actions go the
 * other way, back to the delegate. A menu choice does not navigate at once: launchMenu stores
 * pendingArguments and closes the drawer, and the slide listener navigates on the first slide
 * event where the offset drops.
 */
package au.com.raltalin.sports.modules.drawer.platform

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.mobile.sdk.utils.Animators
import au.com.raltalin.mobile.sdk.widgets.MelonDialog
import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.alerts.AlertManager
import au.com.raltalin.sports.modules.common.base.BaseFragment
import au.com.raltalin.sports.modules.common.base.DrawerActivity
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.models.Module
import au.com.raltalin.sports.modules.common.models.arguments
import au.com.raltalin.sports.modules.drawer.DrawerDelegate
import au.com.raltalin.sports.modules.drawer.DrawerView
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager
import au.com.raltalin.sports.modules.home.platform.HomeActivity
import au.com.raltalin.sports.utils.ThemeUtils
import au.com.raltalin.sports.utils.ViewUtils
import au.com.raltalin.sports.widget.CircleImageView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class DrawerFragment : BaseFragment(), DrawerView, DrawerAdapter.OnActionCallback {

    /**
     * Every bound view stays null until ButterKnife.bind runs in onViewCreated, so each access
     * uses a null-safe call.
     */
    @BindView(R.id.profile_image_view)
    @JvmField
    var mImageView: CircleImageView? = null

    @BindView(R.id.user_name_text)
    @JvmField
    var mNameText: TextView? = null

    @BindView(R.id.user_info_text)
    @JvmField
    var mInfoText: TextView? = null

    @BindView(R.id.profile_arrow_view)
    @JvmField
    var mArrowView: ImageView? = null

    @BindView(R.id.signout_view)
    @JvmField
    var mSignoutView: View? = null

    @BindView(R.id.recycler)
    @JvmField
    var mRecyclerView: RecyclerView? = null

    /**
     * Set by AndroidSupportInjection in onAttach; delegate calls made before that are skipped.
     */
    @Inject
    @JvmField
    var mDelegate: DrawerDelegate? = null

    /**
     * Null until showItems creates it, so adapter updates that the delegate sends before then are
     * dropped.
     */
    private var adapter: DrawerAdapter? = null

    /**
     * Looked up in the host activity rather than in this fragment's own view, because the drawer
     * layout belongs to the activity.
     */
    private var drawerLayout: DrawerLayout? = null

    /**
     * Written by launchMenu and consumed at most once by the slide listener, which clears it after
     * navigating.
     */
    private var pendingArguments: Arguments? = null

    /**
     * Entity clicks are passed to the adapter by adapter position; section clicks only run the
     * interface's default behaviour.
     */
    private val recyclerDelegate = object : RecyclerUtils.Delegate<MenuElement> {
        override fun onSectionSelect(data: Any) {
            super.onSectionSelect(data)
        }

        override fun onEntitySelect(entity: MenuElement, position: Int) {
            adapter?.handleSelection(position)
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_menu

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here, before onViewCreated, so mDelegate is already set when authorise is
        // called.
        AndroidSupportInjection.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        drawerLayout = activity?.findViewById(R.id.drawer_layout)
        drawerLayout?.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            // Holds the previous slide offset so the listener can tell direction: going from 0.8
            // to 0.6 counts as closing.
            private var lastOffset: Float = 0f
            private val boundsOffset = 3.035f

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)

                // Navigate to the pending destination once the drawer starts closing
                pendingArguments?.let {
                    // Both checks must hold: the new offset is below boundsOffset and lower than
                    // the last one. Clearing pendingArguments right after navigating stops later
                    // slide events from navigating again.
                    if (slideOffset < boundsOffset && slideOffset < lastOffset) {
                        navigate(it)
                        pendingArguments = null

                        // Apart from HomeActivity, the hosting activity is finished once
                        // navigation is started.
                        if (activity !is HomeActivity) {
                            activity?.finish()
                        }
                    }
                }

                // The offset is recorded on every event, even with nothing pending, so direction
                // is current as soon as launchMenu sets a destination.
                lastOffset = slideOffset
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        // Called after binding because the delegate's callbacks write straight into the bound
        // views.
        mDelegate?.authorise(this)
    }

    /**
     * Shows the signed-out header with a placeholder avatar and sign-in text, and hides the name,
     * the arrow and the sign-out panel. It also makes the list visible, because onArrowClick may
     * have hidden it.
     */
    override fun showLogin() {
        // Throws if the fragment has no context at this point.
        mImageView?.backgroundColour = ThemeUtils.getAccentColor(context!!)
        mImageView?.setImageResource(R.drawable.ic_avatar)

        mInfoText?.setText(R.string.sign_in_info)

        ViewUtils.setVisibility(View.INVISIBLE, mNameText, mArrowView, mSignoutView)
        ViewUtils.setVisibility(View.VISIBLE, mRecyclerView)
    }

    override fun showProfile(avatarUrl: String?, name: String, email: String) {
        mImageView?.backgroundColour = ThemeUtils.getAccentColor(context!!)

        mNameText?.text = name
        mInfoText?.text = email

        ViewUtils.setVisibility(View.VISIBLE, mNameText, mArrowView)

        // True only when the URL is non-null and not blank, so both null and "  " fall back to the
        // placeholder avatar.
        if (avatarUrl?.isBlank() == false) {
            ViewUtils.loadImage(context, avatarUrl, R.drawable.ic_avatar, true, ImageView.ScaleType.CENTER_CROP, mImageView)
        } else {
            mImageView?.setImageResource(R.drawable.ic_avatar)
        }
    }

    override fun showItems(favoriteManager: FavoriteManager, alertManager: AlertManager) {
        // Throws ClassCastException if the host activity is not a DrawerActivity.
        val menuId = (activity as DrawerActivity).menuId
        val adapter = DrawerAdapter(menuId, alertManager, favoriteManager, this, recyclerDelegate)
        this.adapter = adapter

        mRecyclerView?.adapter = adapter
        adapter.updateState(favoriteManager)

        // The launching intent's "extra_item" is the element that getArguments attached. The safe
        // cast yields null when it is missing or of another type.
        val selected = activity?.intent?.getParcelableExtra<Parcelable>("extra_item") as? MenuElement
        // setData returns the selected element's position; a negative value means nothing matched,
        // and the list is not scrolled.
        val position = adapter.setData(getData(favoriteManager.favouriteItems), selected)
        if (position >= 0) {
            mRecyclerView?.scrollToPosition(position)
        }
    }

    override fun launchMenu(element: MenuElement?) {
        // A null element, or one that getArguments rejects, leaves nothing pending, so the drawer
        // just closes without navigating.
        pendingArguments = if (element != null) getArguments(element) else null
        drawerLayout?.closeDrawer(GravityCompat.START)
    }

    override fun updateFavorite(favoriteManager: FavoriteManager) {
        adapter?.updateState(favoriteManager)
    }

    override fun addFavoriteTeam(team: Team, isFavorite: Boolean, favoriteManager: FavoriteManager) {
        // Passes the team and its favourite state to the adapter, which updates its list from the
        // favourite manager.
        team?.let { adapter?.addFavoriteTeam(it, isFavorite, favoriteManager) }
    }

    override fun addFavoriteLeague(league: League, isFavorite: Boolean, favoriteManager: FavoriteManager) {
        league?.let { adapter?.addFavoriteLeague(it, isFavorite, favoriteManager) }
    }

    override fun removeFavorites(favoriteManager: FavoriteManager) {
        adapter?.updateState(favoriteManager)
    }

    override fun updateTeam(teamId: Int) {
        adapter?.addNotifTeam(teamId)
    }

    override fun updateLeague(optaId: String?) {
        // Null or blank ids are ignored, so the adapter only ever receives a non-blank id.
        optaId?.takeIf { it.isNotBlank() }?.let { adapter?.addNotifLeague(it) }
    }

    override fun addLive() {
        adapter?.addNotifLive()
    }

    override fun showTeams(menuId: Int, teams: List<Team>) {
        adapter?.setTeams(menuId, teams)
    }

    override fun showSpinner(menuId: Int) {
        adapter?.setLoading(menuId, true)
    }

    override fun hideSpinner(menuId: Int) {
        adapter?.setLoading(menuId, false)
    }

    /**
     * Unlike menu choices, this navigates at once without waiting for the drawer to close.
     */
    override fun showAuth(arguments: Arguments) {
        navigate(arguments)
    }

    override fun showSignout() {
        // Only the positive button has a listener, and it asks the delegate to sign out; the
        // negative button has none.
        MelonDialog.Builder()
            .setTitle(R.string.sign_out)
            .setMessage(R.string.sign_out_confirm)
            .setPositiveButton(R.string.ok, DialogInterface.OnClickListener { dialog, which -> mDelegate?.onSignout() })
            .setNegativeButton(R.string.cancel, null)
            .build()
            .show(this)
    }

    /**
     * Builds the menu in a fixed order. The leagues and teams entries are added only when the
     * config repository returns a sport, and they differ only in their ids, labels, icons and last
     * flag.
     */
    private fun getData(favorites: List<Any>): List<MenuElement> = ArrayList<MenuElement>().apply {
        add(MenuElement(R.id.menu_home, SocialGroup(R.id.menu_home, getString(R.string.menu_home), R.drawable.ic_home)))
        add(MenuElement(R.id.menu_notifications, SocialGroup(R.id.menu_notifications, getString(R.string.menu_notifications), R.drawable.ic_notification)))
        add(MenuElement(R.id.menu_favorites, FavoriteGroup(R.id.menu_favorites, getString(R.string.menu_favorites), R.drawable.ic_favourite, favorites)))

        mConfigRepository.getSport()?.let { sport ->
            add(MenuElement(R.id.menu_leagues, R.id.menu_leagues, getString(R.string.menu_leagues), R.drawable.ic_menu_leagues, sport, false))
            add(MenuElement(R.id.menu_teams, R.id.menu_teams, getString(R.string.menu_teams), R.drawable.ic_menu_teams, sport, true))
        }
        add(MenuElement(R.id.menu_live_streaming, SocialGroup(R.id.menu_live_streaming, getString(R.string.menu_live_streaming), R.drawable.ic_live_streaming)))
        add(MenuElement(R.id.menu_tables, SocialGroup(R.id.menu_tables, getString(R.string.menu_tables), R.drawable.ic_menu_tables)))
        add(MenuElement(R.id.menu_social_media, SocialGroup(R.id.menu_social_media, getString(R.string.menu_twitter), R.drawable.ic_menu_social)))
        add(MenuElement(R.id.menu_settings, SocialGroup(R.id.menu_settings, getString(R.string.menu_settings), R.drawable.ic_settings)))
    }

    override fun onMenuSelect(element: MenuElement) {
        mDelegate?.onMenuSelect(element)
    }

    override fun onTeamAlert(team: Team) {
        mDelegate?.onTeamAlert(team)
    }

    override fun onTeamFavorite(team: Team) {
        mDelegate?.onTeamFavorite(team)
    }

    override fun onLeagueAlert(league: League) {
        mDelegate?.onLeagueAlert(league)
    }

    override fun onLeagueFavorite(league: League) {
        mDelegate?.onLeagueFavorite(league)
    }

    // Returns null when the element is the current screen's menu (except home)
    private fun getArguments(element: MenuElement): Arguments? {
        val id = element.id
        // A null activity makes menuId null, which never equals an id; a host that is not a
        // DrawerActivity throws.
        val menuId = (activity as DrawerActivity?)?.menuId

        // Example: on a screen whose menuId is menu_tables, choosing tables returns null, but
        // choosing home always returns Home arguments with CLEAR_TOP. Settings and notifications
        // both open Profile, with "extra_profile" true only for settings. Every non-null result
        // also gets NO_ANIMATION and "extra_item", which showItems on the next screen reads to
        // preselect the element.
        return (if (id == menuId && element.id != R.id.menu_home) null else element)?.let {
            when (it.id) {
                R.id.menu_settings, R.id.menu_notifications ->
                    Module.Profile.arguments.with("extra_profile", R.id.menu_settings == it.id)
                R.id.menu_social_media ->
                    Module.Social.arguments
                R.id.menu_home ->
                    Module.Home.arguments
                            .with(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                R.id.menu_live_streaming ->
                    Module.Live.arguments
                R.id.menu_tables ->
                    Module.Tables.arguments
                else -> {
                    // Other elements navigate according to their item: a League or Team opens
                    // Main, and any other item gives null, so the drawer closes without
                    // navigating.
                    val item = it.item
                    if (item is League) {
                        Module.Main.arguments
                            .with("extra_league", item)
                            .apply { getPlacement(it)
                                ?.let { source -> with("extra_source", ClickSource(item.name, "burger menu", source)) } }
                    } else {
                        if (item is Team) {
                            // If the league is not found, the name passed on is "".
                            val league = mConfigRepository.getLeague(item.competitionId)
                            Module.Main.arguments
                                .with("extra_team", item)
                                .with("extra_id", item.competitionId)
                                .with("extra_league_name", league?.name ?: "")
                                .with("extra_drawer", true)
                                .apply { getPlacement(it)
                                    ?.let { source -> with("extra_source", ClickSource(item.name, "burger menu", source)) } }
                        } else null
                    }
                }
            }?.with(Intent.FLAG_ACTIVITY_NO_ANIMATION)?.with("extra_item", it)
        }
    }

    /**
     * Gives the placement label for a ClickSource from the element's root group; elements outside
     * favourites, leagues and teams get null, and then no "extra_source" is attached.
     */
    private fun getPlacement(element: MenuElement) =
            when (element.rootId) {
                R.id.menu_favorites -> "my favourites"
                R.id.menu_leagues -> "leagues"
                R.id.menu_teams -> "teams"
                else -> null
            }

    @OnClick(R.id.profile_image_view)
    internal fun onAvatarClick() {
        mDelegate?.onAvatarClick()
    }

    @OnClick(R.id.signout_view)
    internal fun onSignoutClick() {
        mDelegate?.onAvatarClick()
    }

    /**
     * Toggles the sign-out panel below the header. It acts only while the arrow is visible, which
     * showProfile ensures and showLogin prevents.
     */
    @OnClick(R.id.profile_arrow_view)
    internal fun onArrowClick() {
        mSignoutView?.let { view ->
            if (mArrowView?.visibility == View.VISIBLE) {
                // The panel slides by one profile icon size, moving between -height and 0 on the Y
                // axis.
                val height = resources.getDimensionPixelOffset(R.dimen.profile_icon_size)

                if (mSignoutView?.visibility == View.VISIBLE) {
                    // Closing: the arrow points down and the panel slides up. Only when the
                    // animation ends is the list shown again and the panel set to GONE.
                    mArrowView?.setImageResource(R.drawable.ic_arrow_down)
                    Animators.Builder(view)
                        .ofFloat(View.TRANSLATION_Y, 0, -height)
                        .duration(resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
                        .endAction { mRecyclerView?.visibility = View.VISIBLE; view.visibility = View.GONE }
                        .build()
                        .start()
                } else {
                    // Opening: the arrow points up and the list is hidden at once; the panel
                    // becomes visible at the start and slides down into place.
                    mArrowView?.setImageResource(R.drawable.ic_arrow_up)
                    mRecyclerView?.visibility = View.INVISIBLE
                    Animators.Builder(view)
                        .ofFloat(View.TRANSLATION_Y, -height, 0)
                        .duration(resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
                        .startAction { view.visibility = View.VISIBLE }
                        .build()
                        .start()
                }
            }
        }
    }
}
