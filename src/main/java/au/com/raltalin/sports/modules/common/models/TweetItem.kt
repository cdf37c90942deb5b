/*
 * Pairs a tweet with an optional story and an image URL, all exposed to Java as plain fields.
 */
package au.com.raltalin.sports.modules.common.models

import au.com.raltalin.mobile.domain.model.story.Story

import com.twitter.sdk.android.core.models.Tweet

data class TweetItem(@JvmField var tweet: Tweet,
                     @JvmField var story: Story? = null,
                     @JvmField var imageUrl: String = ""){

}
