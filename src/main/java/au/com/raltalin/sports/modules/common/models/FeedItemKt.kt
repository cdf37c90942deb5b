/*
 * Chains integer type codes from 0 to 5, each one above the previous, so inserting a code shifts
 * every later value.
 */
package au.com.raltalin.sports.modules.common.models

const val TYPE_NEWS = 0
const val TYPE_VIDEO = TYPE_NEWS + 1
const val TYPE_ADS_CARD = TYPE_VIDEO + 1
const val TYPE_ADS_BANNER = TYPE_ADS_CARD + 1
const val TYPE_STORY = TYPE_ADS_BANNER + 1
const val TYPE_TX_BANNER = TYPE_STORY + 1
