/*
 * Contract for a push messaging service: setup and teardown, topic subscriptions, and handling of
 * incoming payloads.
 */
package au.com.raltalin.sports.modules.firebase

interface Messaging {
    fun initialise(params: Map<String, Any?>?)

    fun cleanup()

    fun subscribe(topic: String?)

    fun unsubscribe(topic: String?)

    fun handleMessage(payload: Map<String, String>, options: Map<String, String>?)
}
