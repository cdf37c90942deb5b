/*
 * Tests the sign-in library's helpers and screens against an HttpServer on a loopback port that
 * answers the member API. answer() keeps the path after /api/v3/ and records it in requests. It
 * parses the query string, or the form body when there is none, into a map, and finds the account
 * from an auth_token of the form login-<email> or from a social token. The reply is JSON built
 * from fixed accounts, whose password, verified flag and missing fields some calls change, or a
 * bodiless 404, or a 400 for an unknown forgot-password address. Each test starts its own server
 * and initialises LoginAnalytics with its URL before taking the client.
 */
package com.raltalin.ondemand.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import au.com.raltalin.sports.waitUntil
import org.robolectric.RuntimeEnvironment
import com.facebook.internal.FacebookInitProvider
import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.IOException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoginLibraryTest {

    /** A sign-in account on the test server: its password, whether it is verified, the profile fields it lacks. */
    private class Account(var password: String, var verified: Boolean, var missing: List<String> = emptyList())

    /**
     * JUnit makes a new test instance for each method, so changes made by verifyaccount,
     * profileupdate and changepassword last only for one test.
     */
    private val accounts = mapOf(
        "jane@example.com" to Account("secret1", true),
        "new@example.com" to Account("secret1", false),
        "half@example.com" to Account("secret1", true, listOf("gender")))
    /** Social provider tokens and the account each one belongs to. */
    private val socialTokens = mapOf("fb-token-new" to "new@example.com")
    /**
     * Paths the server has received, in arrival order, so tests can check which calls were made
     * and that none were made.
     */
    private val requests = mutableListOf<String>()
    private lateinit var server: HttpServer
    private lateinit var api: SBSApiClient

    @Before
    fun startServer() {
        // Port 0 gives a free port. The URL passed below is built from the port actually bound.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/") { answer(it) }
        server.start()
        // LoginAnalytics gets this server's URL before the client is taken from ApiProvider.
        LoginAnalytics.initialise("Sports", "http://127.0.0.1:${server.address.port}/api/", "twg", "android", "5.7.9")
        api = ApiProvider.getSBSApiClient()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        // substringAfter returns the whole path when /api/v3/ is absent, and such a path matches
        // no branch and gets a 404.
        val path = exchange.requestURI.path.substringAfter("/api/v3/")
        requests += path
        // rawQuery is null for a form POST, and the body is then parsed the same way. It keeps
        // percent-encoding, which is undone below.
        val query = exchange.requestURI.rawQuery ?: String(exchange.requestBody.readBytes())
        // Parts without '=' are dropped, and associate keeps the last value for a repeated key.
        // Only values are decoded, so "pass=new%20one" becomes pass = "new one".
        val p = query.split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        // An auth_token such as login-X gives X. Otherwise the social token is looked up, and with
        // neither the email is null.
        val email = p["auth_token"]?.removePrefix("login-") ?: socialTokens[p["token"]]
        val account = accounts[email]
        // Each branch yields a body or null. Null ends in a bodiless error. A wrong password still
        // gets 200 with an empty object, and the forgot-password branch gives an empty object for
        // a known address and null for an unknown one.
        val body: Any = when (path) {
            "janrain/auth_native_traditional" -> accounts[p["user"]]?.takeIf { it.password == p["pass"] }
                ?.let { authResponse(p["user"]!!, it) } ?: emptyMap<String, Any>()
            "janrain/social_authenticate" -> mapOf("social_authenticate" to mapOf("response" to authResponse(email!!, account!!)))
            "janrain/social_info" -> mapOf("social_info" to mapOf("response" to mapOf("data" to mapOf("tokenvalid" to (account != null), "email" to email))))
            "janrain/social_process" -> mapOf("social_process" to mapOf("response" to authResponse(email!!, account!!)))
            "member/verificationstatus" -> account?.let { mapOf("verificationstatus" to mapOf("response" to mapOf("emailVerified" to it.verified))) }
            "member/profilestatus" -> mapOf("profilestatus" to mapOf("response" to mapOf("complete" to account!!.missing.isEmpty(), "missing" to account.missing)))
            "member/completelogin" -> mapOf("completelogin" to mapOf("response" to mapOf("sessionid" to "session-$email")))
            "member/verifyaccount" -> {
                // A code of the form code-<email> marks that account verified. An unknown code
                // gives null and so a 404.
                accounts[p["code"]?.removePrefix("code-")]?.also { it.verified = true }
                    ?.let { mapOf("verifyaccount" to mapOf("response" to mapOf("message" to "Your account is verified"))) }
            }
            "member/profileupdate" -> mapOf("profileupdate" to mapOf("status" to (account?.apply { missing = emptyList() } != null)))
            "member/changepassword" -> mapOf("changepassword" to mapOf("status" to
                (accounts[p["code"]?.removePrefix("reset-")]?.apply { password = p["password"]!! } != null)))
            "member/forgotpassword" -> if (p["detail"] in accounts) emptyMap<String, Any>() else null
            else -> null
        } ?: run { exchange.sendResponseHeaders(if (path == "member/forgotpassword") 400 else 404, -1); exchange.close(); return }
        val bytes = Gson().toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        // The length is given up front and matches the bytes written, and use closes the body
        // stream, which ends the exchange.
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /**
     * A session token is given only to a verified account with nothing missing. A verified account
     * missing ["gender"] gets a null token and complete = false.
     */
    private fun authResponse(email: String, account: Account) = mapOf(
        "access_token" to "login-$email",
        "user_state" to mapOf(
            "sessiontoken" to (if (account.verified && account.missing.isEmpty()) "session-$email" else null),
            "verificationstatus" to mapOf("emailVerified" to account.verified),
            "profilestatus" to mapOf("complete" to account.missing.isEmpty(), "missing" to account.missing)))

    /**
     * Returns the value or the failure. The cause is taken only when the exception's class is
     * exactly RuntimeException, the wrapper blockingGet uses for checked exceptions such as
     * IOException. Subclasses of RuntimeException are returned as themselves.
     */
    private fun <T> Single<T>.result(): Any = try {
        blockingGet()!!
    } catch (e: RuntimeException) {
        e.cause?.takeIf { e.javaClass == RuntimeException::class.java } ?: e
    }

    @Test
    fun signInScreenReturnsTheSessionTokenToItsCaller() {
        // The platform creates the manifest's providers at process start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        // setup() takes the activity through create, start and resume, so its views can be found
        // and filled.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.loginIntent(RuntimeEnvironment.getApplication())).setup().get()
        activity.findViewById<SBSInputField>(R.id.txt_email).setText("jane@example.com")
        activity.findViewById<SBSInputField>(R.id.txt_password).setText("secret1")
        assertTrue(activity.findViewById<TextView>(R.id.btn_login).isEnabled)

        activity.findViewById<TextView>(R.id.btn_login).performClick()

        // The click's request runs off the test thread, so the test polls until the screen
        // finishes.
        waitUntil(5_000) { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The returned token is the one authResponse gives a verified account with nothing
        // missing.
        assertEquals("session-jane@example.com", shadowOf(activity).resultIntent.getStringExtra(LoginActivity.EXTRA_ACCESS_TOKEN))
    }

    @Test
    fun eachKindOfSignInAnswerBecomesTheResultOrExceptionItsCallersHandle() {
        // A verified, complete account yields the session token itself.
        assertEquals("session-jane@example.com", LoginHelper.getExpressLoginSingle(api, "jane@example.com", "secret1").result())

        // An unverified account fails with the server's login token kept in the exception, so
        // sign-in can go on after verification.
        val unverified = LoginHelper.getExpressLoginSingle(api, "new@example.com", "secret1").result() as ValidationRequiredException
        assertEquals("login-new@example.com", unverified.loginToken)

        // A verified account with missing fields fails with its access token and the list of
        // missing fields.
        val incomplete = LoginHelper.getExpressLoginSingle(api, "half@example.com", "secret1").result() as ProfileIncompleteException
        assertEquals("login-half@example.com", incomplete.accessToken)
        assertEquals(listOf("gender"), incomplete.missing)

        // The server answers a wrong password with 200 and an empty object, which becomes
        // AuthException.
        assertTrue(LoginHelper.getExpressLoginSingle(api, "jane@example.com", "wrong1").result() is AuthException)

        // The verify screen's chain: an unverified token is refused, a verified one is exchanged for the session.
        assertTrue(LoginHelper.getCompleteLoginSingle(api, Single.just("login-new@example.com"), "new@example.com").result() is ValidationRequiredException)
        // A verified account's login token goes through to the session.
        assertEquals("session-jane@example.com", LoginHelper.getCompleteLoginSingle(api, Single.just("login-jane@example.com"), null).result())

        // With the server stopped, the connection fails and result() unwraps the IOException.
        server.stop(0)
        assertTrue(LoginHelper.getExpressLoginSingle(api, "jane@example.com", "secret1").result() is IOException)
    }

    @Test
    fun socialSignInAsksForTheTermsThenForValidationWithTheServersToken() {
        // Without the terms flag, the social sign-in stops before its account's state matters.
        assertTrue(LoginHelper.getExpressSocialAuth(api, "fb-token-new", "facebook").result() is AgreementToTermsRequiredException)

        // With the terms accepted, the unverified account behind the token fails with both the
        // social token sent and the login token the server gave.
        val unverified = LoginHelper.getExpressSocialAuth(api, "fb-token-new", "facebook", true).result() as ValidationRequiredException
        assertEquals("fb-token-new", unverified.socialToken)
        assertEquals("login-new@example.com", unverified.loginToken)
    }

    @Test
    fun createAccountStepTwoChecksTheEmail() {
        val activity = Robolectric.buildActivity(CreateAccountActivity::class.java).setup().get()
        activity.findViewById<SBSInputField>(R.id.txt_firstname).setText("Jane")
        activity.findViewById<SBSInputField>(R.id.txt_lastname).setText("Doe")
        // Names filled in, Next moves on to the email step. Idling runs what the click posted to
        // the main looper before the email field is read.
        activity.findViewById<TextView>(R.id.btn_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val email = activity.findViewById<SBSInputField>(R.id.txt_email)
        email.setText("jane.doe@example.com")
        // An address with '@' passes, one without fails, and an empty field fails.
        assertTrue(email.valid)
        email.setText("jane.doe.example.com")
        assertFalse(email.valid)
        email.setText("")
        assertFalse(email.valid)
    }

    @Test
    fun createAccountNextWorksAgainAfterBackFromTheLastStep() {
        val activity = Robolectric.buildActivity(CreateAccountActivity::class.java).setup().get()
        activity.setFirstName("Jane")
        activity.setLastName("Doe")
        activity.setEmail("jane.doe@example.com")
        activity.setPassword("secret1")
        activity.setDisplayName("JaneD1")
        val next = activity.findViewById<TextView>(R.id.btn_next)
        // Two Next clicks reach the last step, where Next stops being clickable.
        activity.nextClicked(next)
        activity.nextClicked(next)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(next.isClickable)

        // Going back from the last step must make Next clickable again.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(next.isClickable)
    }

    @Test
    fun missingEmailServerErrorHidesTheProgressAndSaysSo() {
        val intent = MissingEmailActivity.newIntent(RuntimeEnvironment.getApplication(), "fb-token-new", "facebook")
        val activity = Robolectric.buildActivity(MissingEmailActivity::class.java, intent).setup().get()
        val email = activity.findViewById<SBSInputField>(R.id.txt_email)
        email.setText("jane.doe@example.com")
        activity.nextClicked(null)
        // The test server answers no availability check, so it fails with a 404.
        waitUntil(5_000) { activity.findViewById<View>(R.id.progress_bar).visibility == View.GONE }
        // The failed check leaves the email field with the try-again message.
        assertEquals(activity.getString(R.string.error_try_again), email.error.toString())
    }

    @Test
    fun missingEmailChecksTheEmailBeforeAnyRequest() {
        val intent = MissingEmailActivity.newIntent(RuntimeEnvironment.getApplication(), "fb-token-new", "facebook")
        val activity = Robolectric.buildActivity(MissingEmailActivity::class.java, intent).setup().get()
        val email = activity.findViewById<SBSInputField>(R.id.txt_email)
        email.setText("jane.doe@example")
        assertFalse(email.valid)
        email.setText("")
        assertFalse(email.valid)
        // Next is pressed with an invalid, empty email. The 200 ms sleep gives any request time to
        // reach the server before requests is checked.
        activity.nextClicked(null)
        TimeUnit.MILLISECONDS.sleep(200)
        assertTrue(requests.isEmpty())

        email.setText("jane.doe@example.com")
        assertTrue(email.valid)
    }

    @Test
    fun verifyLinkOpensTheVerifyScreenAndShowsTheServersAnswer() {
        // The code has the form code-<email>, which the server's verifyaccount accepts for a known
        // account.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.broadcaster.example/account/verify?verification_code=code-new@example.com"))
        val app = RuntimeEnvironment.getApplication()
        // The manifest's filter for this link must resolve to VerifyActivity.
        assertEquals(VerifyActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(VerifyActivity::class.java, link.setClass(app, VerifyActivity::class.java)).setup().get()
        // single() also checks that exactly one validation dialog is showing.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AccountValidationDialog>().single()
        // The status label shows the message the server sent back for the verified account.
        waitUntil(5_000) { dialog.view?.findViewById<TextView>(R.id.lbl_status)?.text?.toString() == "Your account is verified" }
    }

    @Test
    fun aRefusedVerifyLinkOnTheVerifyScreenSignsNobodyInOnOk() {
        val app = RuntimeEnvironment.getApplication()
        // The screen starts for an email and password, then receives a verify link for an account
        // the server does not know, which gets a 404.
        val screen = Robolectric.buildActivity(VerifyActivity::class.java, VerifyActivity.newIntent(app, "new@example.com", "secret1")).setup()
        screen.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.broadcaster.example/account/verify?verification_code=code-nobody@example.com")))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.get().supportFragmentManager.fragments.filterIsInstance<AccountValidationDialog>().single()
        waitUntil(5_000) { dialog.view?.findViewById<TextView>(R.id.lbl_status)?.text?.toString() == app.getString(R.string.could_not_connect) }
        // OK is pressed after the could-not-connect message appears.
        dialog.requireView().findViewById<View>(R.id.btn_ok).performClick()
        TimeUnit.MILLISECONDS.sleep(200)
        // After the sleep, the only call the server has seen is the verify request, so OK started
        // no sign-in.
        assertEquals(listOf("member/verifyaccount"), requests)
    }

    @Test
    fun changePasswordLinkSetsTheNewPassword() {
        // The code reset-<email> names the account whose password changepassword replaces.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.broadcaster.example/account/changepassword?code=reset-jane@example.com"))
        val app = RuntimeEnvironment.getApplication()
        assertEquals(ChangePasswordActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java, link.setClass(app, ChangePasswordActivity::class.java)).setup().get()
        activity.findViewById<SBSInputField>(R.id.txt_password).setText("newpass2")
        activity.findViewById<TextView>(R.id.btn_reset_password).performClick()

        waitUntil(5_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The server's stored password changed, and the success dialog was shown first.
        assertEquals("newpass2", accounts.getValue("jane@example.com").password)
    }

    @Test
    fun forgotPasswordConfirmsTheEmailOrNamesTheUnknownUser() {
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        val email = activity.findViewById<SBSInputField>(R.id.txt_email)
        email.setText("nobody@example.com")
        activity.findViewById<TextView>(R.id.btn_reset_password).performClick()
        // An unknown address gets a 400, shown as the unknown-user error formatted with the
        // address typed.
        waitUntil(5_000) { email.error.toString() == activity.getString(R.string.unknown_user, "nobody@example.com") }

        email.setText("jane@example.com")
        activity.findViewById<TextView>(R.id.btn_reset_password).performClick()
        // A known address gets 200 with an empty object, and the screen shows its second layout.
        waitUntil(5_000) { activity.findViewById<TextView>(R.id.lbl_second_layout_heading).isShown }
    }

    @Test
    fun profileUpdateSendsTheMissingDetailAndReturnsTheSession() {
        // The screen is started with a login token and the one field the account lacks.
        val intent = ProfileUpdateActivity.newIntent(RuntimeEnvironment.getApplication(), "login-half@example.com", arrayListOf("gender"))
        val activity = Robolectric.buildActivity(ProfileUpdateActivity::class.java, intent).setup().get()
        activity.setGender("Female")
        activity.nextClicked(null)

        waitUntil(5_000) { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The code returned has the session-<email> form the server hands out for that account.
        assertEquals("session-half@example.com", shadowOf(activity).resultIntent.getStringExtra(ProfileUpdateActivity.EXTRA_ACCESS_CODE))

        // A failure is told in a dialog, which only the main thread can show.
        val unknown = ProfileUpdateActivity.newIntent(RuntimeEnvironment.getApplication(), "login-nobody@example.com", arrayListOf("gender"))
        val failing = Robolectric.buildActivity(ProfileUpdateActivity::class.java, unknown).setup().get()
        failing.setGender("Female")
        // The unknown token finds no account, so the profile update answers status false.
        failing.nextClicked(null)
        waitUntil(5_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
    }
}
