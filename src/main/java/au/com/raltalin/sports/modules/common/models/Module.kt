/*
 * Maps each Module entry, identified by its ordinal, to the activity class that opens it.
 * Arguments carry the ordinal as an Int, and getTarget looks that Int up in a map built on first
 * use.
 */
package au.com.raltalin.sports.modules.common.models

import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.sports.modules.articles.platform.ArticlesActivity
import au.com.raltalin.sports.modules.common.base.BaseActivity
import au.com.raltalin.sports.modules.common.base.WebActivity
import au.com.raltalin.sports.modules.home.platform.HomeActivity
import au.com.raltalin.sports.modules.live.platform.LiveActivity
import au.com.raltalin.sports.modules.login.platform.LoginActivity
import au.com.raltalin.sports.modules.main.platform.MainActivity
import au.com.raltalin.sports.modules.match.platform.MatchActivity
import au.com.raltalin.sports.modules.profile.platform.ProfileActivity
import au.com.raltalin.sports.modules.stream.platform.StreamActivity
import au.com.raltalin.sports.modules.tables.platform.TablesActivity
import au.com.raltalin.sports.modules.twitter.platform.TwitterActivity

/**
 * Entry order sets each ordinal; for example, Articles is 0 and Live is 1. Reordering or inserting
 * entries therefore changes which module an existing Arguments value refers to.
 */
enum class Module {
    Articles, Live, Login, Home, Main, Matches, Profile, Social, Stream, Tables, Topic, Web;

    companion object {
        @JvmStatic
        fun getTarget(argument: Arguments): Class<out BaseActivity>? = targets[argument.module]

        /**
         * All twelve entries have a target, and Topic and Articles both open ArticlesActivity. The
         * map is built once, lazily, on the first lookup.
         */
        private val targets: HashMap<Int, Class<out BaseActivity>>
                by lazy { hashMapOf<Int, Class<out BaseActivity>>(
                    Articles.ordinal to ArticlesActivity::class.java,
                    Live.ordinal to LiveActivity::class.java,
                    Login.ordinal to LoginActivity::class.java,
                    Profile.ordinal to ProfileActivity::class.java,
                    Social.ordinal to TwitterActivity::class.java,
                    Stream.ordinal to StreamActivity::class.java,
                    Web.ordinal to WebActivity::class.java,
                    Home.ordinal to HomeActivity::class.java,
                    Main.ordinal to MainActivity::class.java,
                    Matches.ordinal to MatchActivity::class.java,
                    Topic.ordinal to ArticlesActivity::class.java,
                    Tables.ordinal to TablesActivity::class.java
            ) }
    }
}
