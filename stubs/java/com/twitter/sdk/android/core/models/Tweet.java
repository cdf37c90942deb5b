// Stand-in for Twitter Kit (not served by any registry): only what the app calls. See README.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A tweet as the Twitter API 1.1 sends it (JSON keys), with the fields the app reads. */
public class Tweet {
    @SerializedName("id")
    public long id;
    @SerializedName("text")
    public String text;
    @SerializedName("retweeted")
    public boolean retweeted;
    @SerializedName("favorited")
    public boolean favorited;
    @SerializedName("retweet_count")
    public int retweetCount;
    @SerializedName("favorite_count")
    public Integer favoriteCount;
    @SerializedName("user")
    public User user;
    @SerializedName("entities")
    public TweetEntities entities;
    @SerializedName("retweeted_status")
    public Tweet retweetedStatus;

    public static class User {
        @SerializedName("name")
        public String name;
        @SerializedName("screen_name")
        public String screenName;
    }

    public static class TweetEntities {
        @SerializedName("urls")
        public List<UrlEntity> urls;
        @SerializedName("media")
        public List<MediaEntity> media;
    }

    public static class UrlEntity {
        @SerializedName("url")
        public String url;
        @SerializedName("expanded_url")
        public String expandedUrl;
    }

    public static class MediaEntity {
        @SerializedName("media_url_https")
        public String mediaUrlHttps;
    }
}
