/*
 * Two distinct integer constants that tell fixture rows apart from section rows.
 */
@file:JvmName("FixturesAdapterKt")

package au.com.raltalin.sports.modules.scores.platform

internal const val kTypeFixture = 0
internal const val kTypeSection = 1
