package au.com.raltalin.mobile.domain.model.sport

import com.google.gson.annotations.SerializedName

/**
 * startTime and endTime are ISO dates or epoch times.
 */
data class Game(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("thumbnail2")
    val thumbnail2: String? = null,
    @SerializedName("startTime")
    val startTime: String? = null,
    @SerializedName("endTime")
    val endTime: String? = null
)
