package au.com.raltalin.mobile.domain.model.config

import com.google.gson.annotations.SerializedName

/**
 * Domain class that holds the Android onboarding information
 */
data class OnboardingInfo(
    @SerializedName("android")
    val onboarding: Onboarding
)
