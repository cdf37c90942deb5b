/*
 * Reads each ad unit base tag from the AppConfig adsTag map by a fixed key, and returns an empty
 * string when the map or the key is missing.
 */
@file:JvmName("AdsUtilsKt")

package au.com.raltalin.sports.ads

import au.com.raltalin.mobile.domain.model.config.AppConfig

private const val kSticky = "sticky"

private const val kInterstitial = "interstitial"

private const val kNative = "native"

private const val kInArticle = "in_article"

private const val kPreroll = "video_preroll"

/**
 * These getters are internal to the module, while the in-article and preroll getters are public.
 */
internal fun AppConfig.getStickyAdsTag(): String = adsTag?.get(kSticky) ?: ""

internal fun AppConfig.getInterstitialAdsTag(): String = adsTag?.get(kInterstitial) ?: ""

fun AppConfig.getInArticleAdsTag(): String = adsTag?.get(kInArticle) ?: ""

internal fun AppConfig.getNativeAdsTag() = adsTag?.get(kNative) ?: ""

fun AppConfig.getPrerollAdsTag(): String = adsTag?.get(kPreroll) ?: ""
