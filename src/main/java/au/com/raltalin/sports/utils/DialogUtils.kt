/*
 * Shows a login prompt dialog whose OK button either hands a login launch intent to the caller or
 * starts that intent directly. Each public showAuthPrompt overload builds the intent with a
 * different LoginActivity.getLaunchIntent variant and forwards everything to the private
 * showAuthMsg. showAuthMsg shows nothing unless the context is an AppCompatActivity and the intent
 * is non-null. Cancel runs only the optional callback and never starts anything.
 */
package au.com.raltalin.sports.utils

import android.content.Context
import android.content.Intent

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.mobile.sdk.widgets.MelonDialog
import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.models.Alert
import au.com.raltalin.sports.modules.login.platform.LoginActivity

import timber.log.Timber

object DialogUtils {

    /**
     * Returns silently when the context is null or is not an AppCompatActivity. When the intent is
     * null, it logs through Timber instead of showing the dialog.
     */
    @JvmStatic
    private fun showAuthMsg(
        context: Context?,
        @StringRes messageRes: Int,
        intent: Intent?,
        onOkay: ((intent: Intent) -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {
        context?.let {
            (context as? AppCompatActivity)?.let { activity ->
                intent?.let {
                    // On OK, a supplied onOkay receives the intent and the activity starts
                    // nothing. Only when onOkay is null does the elvis branch call
                    // activity.startActivity, because invoke returns Unit, which is non-null.
                    MelonDialog.Builder(
                        R.style.Login_AlertDialog
                    ).setMessage(messageRes).setPositiveButton(android.R.string.ok) { _, _ ->
                        onOkay?.invoke(it) ?: activity.startActivity(it)
                    }.setNegativeButton(android.R.string.cancel) { _, _ ->
                        onCancel?.invoke()
                    }.build().show(activity, null)
                } ?: Timber.d("Intent is empty")
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun showAuthPrompt(
        context: Context?,
        @StringRes messageRes: Int,
        onOkay: ((intent: Intent) -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {
        // A null context returns here without building an intent or showing a dialog.
        context?.let {
            showAuthMsg(
                it,
                messageRes,
                LoginActivity.getLaunchIntent(context),
                onOkay,
                onCancel
            )
        }
    }

    /**
     * Forwards alert and enabled into the login launch intent, so the login screen receives them
     * alongside the prompt.
     */
    @JvmStatic
    @JvmOverloads
    fun showAuthPrompt(
        context: Context?,
        @StringRes messageRes: Int,
        alert: Alert?,
        enabled: Boolean,
        onOkay: ((intent: Intent) -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {
        context?.let {
            showAuthMsg(
                context,
                messageRes,
                LoginActivity.getLaunchIntent(context, alert, enabled),
                onOkay,
                onCancel
            )
        }
    }

    /**
     * Only arguments.extras is passed to the login intent; nothing else from arguments is used.
     */
    @JvmStatic
    @JvmOverloads
    fun showAuthPrompt(
        context: Context?,
        @StringRes messageRes: Int,
        arguments: Arguments,
        onOkay: ((intent: Intent) -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {
        context?.let {
            showAuthMsg(
                context,
                messageRes,
                LoginActivity.getLaunchIntent(context, arguments.extras),
                onOkay,
                onCancel
            )
        }
    }

    /**
     * The item is forwarded untyped, as Any, into the login launch intent.
     */
    @JvmStatic
    @JvmOverloads
    fun showAuthPrompt(
        context: Context?,
        @StringRes messageRes: Int,
        itemToBeFav: Any,
        onOkay: ((intent: Intent) -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {
        context?.let {
            showAuthMsg(
                context,
                messageRes,
                LoginActivity.getLaunchIntent(context, itemToBeFav),
                onOkay,
                onCancel
            )
        }
    }

    /**
     * matchId, type and enabled are all forwarded into the login launch intent in that order.
     */
    @JvmStatic
    @JvmOverloads
    fun showAuthPrompt(
        context: Context?,
        @StringRes messageRes: Int,
        matchId: String,
        type: Int,
        enabled: Boolean,
        onOkay: ((intent: Intent) -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {
        context?.let {
            showAuthMsg(
                context,
                messageRes,
                LoginActivity.getLaunchIntent(
                    context,
                    matchId,
                    type,
                    enabled
                ),
                onOkay,
                onCancel
            )
        }
    }
}
