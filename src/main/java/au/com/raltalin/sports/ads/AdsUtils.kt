/*
 * Builds slash-separated ad unit paths for sticky, interstitial, native and in-article slots, and
 * sends Google Mobile Ads requests for banner and interstitial views. Each path starts from a base
 * tag that the AppConfig extension getters read. createTag then appends a level 3 section, either
 * a Level3 value or a league name, and can add a level 4 content type from Level4. getDFPScript
 * puts a finished path into an HTML snippet that defines a GPT slot.
 */
package au.com.raltalin.sports.ads

import au.com.raltalin.mobile.domain.model.config.AppConfig
import au.com.raltalin.sports.R
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
import java.util.Locale

object AdsUtils {
    /**
     * Sends a fresh, empty request only when showAds() passes and the view is non-null. A null
     * view is ignored without error.
     */
    @JvmStatic
    fun loadAdRequest(adView: PublisherAdView?) {
        if (showAds() && adView != null) {
            adView.loadAd(createAdRequest())
        }
    }

    /**
     * Uses the same gate as the banner overload, applied to an interstitial.
     */
    @JvmStatic
    fun loadAdRequest(adView: PublisherInterstitialAd?) {
        if (showAds() && adView != null) {
            adView.loadAd(createAdRequest())
        }
    }

    private fun createAdRequest(): PublisherAdRequest {
        return PublisherAdRequest.Builder().build()
    }

    /**
     * Fills DFP_SCRIPT's first placeholder with the ad unit path. The second placeholder gets the
     * slot size, which AD_SIZE renders as [300, 250].
     */
    @JvmStatic
    fun getDFPScript(tag: String): String {
        return String.format(Locale.getDefault(), DFP_SCRIPT, tag,
                String.format(Locale.getDefault(), AD_SIZE, AD_WIDTH, AD_HEIGHT))
    }

    /**
     * Appends level as a child path segment, so createTag("abc", "home") gives "abc/home", while
     * an empty level returns tag unchanged. An empty tag still gives "/home". Nested calls build
     * three-level paths such as "abc/home/2".
     */
    @JvmStatic
    fun createTag(tag: String, level: String): String {
        val child = if (level.isEmpty()) "" else "/" + level
        return (tag + child)
    }

    /**
     * -1 means no league and yields null, while 42 yields "l42".
     */
    @JvmStatic
    fun getLeagueTagByOptaId(optaId: Int): String? {
        return if (optaId == -1) null else "l" + optaId
    }

    /**
     * An empty id yields an empty string rather than a bare "t", and "7" yields "t7".
     */
    @JvmStatic
    fun getTeamTagByOptaId(optaId: String): String {
        return if (optaId.isEmpty()) "" else "t" + optaId
    }

    @JvmStatic
    fun getStickyTag(config: AppConfig): String =
            config.getStickyAdsTag()

    @JvmStatic
    fun getInterstitialTag(config: AppConfig): String =
            config.getInterstitialAdsTag()

    @JvmStatic
    fun getHomeTag(config: AppConfig): String = createTag(config.getStickyAdsTag(), Level3.HOME.value)

    fun getHomeNativeTag(config: AppConfig): String = createTag(config.getNativeAdsTag(), Level3.HOME.value)

    @JvmStatic
    fun getHomeInterstitialTag(config: AppConfig, level4: String): String =
            createTag(createTag(config.getInterstitialAdsTag(), Level3.HOME.value), level4)

    /**
     * Build ads tag with level4
     */
    @JvmStatic
    fun getHomeTag(config: AppConfig, level4: String): String =
            createTag(createTag(config.getStickyAdsTag(), Level3.HOME.value), level4)

    @JvmStatic
    fun getHomeNativeTag(config: AppConfig, level4: String): String =
            createTag(createTag(config.getNativeAdsTag(), Level3.HOME.value), level4)

    @JvmStatic
    @JvmOverloads
    fun getInArticleTag(config: AppConfig, league: String = "unclassified"): String =
            getInArticleTag(config.getInArticleAdsTag(), league)

    /**
     * An empty league falls back to the home section. The path always ends with the news level,
     * for example "abc/x/2".
     */
    @JvmStatic
    fun getInArticleTag(inArticle: String, league: String): String =
            createTag(createTag(inArticle, if (league.isEmpty()) Level3.HOME.value else league),
                    Level4.NEWS.value)

    @JvmStatic
    fun getNewsInterstitialTag(config: AppConfig, leagueName: String): String {
        // Both branches end in the news level, and only the middle segment differs.
        return if (leagueName.isEmpty()) {
            // Fallback to Home
            createTag(createTag(config.getInterstitialAdsTag(), Level3.HOME.value), Level4.NEWS.value)
        } else {
            createTag(createTag(config.getInterstitialAdsTag(), leagueName), Level4.NEWS.value)
        }
    }

    /**
     * The league string is used as given for the level 3 segment.
     */
    @JvmStatic
    fun getLeagueTag(config: AppConfig, league: String): String =
            createTag(config.getStickyAdsTag(), league)

    @JvmStatic
    fun getLeagueInterstitialTag(config: AppConfig, name: String, level4: String): String =
            createTag(createTag(config.getInterstitialAdsTag(), name), level4)

    @JvmStatic
    fun getLeagueTag(config: AppConfig, league: String, level4: String): String =
            createTag(createTag(config.getStickyAdsTag(), league), level4)

    @JvmStatic
    fun getLeagueNativeTag(config: AppConfig, league: String, level4: String): String =
            createTag(createTag(config.getNativeAdsTag(), league), level4)

    @JvmStatic
    fun getTablesTag(config: AppConfig): String =
            createTag(config.getStickyAdsTag(), Level3.TABLES.value)

    @JvmStatic
    fun getTablesInterstitialTag(config: AppConfig): String =
            createTag(config.getInterstitialAdsTag(), Level3.TABLES.value)

    @JvmStatic
    fun getMatchCenterTag(config: AppConfig): String =
            createTag(config.getStickyAdsTag(), Level3.MATCH_CENTER.value)

    @JvmStatic
    fun getMatchCenterInterstitialTag(config: AppConfig): String =
            createTag(config.getInterstitialAdsTag(), Level3.MATCH_CENTER.value)

    /**
     * Battle on defining all the supported banner sizes
     */
    @JvmStatic
    fun setBannerSizes(adView: PublisherAdView) {
        // Tablets, flagged by the is_tablet boolean resource, accept either a 970x90 slot or a
        // standard leaderboard. Other devices get only the standard banner size.
        if (adView.resources.getBoolean(R.bool.is_tablet)) {
            adView.setAdSizes(AdSize(970, 90),
                    AdSize.LEADERBOARD)
        } else {
            adView.setAdSizes(AdSize.BANNER)
        }
    }

    /**
     * Gate checked by both loadAdRequest overloads before any request is built.
     */
    private fun showAds() = true

    private const val AD_WIDTH = 300

    private const val AD_HEIGHT = 250

    private const val AD_CONTAINER_NAME = "banner"

    /**
     * Formatted with AD_WIDTH and AD_HEIGHT inside getDFPScript.
     */
    private const val AD_SIZE = "[%s, %s]"

    /**
     * The first script loads gpt.js asynchronously and takes the scheme from the page's protocol.
     * The second defines one slot in the element named by AD_CONTAINER_NAME, collapses it when
     * empty and enables single-request mode.
     */
    private const val DFP_SCRIPT = "<script type='text/javascript'>\n" +
            "var googletag = googletag || {};\n" +
            "googletag.cmd = googletag.cmd || [];\n" +
            "(function() {\n" +
            "var gads = document.createElement('script');\n" +
            "gads.async = true;\n" +
            "gads.type = 'text/javascript';\n" +
            "var useSSL = 'https:' == document.location.protocol;\n" +
            "gads.src = (useSSL ? 'https:' : 'http:') +" +
            "'//www.googletagservices.com/tag/js/gpt.js';\n" +
            "var node = document.getElementsByTagName('script')[0];\n" +
            "node.parentNode.insertBefore(gads, node);\n" +
            "})();\n" +
            "</script>\n" +
            " \n" +
            "<script type='text/javascript'>\n" +
            "googletag.cmd.push(function() {\n" +
            "googletag.defineSlot('%s', %s, '" +  AD_CONTAINER_NAME + "').addService(googletag.pubads()).setCollapseEmptyDiv(true,true);\n" +
            "googletag.pubads().enableSingleRequest();\n" +
            "googletag.enableServices();\n" +
            "});\n" +
            "</script>"

    /**
     * Level4 allowed ads tag for News, Video and Score
     */
    enum class Level4(val value: String) {
        /** 1 is for video */
        VIDEO("1"),

        /** 2 is for news */
        NEWS("2"),

        /** 3 is for score */
        SCORE("3"), SQUAD("4")
    }

    /**
     * Level3 allowed ads tag
     */
    private enum class Level3(val value: String) {
        /**
         * value is the literal segment that createTag appends. Because the enum is private,
         * callers reach these sections only through the named getters.
         */
        HOME("home"), MATCH_CENTER("match_centre"), TABLES("tables"), GUIDE("guide"), SOCIAL("social")
    }
}
