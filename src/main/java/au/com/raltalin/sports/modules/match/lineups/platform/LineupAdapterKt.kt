/*
 * View type ids that LineupAdapter registers holders for and returns for each row.
 */
@file:JvmName("LineupAdapterKt")

package au.com.raltalin.sports.modules.match.lineups.platform

internal const val TYPE_PLAYER = 1
internal const val TYPE_MANAGER = 2
internal const val TYPE_HEADER = 0
