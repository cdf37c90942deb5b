/*
 * Keys for the starter, substitute and manager groups of a lineup SparseArray.
 */
@file:JvmName("LineupKt")

package au.com.raltalin.sports.modules.match.lineups.model

const val kTypeStarter = 0
const val kTypeSub = 1
const val kTypeManager = 2
