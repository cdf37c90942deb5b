/*
 * Wraps the Subscriptions object found under the JSON key "subscriptions".
 */
package au.com.raltalin.sports.domain.models.newsletter

import com.google.gson.annotations.SerializedName

data class SubscriptionsResponse(
    @SerializedName("subscriptions") val subscriptions: Subscriptions
)
