/*
 * Turns stories and video feeds into plain-text share messages for the system share sheet, and
 * adds clickable mention, hashtag and web links to a TextView. Both share overloads build the text
 * and give a Builder a Composer that rewrites it for each target package. Builder.share asks the
 * package manager for every ACTION_SEND text/plain activity and builds one intent for each. It
 * then opens the only match directly or shows a chooser.
 */
package au.com.raltalin.sports.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.util.Linkify
import android.util.Patterns
import android.widget.TextView
import androidx.collection.ArraySet
import androidx.core.content.ContextCompat
import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.sports.R
import java.util.TreeMap
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

object SocialUtils {
  //references to packages to be used to detect available apps & monitor selected share provider
  const val PACKAGE_TWITTER: String = "com.twitter.android"
  private const val COM_FACEBOOK_KATANA: String = "com.facebook.katana"
  private const val COM_FACEBOOK_LITE: String = "com.facebook.lite"
  private const val COM_FACEBOOK_MESSENGER: String = "com.facebook.orca"
  private const val PACKAGE_LINKED_IN: String = "com.linkedin.android"
  private const val PACKAGE_WHATSAPP: String = "com.whatsapp"
  private const val PACKAGE_COPY_LINK: String = "com.google.android.apps.docs"

  //the trailing '/' used to make built-in Linkify.addLinks working for Twitter
  private const val MENTION_SCHEME_TWITTER: String = "http://www.twitter.com/"
  private const val HASHTAG_SCHEME_TWITTER: String = "http://www.twitter.com/hashtag/"

  private val MENTION_PATTERN: Pattern = Pattern.compile("@(\\w+)")
  private val HASHTAG_PATTERN: Pattern = Pattern.compile("#(\\w+)")
  private val URL_PATTERN: Pattern = Patterns.WEB_URL

  //removes some common symbols at the end of url (!?.,) and adds scheme if it must exists
  private fun removeBadSymbols(s: String?): String? {
    if (s == null || s.isBlank()) {
      return s
    }
    var value: String = s
    if (value.endsWith("!")) {
      value = value.substring(0, value.length - 1)
    }
    if (value.endsWith("?")) {
      value = value.substring(0, value.length - 1)
    }
    if (value.endsWith(".")) {
      value = value.substring(0, value.length - 1)
    }
    if (value.endsWith(",")) {
      value = value.substring(0, value.length - 1)
    }
    if (value.startsWith("goo.gl") || value.startsWith("youtu.be") ||
        value.startsWith("bit.ly")) {
      value = "http://$value"
    }
    return value
  }

  //cuts first symbol (# and @) from the clickable section, cleans up plain urls
  private val FILTER: Linkify.TransformFilter =
    Linkify.TransformFilter { match: Matcher, url: String ->
      if (!url.startsWith("#") && !url.startsWith("@")) {
        // Plain web matches keep their text, cleaned by removeBadSymbols.
        removeBadSymbols(match.group())
      } else {
        match.group().substring(1)
      }
    }

  @JvmStatic
  fun addTwitterLinks(view: TextView?) {
    // A null view is ignored; each addLinks pass pairs one pattern with its own scheme prefix.
    view?.run {
      Linkify.addLinks(this, MENTION_PATTERN, MENTION_SCHEME_TWITTER, null, FILTER)
      Linkify.addLinks(this, HASHTAG_PATTERN, HASHTAG_SCHEME_TWITTER, null, FILTER)
      Linkify.addLinks(this, URL_PATTERN, null, null, FILTER)
    }
  }

  @JvmStatic
  fun share(context: Context?, item: Any) {
    context?.run {
      val content: String? = when (item) {
        is Story -> {
          // When name and desc are both empty only the URL is shared; otherwise name "Final", desc
          // "Recap" and url U give "Final\nRecap : U".
          item.url.takeIf {
            item.name.isEmpty() && item.desc.isNullOrEmpty()
          } ?: "${item.name}\n${item.desc} : ${item.url}"
        }
        is VideoFeed -> {
          // A video with no name shares just its id; otherwise the text is "name : id".
          item.id.takeIf {
            item.name.isNullOrEmpty()
          } ?: "${item.name} : ${item.id}"
        }
        else -> null
      }
      // Unknown item types give null, and blank text is dropped, so neither opens a share sheet.
      content?.takeIf {
        it.isBlank().not()
      }?.let {
        Builder(this).run {
          setTitle(getString(R.string.app_name))
          setComposer(object : Builder.Composer {
            override fun onCompose(packageName: String): String {
              // Composed per package, so only the PACKAGE_TWITTER target gets the extra line.
              return formatContent(it, packageName)
            }
          })
          share()
        }
      }
    }
  }

  @JvmStatic
  fun share(context: Context?, story: Story, baseUrl: String) {
    context?.run {
      val content = StringBuilder().run {
        append("${story.name}\n")
        // appendQueryParameter leaves hyphens unencoded, so the literal "--cid--" placeholder
        // survives into the string and can be swapped per package later.
        append(Uri.parse("$baseUrl${story.slug}").
            buildUpon().
            appendQueryParameter("cid","--cid--").
            build().toString())
      }
      // No title is set here, so the chooser receives a null title.
      Builder(this).run {
        setComposer(object : Builder.Composer {
          override fun onCompose(packageName: String): String {
            // Each target replaces the placeholder with its own value from getCid, then gets the
            // same formatting as the other overload.
            val updatedContent = content.
                toString().
                replace(Regex("--cid--"), getCid(packageName))
            return formatContent(updatedContent, packageName)
          }
        })
        share()
      }
    }
  }

  private fun getCid(packageName: String): String {
    // Packages missing from sCids, or mapped to a blank value, fall back to the "other" value.
    return sCids[packageName]?.takeIf {
      it.isBlank().not()
    } ?: "twgapp:socialshare:other"
  }

  /**
   * Built on first use; two package keys map to the same value.
   */
  private val sCids: Map<String, String> by lazy {
    mapOf(
        COM_FACEBOOK_KATANA to "twgapp:socialshare:facebook",
        COM_FACEBOOK_LITE to "twgapp:socialshare:facebook",
        COM_FACEBOOK_MESSENGER to "twgapp:socialshare:fbmessenger",
        PACKAGE_TWITTER to "twgapp:socialshare:twitter",
        PACKAGE_COPY_LINK to "twgapp:socialshare:copylink",
        PACKAGE_WHATSAPP to "twgapp:socialshare:whatsapp",
        PACKAGE_LINKED_IN to "twgapp:socialshare:linkedin"
    )
  }

  private fun formatContent(content: String, packageName: String) : String {
    return if (packageName.equals(PACKAGE_TWITTER, true)) {
      "$content\nvia @TheWorldGame"
    } else {
      content
    }
  }

  /**
   * The setters only store values, and share reads them when it runs, so call it after them.
   */
  class Builder(private val mContext: Context) {
    private var mTitle: String? = null
    private var mSubject: String? = null
    private var mContent: String? = null
    private var mComposer: Composer? = null
    /**
     * Packages listed here are left out of the share targets.
     */
    private val mFilters: ArraySet<String> = ArraySet()

    fun setTitle(title: String?): Builder {
      mTitle = title
      return this
    }

    fun setSubject(subject: String?): Builder {
      mSubject = subject
      return this
    }

    fun setContent(content: String): Builder {
      mContent = content
      return this
    }

    fun setComposer(composer: Composer): Builder {
      mComposer = composer
      return this
    }

    fun setFilter(vararg packageNames: String): Builder {
      if (packageNames.isNotEmpty()) {
        mFilters.addAll(packageNames.toList())
      }
      return this
    }

    fun share() {
      //creates the intent for sharing
      val sharingIntent: Intent = Intent(Intent.ACTION_SEND).
          setType("text/plain")
      // Keyed by app label, so the extra chooser entries come out sorted by label; two activities
      // with the same label keep only the later one.
      val intentMap: TreeMap<String, Intent> = TreeMap()
      var chosenIntent: Intent? = null
      mContext.run {
        //creates internal intents for each package and share content
        packageManager.queryIntentActivities(sharingIntent, 0).forEach {
          val className = it.activityInfo.name
          val appName = it.activityInfo.loadLabel(packageManager).toString()
          val packageName = it.activityInfo.packageName.takeIf { packName ->
            mFilters.contains(packName).not()
          }
          packageName?.let {
            val content = mComposer?.run {
              val temp = onCompose(it)
              // A null or blank composed text falls back to setContent's value; with neither,
              // EXTRA_TEXT is null.
              if (temp.isNullOrBlank()) mContent else temp
            } ?: mContent
            //creates intent for the chosen package
            val intent = Intent(sharingIntent).
                putExtra(Intent.EXTRA_TEXT, content).
                setPackage(it).
                setClassName(it, className)
            //adds subject if it's valid (Gmail, etc)
            if (mSubject.isNullOrEmpty().not()) {
              intent.putExtra(Intent.EXTRA_SUBJECT, mSubject)
            }
            // The first accepted activity becomes the chooser's main intent, and every later one
            // goes into intentMap.
            if (chosenIntent == null) {
              chosenIntent = intent
            } else {
              intentMap[appName] = intent
            }
          }
        }
        // If no activity qualified, chosenIntent stays null and nothing is started.
        chosenIntent?.let {
          var finalIntent: Intent? = it
          //subtract first intent to use it as chosen in the system chooser
          if (intentMap.isEmpty()) {
            ContextCompat.startActivity(this, it, null)
            finalIntent = null
          }
          finalIntent?.let { intent ->
            //converts all other intents to parcelable for system chooser
            val parcels: Array<Parcelable> = intentMap.values.toTypedArray()
            // The remaining intents go in EXTRA_INITIAL_INTENTS and are listed next to the main
            // intent.
            val chooserIntent = Intent.createChooser(intent, mTitle).
                putExtra(Intent.EXTRA_INITIAL_INTENTS, parcels)
            ContextCompat.startActivity(this, chooserIntent, null)
          }
        }
      }
    }

    /**
     * Called once for each activity found, with that activity's package name.
     */
    interface Composer {
      fun onCompose(packageName: String): String?
    }
  }
}
