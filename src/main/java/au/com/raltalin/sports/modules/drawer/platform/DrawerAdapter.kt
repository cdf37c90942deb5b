package au.com.raltalin.sports.modules.drawer.platform

private const val EMPTY_FAV_ITEM = "empty_fav_item"

private const val LOADER_ITEM = "loader_item"

/**
 * View-type ids must stay distinct from each other.
 */
private const val TYPE_MENU = 1

private const val TYPE_SUB_MENU = 2

private const val TYPE_TEAM_FAVOURITE = 3

private const val TYPE_LEAGUE_FAVOURITE = 4

private const val TYPE_LOADER = 5

private const val TYPE_EMPTY_FAV = 6

private const val TYPE_TEAM_IN_LEAGUE = 7
