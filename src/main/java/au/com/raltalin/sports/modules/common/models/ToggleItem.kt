/*
 * Pairs a feature entry with its enabled state and an optional toggle; each entry looks up its
 * stored state under its upper-cased name.
 */
package au.com.raltalin.sports.modules.common.models

import au.com.raltalin.mobile.domain.model.toggle.Toggle
import au.com.raltalin.mobile.sdk.storage.Storage

data class ToggleItem(val entry: Entry,
                      var enabled: Boolean,
                      var toggle: Toggle? = null) {

    enum class Entry (val remote: Boolean = true) {
        HellstonePlayer,
        VideoPlayback,
        AdobeHeartbeat,
        Chromecast,
        DebugWindow(false),
        LeakCanary(false),
        DaiNoFallback(false)
        ;

        /**
         * Passes the entry's remote flag to the storage lookup; that flag is false only for the
         * last three entries.
         */
        fun isEnabled(storage: Storage)
            = storage[name.toUpperCase(), remote]
    }
}
