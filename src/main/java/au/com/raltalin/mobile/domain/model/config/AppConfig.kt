/*
 * Holds the app's remote configuration as read from JSON by Gson, where each field is filled from
 * the key named in its SerializedName annotation. The helper methods then answer lookups over this
 * data: channel logos, curated slugs, topic uuids, ad endpoint info and the live feed URL. Most
 * lookups return an empty string or null when nothing matches, so callers never get an exception
 * from a missing entry.
 */
package au.com.raltalin.mobile.domain.model.config

import au.com.raltalin.mobile.domain.model.sport.EplLive
import au.com.raltalin.mobile.domain.model.sport.Sport
import com.google.gson.annotations.SerializedName

data class AppConfig (
	@SerializedName("force_update")
	val updateInfo: UpdateInfo?,
	@SerializedName("epg_base_url")
	val epgBaseUrl: String?,
	@SerializedName("onboarding")
	val onboardingInfo: OnboardingInfo,
	@SerializedName("article_details")
	val webAsset: WebAsset?,
	@SerializedName("ad_tags")
	val adsTag: MutableMap<String, String>?,
	@SerializedName("channels")
	val channels: List<Channel>,
	@SerializedName("settings")
	val links: Links,
	@SerializedName("daicontentid")
	val sourceId: String?,
	@SerializedName("ls_endpoints")
	val endpoints: MutableMap<String, DfpInfo?>?,
	@SerializedName("baseurl")
	var baseUrl: String,
	@SerializedName("sbs_config")
	val configUrl: String?,
	@SerializedName("sl_baseurl")
	var slBaseUrl: String,
	@SerializedName("sbs_base64")
	var base64Url: String?,
	@SerializedName("topic_base")
	var topicBaseUrl: String,
	@SerializedName("curated_base")
	var curatedBaseUrl: String,
	@SerializedName("login_base_url_sbs")
	var loginBaseUrl: String?,
	@SerializedName("live")
	private val live: Any?,
	@SerializedName("currated")
	var currateds: List<Topic>?,
	@SerializedName("static_topics")
	var staticTopics: List<Topic>?,
	@SerializedName("dynamic_topics")
	var dynamicTopics: List<Topic>?,
	@SerializedName("feeds")
	var feeds: Map<String, String>?,
	@SerializedName("opta")
	val optaInfo: OptaInfo? = null,
	@SerializedName("tv_guide_config")
	val tvAuth: TvAuth?,
	@SerializedName("template")
	val template: Map<String, Map<String, String>>?,
	@SerializedName("epg")
	val epgUrls: MutableMap<String, String>?,
	@SerializedName("content")
	val content: Content?,
	@SerializedName("video")
	val videoUrls: MutableMap<String, String>?,
	@SerializedName("epl_live")
	val eplLive: EplLive? = null,
	@SerializedName("sports")
	val sports: List<Sport>? = null,
	@SerializedName("clear_image_cache_timestamp")
	val cacheTimestamp: String? = null,
) {
	fun getChannelLogo(channelName: String): String {
		// Names are compared ignoring case, so "abc" finds a channel named "ABC"; the first match
		// in list order wins.
		val channel = channels.find { it.name.equals(channelName, true) }
		return channel?.logoUrl ?: ""
	}

	fun getCuratedSlug(name: String): String {
		return currateds?.find { it.name.equals(name, true) }?.slug ?: ""
	}

	// Unlike the other lookups, this one matches by case-sensitive substring, so "News" finds a
	// topic named "World News". Dynamic topics are searched first, and static topics only when no
	// dynamic topic matches.
	fun getUuid(name: String): String? {
		val topic = dynamicTopics?.find { it.name.contains(name, false) }
			?: staticTopics?.find { it.name.contains(name, false) }
		return topic?.uuid
	}

	fun getDfpInfo(channel: String?): DfpInfo? {
		// A null channel returns null without reading the map; an absent map, a missing key or a
		// null entry also yields null.
		return channel?.let { endpoints?.get(channel) }
	}

	// "live" is either the URL itself or a map holding it under "feed"
	val liveUrl: String
		get() {
			// A null live value, or a value of any other type, falls through to the empty string.
			return when (live) {
				is Map<*, *> -> {
					@Suppress("UNCHECKED_CAST")
					val map = live as Map<String, String>
					// A map without a "feed" key gives the empty string rather than null.
					map["feed"] ?: ""
				}

				is String -> {
					live
				}

				else -> ""
			}
		}
}
