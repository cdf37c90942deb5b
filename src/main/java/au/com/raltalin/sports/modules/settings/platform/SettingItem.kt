package au.com.raltalin.sports.modules.settings.platform

/**
 * Data object for a single settings entry
 */

data class SettingItem(val id: Id, var name: String) {

    /**
     * The ordinal keys the label map in SettingsSketch, so every value needs an entry there.
     */
    enum class Id {
        RateApp,
        Feedback,
        Policy,
        Terms
    }
}
