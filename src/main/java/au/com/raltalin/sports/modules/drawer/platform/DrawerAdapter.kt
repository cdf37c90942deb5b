/*
 * Drives a RecyclerView drawer whose rows are a flattened tree of MenuElement nodes held in the
 * base adapter's entities list. Expanding a node splices its children in right after it, and
 * collapsing removes its expanded rows; each is followed by the matching RecyclerView notify
 * calls. setData restores a saved selection by expanding its ancestors, handleSelection turns taps
 * into expand/collapse or an onMenuSelect callback, and setLoading and setTeams replace a league's
 * children with a spinner or a loaded team list. The add and notif methods keep favorite and alert
 * icons current by rebuilding the favorites group from FavoriteManager and redrawing only the
 * affected rows.
 */
package au.com.raltalin.sports.modules.drawer.platform

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import au.com.raltalin.mobile.domain.model.sport.Country
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.domain.model.sport.Sport
import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.alerts.AlertManager
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager
import au.com.raltalin.sports.utils.ThemeUtils
import au.com.raltalin.sports.utils.ViewUtils

private const val EMPTY_FAV_ITEM = "empty_fav_item"

private const val LOADER_ITEM = "loader_item"

private const val TYPE_MENU = 1

private const val TYPE_SUB_MENU = 2

private const val TYPE_TEAM_FAVOURITE = 3

private const val TYPE_LEAGUE_FAVOURITE = 4

private const val TYPE_LOADER = 5

private const val TYPE_EMPTY_FAV = 6

private const val TYPE_TEAM_IN_LEAGUE = 7


class DrawerAdapter(
    private val mMenuId: Int,
    alertManager: AlertManager,
    favoriteManager: FavoriteManager,
    private val mCallback: OnActionCallback?,
    delegate: RecyclerUtils.Delegate<MenuElement>
) : RecyclerUtils.Adapter<MenuElement>(delegate) {
    /**
     * Selection waiting to be shown. When a rebuilt child list contains an element with the same
     * id, that child is flagged expanded and this field is cleared, so the match is applied only
     * once.
     */
    private var mCurrentElement: MenuElement? = null

    init {
        // Header, child and team rows share one layout; only the holder class and its extra
        // constructor arguments differ.
        addHolderType(TYPE_HEADER, R.layout.viewholder_menu, MenuHolder::class.java)
        addHolderType(TYPE_CHILD, R.layout.viewholder_menu, MenuHolder::class.java)
        addHolderType(TYPE_EMPTY, R.layout.viewholder_empty_fav, MenuHolder::class.java)
        // The three parameter calls give FavoriteHolder the alert manager, favorite manager and
        // callback that its constructor takes after the view.
        addHolderType(TYPE_TEAM, R.layout.viewholder_menu, FavoriteHolder::class.java)
            .parameter(AlertManager::class.java, alertManager)
            .parameter(FavoriteManager::class.java, favoriteManager)
            .parameter(OnActionCallback::class.java, mCallback)
        addHolderType(TYPE_FAVORITE, R.layout.viewholder_menu, FavoriteHolder::class.java)
            .parameter(AlertManager::class.java, alertManager)
            .parameter(FavoriteManager::class.java, favoriteManager)
            .parameter(OnActionCallback::class.java, mCallback)
        addHolderType(TYPE_TEAM_SECONDARY, R.layout.viewholder_menu, FavoriteHolder::class.java)
            .parameter(AlertManager::class.java, alertManager)
            .parameter(FavoriteManager::class.java, favoriteManager)
            .parameter(OnActionCallback::class.java, mCallback)
        addHolderType(TYPE_LOADER, R.layout.viewholder_spinner, SpinnerHolder::class.java)
    }

    /**
     * Returns -1 when no favorites group row is in the list.
     */
    private fun getFavoriteGroupPos(): Int = getItemPosById(R.id.menu_favorites)

    /**
     * Matches on rootId, so it returns the first row under the live-streaming root, or null if
     * there is none.
     */
    private fun getLivePosition(): Int? {
        return find { entity -> entity.rootId == R.id.menu_live_streaming }
    }

    /**
     * Returns the position the caller should scroll to, or -1 when data or menuElement is null.
     * The root's position is found in entities but is then used to index data, so both lists must
     * hold the root at the same index.
     */
    fun setData(data: List<MenuElement>?, menuElement: MenuElement?): Int {
        addEntities(data)
        mCurrentElement = menuElement

        if (data != null && menuElement != null) {
            val position = getItemPosById(menuElement.rootId)
            if (position != -1 && position < data.size) {
                val rootElement = data[position]
                // The root is expanded first, so its children occupy the rows from position + 1
                // onward; the position arithmetic below relies on this.
                expandMenuElement(rootElement, position)
                // A parentId of -1 stops the restore after the root has been opened.
                if (menuElement.parentId == -1) {
                    return position
                }

                // Only the leagues and teams menus have a deeper level to restore. For any other
                // menu, the root position is returned.
                when (mMenuId) {
                    R.id.menu_leagues -> {
                        val count = rootElement.childCount
                        for (i in 0 until count) {
                            val child = rootElement.children[i]
                            if (menuElement.parentId == child.id) {
                                // Children were inserted directly after the root, so child i sits
                                // at position + i + 1. For example, a root at 3 and a match at i =
                                // 2 gives 6.
                                val childPosition = position + i + 1
                                expandMenuElement(child, childPosition)
                                val childInChildCount = child.childCount
                                for (j in 0 until childInChildCount) {
                                    val childInChild = child.children[j]
                                    if (childInChild.id == menuElement.id) {
                                        // The matching grandchild is only flagged expanded, not
                                        // opened. mCurrentElement is cleared so that later list
                                        // rebuilds do not flag it again.
                                        childInChild.isExpanded = true
                                        mCurrentElement = null
                                        return childPosition
                                    }
                                }
                                // The parent matched but no grandchild did. The parent's position
                                // is still returned and mCurrentElement is kept, so a child list
                                // loaded later can still flag the selection.
                                return childPosition
                            }
                        }
                    }
                    // The teams menu nests root, then countries, then teams or leagues. For each
                    // country, a child matching the element's own id is tried before a child
                    // matching its parentId.
                    R.id.menu_teams -> {
                        val countryCount = rootElement.childCount
                        for (m in 0 until countryCount) {
                            val countryGroup = rootElement.children[m]
                            val childInChildCount = countryGroup.childCount
                            // Check team
                            for (n in 0 until childInChildCount) {
                                val teamChild = countryGroup.children[n]
                                if (teamChild.id == menuElement.id) {
                                    teamChild.isExpanded = true
                                    // Country m sits at position + m + 1, and after it is
                                    // expanded, child n sits at countryPosition + n + 1. For
                                    // example, a root at 0 with m = 1 and n = 4 gives 2 and 7.
                                    // This holds only while no earlier country is expanded.
                                    val countryPosition = position + m + 1
                                    expandMenuElement(countryGroup, countryPosition)
                                    // Unlike the leagues branch, the restored row is also reported
                                    // through onMenuSelect.
                                    mCallback?.onMenuSelect(teamChild)
                                    return countryPosition + n + 1
                                }
                            }
                            // Check league
                            val child2ChildCount = countryGroup.childCount
                            // A second pass over the same children, this time comparing against
                            // the selection's parentId, so a selection whose parent is a league
                            // under this country restores that league.
                            for (k in 0 until child2ChildCount) {
                                val leagueChild = countryGroup.children[k]
                                if (leagueChild.id == menuElement.parentId) {
                                    leagueChild.isExpanded = true
                                    val countryPosition = position + m + 1
                                    expandMenuElement(countryGroup, countryPosition)
                                    mCallback?.onMenuSelect(leagueChild)
                                    return countryPosition + k + 1
                                }
                            }
                        }
                    }
                }
            }
            // Reached when the root was not found (position -1) or no deeper match exists; in the
            // latter case the root position is returned.
            return position
        }
        return -1
    }

    /**
     * Group nodes (sport, country, social and favorites) are headers. Leagues under the favorites
     * or leagues roots get the favorite type, with icons, and teams under favorites do too. Any
     * unrecognised item throws.
     */
    override fun getViewType(entity: MenuElement): Int {
        if (entity.item is Sport) {
            return TYPE_HEADER
        } else if (entity.item is Country) {
            return TYPE_HEADER
        } else if (entity.item is SocialGroup) {
            return TYPE_HEADER
        } else if (entity.item is FavoriteGroup) {
            return TYPE_HEADER
        } else if (entity.item is League) {
            return if (entity.rootId == R.id.menu_favorites || entity.rootId == R.id.menu_leagues) {
                TYPE_FAVORITE
            } else {
                TYPE_CHILD
            }
        } else if (entity.item is Team) {
            return if (entity.rootId == R.id.menu_favorites) {
                TYPE_FAVORITE
            } else {
                TYPE_TEAM
            }
        } else if (entity.item is Team) {
            return if (entity.rootId == R.id.menu_favorites) {
                TYPE_FAVORITE
            } else {
                TYPE_TEAM_SECONDARY
            }
        } else if (entity.item == ITEM_LOADING) {
            return TYPE_LOADER
        } else if (entity.item == ITEM_EMPTY_FAV) {
            return TYPE_EMPTY
        } else {
            throw RuntimeException("Invalid Type")
        }
    }

    /**
     * Leaf rows, meaning rows that cannot expand other than the favorites group, are reported
     * through onMenuSelect. Group rows toggle: an expanded one collapses; otherwise one expanded
     * row at the same level is collapsed first, and then the tapped row is expanded.
     */
    fun handleSelection(index: Int) {
        val items = entities
        val item = items[index]

        if (!item.canExpand() && item.id != R.id.menu_favorites) {
            // Handle click on child
            if (getItemViewType(index) != TYPE_TEAM &&
                getItemViewType(index) != TYPE_TEAM_SECONDARY &&
                item.rootId == R.id.menu_teams) {

                // At most one other expanded child row is collapsed, because the loop breaks after
                // the first match.
                val size = items.size
                for (i in 0 until size) {
                    val todo = items[i]
                    if (i != index && getItemViewType(i) == TYPE_CHILD && todo.isExpanded) {
                        collapseElement(todo, i)
                        break
                    }
                    item.isExpanded = true
                    notifyItemChanged(index)
                }
            }
            if (item.rootId == R.id.menu_teams || item.rootId == R.id.menu_leagues) {
                // The parent is the nearest preceding row with children, and for a team only a
                // country qualifies. Its id is stored as parentId, which setData later uses to
                // restore the selection.
                val parent = getParentElement(index, item.item is Team)
                if (parent != null) {
                    item.parentId = parent.id
                }
            }
            mCallback?.onMenuSelect(item)
        } else {
            val expanded = item.isExpanded
            // If we tap on the currently expanded item
            if (expanded) {
                // Collapsing ends the tap; nothing else changes.
                collapseElement(item, index)
                return
            }

            // A root row (id equals rootId) closes the one other expanded root, giving accordion
            // behaviour at the top level.
            if (item.id == item.rootId) {
                // Close other elements on same level
                val size = entities.size
                for (i in 0 until size) {
                    val todo = items[i]
                    if (i != index && todo.id == todo.rootId && todo.isExpanded) {
                        collapseElement(todo, i)
                        break
                    }
                }
            } else {
                // Handle click on headers
                val viewType = getItemViewType(index)
                // Non-root headers and child rows close one other expanded row of the same view
                // type; other view types skip this step.
                if (viewType == TYPE_HEADER || viewType == TYPE_CHILD) {
                    // Close other elements on same level
                    val size = entities.size
                    for (i in 0 until size) {
                        val todo = items[i]
                        if (i != index && todo.id != todo.rootId && getItemViewType(i) == viewType && todo.isExpanded) {
                            collapseElement(todo, i)
                            break
                        }
                    }
                }
            }

            // An empty favorites group gets a placeholder item
            if (item.id == R.id.menu_favorites && item.childCount == 0) {
                // The placeholder becomes the group's only child, so the open group shows one row.
                // If mCurrentElement has the placeholder's id, the placeholder is flagged expanded
                // and mCurrentElement is cleared.
                val favList = ArrayList<MenuElement>()
                val it = MenuElement(item.rootId, ITEM_EMPTY_FAV)
                favList.add(it)

                mCurrentElement?.let { currentElement ->
                    if (favList[0].id == currentElement.id) {
                        mCurrentElement = null
                        favList[0].isExpanded = true
                    }
                }
                item.updateChildren(favList)
            }

            // The position is looked up again by id because a collapse above may have shifted the
            // tapped row. A result of -1 means the row is no longer listed, and nothing is
            // expanded.
            val pos = getItemPosById(item.id)
            if (pos >= 0) {
                expandMenuElement(item, pos)
            }
        }

    }

    /**
     * Find the first preceding element that has children
     *
     * @param position       Selected item position
     * @param isTeamInLeague True to accept only a country as parent
     * @return Found parent or null
     */
    private fun getParentElement(position: Int, isTeamInLeague: Boolean): MenuElement? {
        val list = entities
        var parent: MenuElement? = null

        // Position 0 has nothing before it, so it and out-of-range positions return null without
        // searching.
        if (list.size > position && position > 0) {
            // Find parent item
            for (i in position - 1 downTo 0) {
                val it = list[i]

                if (it.childCount > 0) {
                    if (!isTeamInLeague || it.item is Country) {
                        parent = it
                        break
                    }
                }
            }
        }
        return parent
    }

    /**
     * Children go directly after parentPos, so child i lands at parentPos + i + 1, the arithmetic
     * that setData relies on. The parent row is redrawn so its arrow and font reflect the new
     * state.
     */
    private fun expandMenuElement(parent: MenuElement, parentPos: Int) {
        val pos = parentPos + 1
        entities.addAll(pos, parent.children)
        parent.isExpanded = true

        notifyItemChanged(parentPos)
        notifyItemRangeInserted(pos, parent.childCount)
    }

    /**
     * The element's expandedCount decides how many following rows are removed, so index must be
     * the element's current position in entities.
     */
    private fun collapseElement(element: MenuElement, index: Int) {
        val count = element.expandedCount
        val idx = index + 1
        entities.subList(idx, idx + count).clear()
        element.isExpanded = false

        notifyItemChanged(index)
        notifyItemRangeRemoved(idx, count)
    }

    /**
     * This method and setTeams both lock on the adapter instance, so neither can run while the
     * other is running.
     */
    @Synchronized
    fun setLoading(menuId: Int, isAvailable: Boolean) {
        val list = entities
        for (it in list) {
            // A league row under the teams root matches when both its row id and its League's
            // component1 equal menuId.
            if (it.id == menuId && it.rootId == R.id.menu_teams && it.item is League) {
                val id = (it.item as League).component1()
                if (id != null && id == menuId) {
                    // When isAvailable is true, the league's children are replaced by a single
                    // loading row, which is inserted if the league is open. When it is false, the
                    // league is collapsed, its children are cleared, and it is left flagged
                    // expanded.
                    if (isAvailable) {
                        val loading = ArrayList<MenuElement>()
                        val load = MenuElement(it.rootId, ITEM_LOADING)
                        loading.add(load)

                        mCurrentElement?.let { currentElement ->
                            if (loading[0].id == currentElement.id) {
                                mCurrentElement = null
                                loading[0].isExpanded = true
                            }
                        }

                        it.updateChildren(loading)
                        if (it.isExpanded) {
                            val pos = list.indexOf(it)
                            expandMenuElement(it, pos)
                        }
                    } else {
                        val pos = list.indexOf(it)
                        collapseElement(it, pos)

                        it.updateChildren(null)
                        it.isExpanded = true
                    }
                    // Only the first matching league is updated.
                    break
                }
            }
        }
    }

    /**
     * A null list changes nothing. Otherwise the first matching league's children become one row
     * per team, in list order; a team whose id equals mCurrentElement's is flagged expanded, and
     * mCurrentElement is cleared.
     */
    @Synchronized
    fun setTeams(menuId: Int, teams: List<Team>?) {
        if (teams != null) {
            val list = entities
            for (it in list) {
                if (it.id == menuId && it.rootId == R.id.menu_teams && it.item is League) {
                    val id = (it.item as League).component1()
                    if (id != null && id == menuId) {
                        val elements = ArrayList<MenuElement>()
                        for (i in teams.indices) {
                            val team = teams[i]
                            elements.add(MenuElement(it.rootId, team))

                            mCurrentElement?.let { currentElement ->
                                if (elements[i].id == currentElement.id) {
                                    mCurrentElement = null
                                    elements[i].isExpanded = true
                                }
                            }
                        }

                        it.updateChildren(elements)
                        // Rows are inserted only when the league is open. A closed league keeps
                        // the new children for its next expansion.
                        if (it.isExpanded) {
                            val pos = list.indexOf(it)
                            expandMenuElement(it, pos)
                        }
                        break
                    }
                }
            }
        }
    }

    /**
     * First redraws the league's row in the leagues list. It then reloads the favorites group from
     * FavoriteManager and, if the group is open, patches only the affected row instead of
     * redrawing the whole group. league.id must not be null, or the !! throws.
     */
    fun addFavoriteLeague(league: League, isFavorite: Boolean, favoriteManager: FavoriteManager) {
        val pos = getTournamentInTeamListPosition(R.id.menu_leagues, league.id!!)
        if (pos >= 0) {
            notifyItemChanged(pos)
        }

        val list = entities
        val favGroupPos = getFavoriteGroupPos()
        if (favGroupPos >= 0) {
            val group = list[favGroupPos]
            val item = group.item as FavoriteGroup
            item.favorites = favoriteManager.favouriteItems
            updateFavElement(group)

            if (group.isExpanded) {
                val favoriteChildren = group.children

                if (isFavorite) {
                    // The new row sits at the group position, plus one, plus the league's index
                    // among the favorites. For example, a group at 5 and an index of 2 gives 8.
                    val newFavPosition = favGroupPos + 1 + item.getTournamentPosition(league)
                    val modifiedFav = MenuElement(R.id.menu_favorites, league)

                    // After updateFavElement, a single child means this is the first favorite, so
                    // it overwrites the empty-favorites placeholder row in place instead of
                    // inserting a row.
                    if (favoriteChildren.size == 1) {
                        list[newFavPosition] = modifiedFav
                        notifyItemChanged(newFavPosition)
                        return
                    }

                    list.add(newFavPosition, modifiedFav)
                    notifyItemInserted(newFavPosition)
                } else {
                    val removedFavPosition = getTournamentInTeamListPosition(R.id.menu_favorites, league.id!!)

                    // No favorites remain, so the removed row becomes the placeholder. The
                    // placeholder is also added to the group's children, so the child count
                    // matches the single visible row.
                    if (favoriteChildren.size == 0) {
                        val emptyFav = MenuElement(R.id.menu_favorites, ITEM_EMPTY_FAV)
                        favoriteChildren.add(emptyFav)
                        list[removedFavPosition] = emptyFav
                        notifyItemChanged(removedFavPosition)
                    } else {
                        list.removeAt(removedFavPosition)
                        notifyItemRemoved(removedFavPosition)
                    }
                }
            }
        }

    }

    /**
     * Follows the same flow as addFavoriteLeague, but for teams: the lookups return null instead
     * of -1, and a removed row that cannot be found is skipped.
     */
    fun addFavoriteTeam(team: Team, isFavorite: Boolean, favoriteManager: FavoriteManager) {
        // Refresh the team row in the team list
        getTeamInTeamListPosition(R.id.menu_teams, team.id)?.let { pos ->
            notifyItemChanged(pos)
        }

        val list = entities
        val favGroupPos = getFavoriteGroupPos()
        if (favGroupPos >= 0) {
            val group = list[favGroupPos]
            val item = group.item as FavoriteGroup
            item.favorites = favoriteManager.favouriteItems
            updateFavElement(group)

            if (group.isExpanded) {
                val favoriteChildren = group.children

                if (isFavorite) {
                    val newFavPosition = favGroupPos + 1 + item.getTeamPosition(team)
                    val modifiedFav = MenuElement(R.id.menu_favorites, team)

                    if (favoriteChildren.size == 1) {
                        list[newFavPosition] = modifiedFav
                        notifyItemChanged(newFavPosition)
                        return
                    }

                    list.add(newFavPosition, modifiedFav)
                    notifyItemInserted(newFavPosition)
                } else {
                    // Find removed position
                    val removedMatch = getTeamInTeamListPosition(R.id.menu_favorites, team.id)
                    removedMatch?.let { removedFavPosition ->
                        if (favoriteChildren.size == 0) {
                            val emptyFav = MenuElement(R.id.menu_favorites, ITEM_EMPTY_FAV)
                            favoriteChildren.add(emptyFav)
                            list[removedFavPosition] = emptyFav
                            notifyItemChanged(removedFavPosition)
                        } else {
                            list.removeAt(removedFavPosition)
                            notifyItemRemoved(removedFavPosition)
                        }
                    }
                }
            }
        }
    }

    /**
     * Redraws the team's row in the teams list and, when the favorites group is open, its row
     * there too, so the alert icon updates. team is null when the team is not among the favorites
     * rows.
     */
    fun addNotifTeam(teamId: Int) {
        // Find match
        val pos = getTeamInTeamListPosition(R.id.menu_teams, teamId)
        if (pos != null) {
            notifyItemChanged(pos)
        }

        // Check favorite
        val favPos = getFavoriteGroupPos()
        if (favPos >= 0) {
            val list = entities
            val group = list[favPos]
            val item = group.item as FavoriteGroup
            val team = getTeamInTeamList(R.id.menu_favorites, teamId)
            if (group.isExpanded) {
                notifyItemChanged(favPos + 1 + item.getTeamPosition(team))
            }
        }
    }

    /**
     * Redraws the first live-streaming row, if there is one.
     */
    fun addNotifLive() {
        val pos = getLivePosition()
        pos?.let { notifyItemChanged(pos) }
    }

    /**
     * optaId must be numeric; toInt throws NumberFormatException otherwise.
     */
    fun addNotifLeague(optaId: String) {
        // Find match
        val pos = getTournamentInTeamListPosition(R.id.menu_leagues, optaId.toInt())
        if (pos >= 0) {
            notifyItemChanged(pos)
        }

        // Check favorite
        val favPos = getFavoriteGroupPos()
        if (favPos >= 0) {
            val list = entities
            val group = list[favPos]
            val item = group.item as FavoriteGroup
            if (group.isExpanded) {
                val tournament = getTournamentInTeamList(R.id.menu_favorites, optaId.toInt())
                notifyItemChanged(favPos + 1 + item.getTournamentPosition(tournament))
            }
        }
    }

    /**
     * The range notifications issued inside updateFavorites are followed by a full refresh of
     * every row.
     */
    fun updateState(manager: FavoriteManager) {
        updateFavorites(manager)
        notifyDataSetChanged()
    }

    /**
     * Removes the group's visible rows and swaps in children built from FavoriteManager. The new
     * children are re-inserted if the group is open, and changed, removed or inserted ranges are
     * reported from the size difference. For example, going from 3 to 5 children reports 3 rows
     * changed from the first child row and 2 rows inserted 3 rows later.
     */
    private fun updateFavorites(manager: FavoriteManager) {
        var position = getItemPosById(R.id.menu_favorites)
        val list = entities
        if (position != -1 && position < list.size) {
            val parent = list[position]
            val newFavs = ArrayList<MenuElement>()
            MenuElement.updateChildren(R.id.menu_favorites, newFavs, manager.favouriteItems)
            val oldSize = parent.childCount
            val newSize = newFavs.size

            val expCount = parent.expandedCount
            // The pre-increment moves position to the first child row before the second bound is
            // evaluated. With the group at 4 and expCount 3, rows 5 to 7 are cleared.
            list.subList(++position, position + expCount).clear()
            parent.updateChildren(newFavs)

            if (parent.isExpanded) {
                val newExpList = parent.children
                list.addAll(position, newExpList)
            }

            when {
                oldSize == newSize ->
                    notifyItemRangeChanged(position, oldSize)
                oldSize > newSize -> {
                    notifyItemRangeChanged(position, newSize)
                    notifyItemRangeRemoved(position + newSize, oldSize - newSize)
                }
                else -> {
                    notifyItemRangeChanged(position, oldSize)
                    val addDiff = newSize - oldSize
                    notifyItemRangeInserted(position + oldSize, addDiff)
                }
            }
        }
    }

    /**
     * Throws for any favorite that is neither a Team nor a League.
     */
    private fun updateFavElement(favElement: MenuElement) {
        val group = favElement.item as FavoriteGroup
        val favorites = ArrayList<MenuElement>()
        for (obj: Any in group.favorites) {
            if (obj is Team) {
                favorites.add(MenuElement(R.id.menu_favorites, obj))
            } else if (obj is League) {
                favorites.add(MenuElement(R.id.menu_favorites, obj))
            } else {
                throw IllegalArgumentException(obj.toString() + " is " + obj.javaClass.name + " should be instance of Team or Tournament")
            }
        }
        favElement.updateChildren(favorites)
    }

    /**
     * Returns the position of the first Team row under the given root with this team id, or null.
     */
    private fun getTeamInTeamListPosition(parentId: Int, teamId: Int): Int? {
        return find { element: MenuElement ->
            val item = element.item
            element.rootId == parentId && item is Team && item.id == teamId
        }
    }

    /**
     * Returns the Team object itself rather than its position, or null when it is not found.
     */
    private fun getTeamInTeamList(parentId: Int, teamId: Int): Team? {
        val items = entities
        val length = items.size
        for (i in 0 until length) {
            val menuItem = items[i]
            if (menuItem.rootId == parentId && menuItem.item is Team) {
                val team = menuItem.item as Team
                if (teamId == team.id) {
                    return team
                }
            }
        }
        return null
    }

    /**
     * Unlike the team lookup, this returns -1 instead of null when nothing is found. A League
     * whose component1 is null never matches.
     */
    private fun getTournamentInTeamListPosition(parentId: Int, tournamentId: Int): Int {
        var position = -1
        val items = entities
        val length = items.size
        for (i in 0 until length) {
            val menuItem = items[i]
            if (menuItem.rootId == parentId && menuItem.item is League) {
                val id = (menuItem.item as League).component1()
                if (id != null && tournamentId == id) {
                    position = i
                    break
                }
            }
        }
        return position
    }

    private fun getTournamentInTeamList(parentId: Int, tournamentId: Int): League? {
        val items = entities
        val length = items.size
        for (i in 0 until length) {
            val menuItem = items[i]
            if (menuItem.rootId == parentId && menuItem.item is League) {
                val tournament = menuItem.item as League
                if (tournament.id != null && tournamentId == tournament.id) {
                    return tournament
                }
            }
        }
        return null
    }

    /**
     * Returns the position of the first row with this id, or -1.
     */
    private fun getItemPosById(id: Int): Int {
        return find { menuElement -> menuElement.id == id } ?: -1
    }

    /**
     * Draws a generic row: colour, icon, font, a left indent chosen by view type, and the expand
     * arrow. FavoriteHolder extends it and draws its icons afterwards.
     */
    open class MenuHolder(itemView: View) : RecyclerUtils.ViewHolder<MenuElement>(itemView) {
        private val mIconView: ImageView? = itemView.findViewById(R.id.icon)
        private val mTextView: TextView? = itemView.findViewById(R.id.text)
        private val mArrowView: ImageView? = itemView.findViewById(R.id.arrow_image_view)

        override fun setData(context: Context, data: MenuElement) {
            if (data != null) {
                // Placeholder rows keep the layout's default content and skip all styling.
                if (data.item != null && data.item == ITEM_EMPTY_FAV) {
                    return
                }

                // Default color
                var color = ContextCompat.getColor(context, R.color.black)

                val item = data.item
                // True for team and league rows in the leagues, teams and favorites trees. Because
                // the final term accepts any Team, every Team row counts.
                val topicOrTeam = data.rootId == R.id.menu_leagues && (item is Team || item is League) || data.rootId == R.id.menu_teams && item is Team || data.rootId == R.id.menu_favorites && (item is Team || item is League) || item is Team

                // The four fixed entries and the three group roots always use the theme's second
                // colour. Other rows use it only when expanded and topicOrTeam; otherwise they
                // stay black.
                when (data.id) {
                    R.id.menu_home, R.id.menu_live_streaming, R.id.menu_tables, R.id.menu_social_media -> {
                        color = ThemeUtils.getSecondColor(context)
                    }
                    else -> {
                        if (data.isExpanded && topicOrTeam) {
                            color = ThemeUtils.getSecondColor(context)
                        } else {
                            if (data.id == R.id.menu_favorites || data.id == R.id.menu_leagues || data.id == R.id.menu_teams) {
                                color = ThemeUtils.getSecondColor(context)
                            }
                        }
                    }
                }

                // Set icon
                if (data.icon > 0) {
                    mIconView?.setImageDrawable(ViewUtils.getDrawable(context, data.icon, color))
                } else {
                    mIconView?.setImageDrawable(null)
                }
                mTextView?.setTextColor(color)

                // Set font
                var font = ResourcesCompat.getFont(context, R.font.ropa_soft_pro_regular)
                // The bold font marks an expanded group row; fixed entries and team or league rows
                // stay regular.
                if (data.id != R.id.menu_home && data.id != R.id.menu_live_streaming && data.id != R.id.menu_tables && data.id != R.id.menu_social_media) {
                    font = ResourcesCompat.getFont(context, if (data.isExpanded && !topicOrTeam) R.font.din_nextlt_pro_bold else R.font.ropa_soft_pro_regular)
                }

                // The indent grows with depth: child, favorite and secondary-team rows get medium,
                // team rows large, and all other types small.
                val dimen = when (itemViewType) {
                    TYPE_CHILD -> R.dimen.margin_medium
                    TYPE_TEAM -> R.dimen.margin_large
                    TYPE_FAVORITE, TYPE_TEAM_SECONDARY -> R.dimen.margin_medium
                    else -> R.dimen.margin_small
                }
                val marginLeft = context.resources.getDimensionPixelOffset(dimen)
                var params = mTextView?.layoutParams as ViewGroup.MarginLayoutParams?
                params?.let {
                    // The layout params are reassigned only when the margin differs, since setting
                    // them requests a new layout.
                    if (it.leftMargin == marginLeft) {
                        params = null
                    }
                    params?.let {
                        it.leftMargin = marginLeft
                        mTextView?.layoutParams = it
                    }
                }

                mTextView?.text = data.text
                mTextView?.typeface = font

                setArrowView(data)
            }
        }

        /**
         * The favorites group always shows an arrow, even with no children; other rows show one
         * only when they have children.
         */
        private fun setArrowView(element: MenuElement) {
            val children = element.children
            val expandedCount = if (children != null) children.size else 0

            if (element.id == R.id.menu_favorites || expandedCount > 0) {
                mArrowView?.visibility = View.VISIBLE
                if (element.isExpanded) {
                    mArrowView?.setImageResource(R.drawable.ic_keyboard_arrow_up)
                } else {
                    mArrowView?.setImageResource(R.drawable.ic_keyboard_arrow_down)
                }
            } else {
                mArrowView?.visibility = View.GONE
            }
        }
    }

    /**
     * Adds favorite and alert toggles to team and league rows. Their state is read from the
     * managers on each bind, and taps are sent to the callback.
     */
    class FavoriteHolder(
        itemView: View,
        private val mAlertManager: AlertManager,
        private val mFavoriteManager: FavoriteManager,
        internal val mCallback: OnActionCallback
    ) : MenuHolder(itemView) {

        private val mAlertIcon: ImageView? = itemView.findViewById(R.id.notification_icon)
        private val mFavoriteIcon: ImageView? = itemView.findViewById(R.id.favorite_icon)

        override fun setData(context: Context, data: MenuElement) {
            super.setData(context, data)
            if (data != null) {
                when (itemViewType) {
                    // Other view types bound by this holder draw no icons.
                    TYPE_TEAM, TYPE_TEAM_SECONDARY ->
                        setTeamData(context, data)
                    TYPE_FAVORITE ->
                        if (data.item is Team) {
                            setTeamData(context, data)
                        } else {
                            setLeagueData(context, data)
                        }
                }
            }
        }

        private fun setTeamData(context: Context, menuElement: MenuElement) {
            val team = menuElement.item as Team?
            if (team != null) {
                val color = ThemeUtils.getSecondColor(context)

                val isTeamFavorite = mFavoriteManager.hasTeam(team)
                mFavoriteIcon?.visibility = View.VISIBLE
                mFavoriteIcon?.setImageResource(
                    if (isTeamFavorite) R.drawable.ic_favourite_fill else R.drawable.ic_favourite
                )
                mFavoriteIcon?.setColorFilter(
                    if (isTeamFavorite) color else ContextCompat.getColor(context, R.color.not_clicked)
                )

                mAlertIcon?.visibility = View.VISIBLE
                val isTeamNotificationEnabled = mAlertManager.getTeamState(team.id)
                mAlertIcon?.setImageResource(
                    if (isTeamNotificationEnabled) R.drawable.ic_notification_fill else R.drawable.ic_notification
                )
                mAlertIcon?.setColorFilter(
                    if (isTeamNotificationEnabled) color else ContextCompat.getColor(context, R.color.not_clicked)
                )

                // Click listeners are attached only under the teams and favorites roots; no
                // listener is set here for other roots.
                if (menuElement.rootId == R.id.menu_teams || menuElement.rootId == R.id.menu_favorites) {
                    mFavoriteIcon?.setOnClickListener {
                        mCallback.onTeamFavorite(team)
                    }

                    mAlertIcon?.setOnClickListener {
                        mCallback.onTeamAlert(team)
                    }
                }
            }
        }

        private fun setLeagueData(context: Context, menuElement: MenuElement) {
            val color = ThemeUtils.getSecondColor(context)

            val tournament = menuElement.item as League
            val isFavorite = mFavoriteManager.hasTournament(tournament)
            mFavoriteIcon?.visibility = View.VISIBLE
            mFavoriteIcon?.setImageResource(
                if (isFavorite) R.drawable.ic_favourite_fill else R.drawable.ic_favourite
            )
            mFavoriteIcon?.setColorFilter(
                if (isFavorite) color else ContextCompat.getColor(context, R.color.not_clicked)
            )

            mAlertIcon?.visibility = View.VISIBLE
            // League alert state is keyed by the id converted to a string, while team alert state
            // uses the integer id.
            val isNotificationEnabled = mAlertManager.getLeagueState(tournament.id.toString())
            mAlertIcon?.setImageResource(
                if (isNotificationEnabled) R.drawable.ic_notification_fill else R.drawable.ic_notification
            )
            mAlertIcon?.setColorFilter(
                if (isNotificationEnabled) color else ContextCompat.getColor(context, R.color.not_clicked)
            )

            if (menuElement.rootId == R.id.menu_leagues || menuElement.rootId == R.id.menu_favorites) {
                mFavoriteIcon?.setOnClickListener {
                    mCallback.onLeagueFavorite(tournament)
                }

                mAlertIcon?.setOnClickListener {
                    mCallback.onLeagueAlert(tournament)
                }
            }
        }
    }

    /**
     * Loader row that makes its progress bar visible every time it is bound.
     */
    class SpinnerHolder(itemView: View) : RecyclerUtils.ViewHolder<MenuElement>(itemView) {
        private val mSpinner: ProgressBar = itemView.findViewById(R.id.progress)

        override fun setData(context: Context, data: MenuElement) {
            super.setData(context, data)
            mSpinner.visibility = View.VISIBLE
        }
    }

    /**
     * onMenuSelect receives selected leaf rows and the rows restored by setData; the other four
     * methods receive taps on the favorite and alert icons.
     */
    interface OnActionCallback {
        fun onMenuSelect(menu: MenuElement)
        fun onTeamFavorite(team: Team)
        fun onLeagueFavorite(league: League)
        fun onTeamAlert(team: Team)
        fun onLeagueAlert(league: League)
    }

    /**
     * Row view types returned by getViewType, and the marker strings used as the item of
     * placeholder rows.
     */
    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_CHILD = 2
        private const val TYPE_TEAM = 3
        private const val TYPE_FAVORITE = 4
        private const val TYPE_LOADER = 5
        private const val TYPE_EMPTY = 6
        private const val TYPE_TEAM_SECONDARY = 7

        private const val ITEM_LOADING = "loader_item"
        private const val ITEM_EMPTY_FAV = "empty_fav_item"
    }
}
