package au.com.raltalin.mobile.domain.api.toggle

import au.com.raltalin.mobile.domain.api.DomainApi
import au.com.raltalin.mobile.domain.api.Result
import au.com.raltalin.mobile.domain.model.toggle.FeatureToggle
import au.com.raltalin.mobile.domain.model.toggle.Toggle
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

/**
 * Reads feature toggles from Firebase Realtime Database under the node named by path and reports
 * them to the callback.
 */
class ToggleApi(private val mDatabase: FirebaseDatabase) : DomainApi() {
    private var mReference: DatabaseReference? = null
    private var mVersionCode = 0
    private var mDeviceId: String = ""
    private var mLanguage: String = ""
    /**
     * Held strongly, as DomainApi holds a pending job's callback, so the toggles always reach it;
     * without one, the next event detaches the listener through cancelAll.
     */
    private var mCallback: Function1<Result<List<Toggle>>, Unit>? = null

    private val mListener by lazy {
        object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val snapshots = dataSnapshot.children
                val toggles = snapshots
                    .map {
                        try {
                            // A child that can't be read as FeatureToggle throws here and becomes
                            // a nameless Toggle, which the filter below drops.
                            val toggle = it.getValue(FeatureToggle::class.java)!!
                            val enabled =
                                toggle.enabled(mDeviceId, mVersionCode, mLanguage)
                            Toggle(toggle.name, enabled, toggle.description, toggle.errorMsg, true)
                        } catch (e: Exception) {
                            Toggle("", false, "", "", true)
                        }
                    }
                    .filter { toggle -> toggle.name.isNotEmpty() }
                // With no live callback the listener removes itself instead of reporting.
                mCallback?.let { callback ->
                    callback.invoke(Result(toggles))
                } ?: cancelAll()
            }

            override fun onCancelled(databaseError: DatabaseError) {
                mCallback?.let { callback ->
                    callback.invoke(Result(null, databaseError.toException()))
                } ?: cancelAll()
            }
        }
    }

    /**
     * Rebuilds the reference from the root on each set; blank segments are skipped, so "/a//b/"
     * resolves to child a then b, and "" stays at the root.
     */
    fun setPath(value: String) {
        mReference = mDatabase.reference
        value.split("/").forEach {
            if (it.isNotBlank()) {
                mReference = mReference?.child(it)
            }
        }
    }

    fun loadToggles(
        deviceId: String,
        versionCode: Int,
        language: String?,
        callback: Function1<Result<List<Toggle>>, Unit>
    ) {
        mReference?.let {
            mDeviceId = deviceId
            mVersionCode = versionCode
            // Stored lowercased; a null language is stored as "".
            mLanguage = language?.toLowerCase() ?: ""
            mCallback = callback
            it.addValueEventListener(mListener)
            return
        }
        callback.invoke(Result(null, RuntimeException("Database Path hasn't been set yet")))
    }

    override fun cancelAll() {
        super.cancelAll()
        // Detach before clearing the reference, or the listener could not be removed later;
        // loadToggles then reports an error until path is set again.
        mReference?.removeEventListener(mListener)
        mReference = null
    }
}
