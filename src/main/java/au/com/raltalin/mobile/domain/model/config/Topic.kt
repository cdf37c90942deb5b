/*
 * Gson-mapped record of a topic, read from JSON keys UUID, name and optional slug.
 */
package au.com.raltalin.mobile.domain.model.config

import com.google.gson.annotations.SerializedName

data class Topic(
    @SerializedName("UUID")
    val uuid: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("slug")
    val slug: String?,
)
