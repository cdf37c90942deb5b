/*
 * Runs sign-in by email and password, Facebook or Google, and returns an access token to the
 * caller in EXTRA_ACCESS_TOKEN. Every route sends its request through an observer from
 * getLoginSubscriber. That observer either finishes with the token or, for specific exceptions,
 * starts a follow-up screen whose result comes back through onActivityResult and its request
 * codes. Intent extras can start a social login straight away with the form hidden, or jump to
 * account creation; in those modes a cancellation finishes this activity too. The social token and
 * provider are kept so the request can be resent after the user agrees to terms, and
 * mLoginMethodAnalytics labels every success and failure event.
 */
package com.raltalin.ondemand.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.net.UnknownHostException;
import java.util.Arrays;

public class LoginActivity extends LoginBaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Extra key under which finishWithAccessToken returns the token to the calling activity.
     */
    public static final String EXTRA_ACCESS_TOKEN = "com.raltalin.ondemand.login.LoginActivity.access_token";

    private static final String EXTRA_CREATE_ACCOUNT = "createAccount";
    private static final String EXTRA_SOCIAL = "social";
    /**
     * Request codes for the follow-up screens. Any code not listed here is passed on to the
     * Facebook callback manager in onActivityResult.
     */
    private static final int RC_CREATE_ACCOUNT = 1;
    private static final int RC_PROFILE_UPDATE = 2;
    private static final int RC_MISSING_EMAIL = 3;
    private static final int RC_AGREE_TO_TERMS = 4;
    public static final String TAG = "SBSLoginFramework";
    /**
     * Google sign-in request code. onActivityResult matches it before it checks the
     * create-account, profile and missing-email codes.
     */
    private static final int RC_GOOGLE_LOGIN = 0;

    /**
     * Set by each login entry point and read by finishWithAccessToken and the failure branches of
     * the login observer.
     */
    private String mLoginMethodAnalytics;

    private SBSInputField txtUsername;
    private SBSInputField txtPassword;
    private ProgressBar mProgressBar;
    private View mProgressOverlay;
    private SBSApiClient mApiClient;
    private View mScrollView;
    private GoogleApiClient mGoogleApiClient;
    private View btnGoogle;
    private Button btnFacebook;
    private Button btnCreateAccount;
    private Button btnSignIn;
    private View btnClose;
    private CallbackManager mFacebookCallbackManager;

    /**
     * The flag makes onCreate open account creation at once, and cancelling that screen finishes
     * this one too (see finishIfDirectSocial).
     */
    public static Intent createAccountIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_CREATE_ACCOUNT, true);
        return intent;
    }

    public static Intent loginIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * The provider travels as a Serializable extra; onCreate and finishIfDirectSocial read it back
     * with getSerializableExtra.
     */
    public static Intent socialIntent(Context context, SocialProvider provider) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_SOCIAL, provider);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mProgressBar = findViewById(R.id.progress_bar);
        txtUsername = findViewById(R.id.txt_email);
        txtPassword = findViewById(R.id.txt_password);
        btnFacebook = findViewById(R.id.btn_facebook);
        btnGoogle = findViewById(R.id.btn_google);
        mProgressOverlay = findViewById(R.id.progress_overlay);
        btnCreateAccount = findViewById(R.id.btn_createaccount);
        btnSignIn = findViewById(R.id.btn_login);
        mScrollView = findViewById(R.id.scroll_view);
        btnClose = findViewById(R.id.btn_close);
        ImageView background = findViewById(R.id.img_background);

        btnCreateAccount.setPaintFlags(btnCreateAccount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mApiClient = ApiProvider.getSBSApiClient();
        // The setup calls must run before the social switch below: doGoogleLogin needs
        // mGoogleApiClient from setupGoogle, and doFacebookLogin relies on the callback registered
        // in setupFacebook.
        setupFacebook();
        setupGoogle();
        setupFormValidation();
        showLoading(false);
        showUI(true);
        background.setImageResource(R.drawable.sbslogin_background);
        // In direct social mode, the provider's login starts without an analytics event, the form
        // is hidden and the social background replaces the default one.
        SocialProvider socialProvider = (SocialProvider) getIntent().getSerializableExtra(EXTRA_SOCIAL);
        if (socialProvider != null) {
            switch (socialProvider) {
                case FACEBOOK:
                    doFacebookLogin(false);
                    showUI(false);
                    background.setImageResource(R.drawable.sbslogin_social_background);
                    break;
                case GOOGLE:
                    doGoogleLogin(false);
                    showUI(false);
                    background.setImageResource(R.drawable.sbslogin_social_background);
                    break;
            }
        }

        if (getIntent().getBooleanExtra(EXTRA_CREATE_ACCOUNT, false)) {
            gotoCreateAccount();
        }

        LoginAnalytics.trackState("sign-in", "sign-in", "sign-in");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the terms screen, OK resends the stored social token with the agreement variant.
        // Anything else can only close a direct-social launch. The early return keeps this result
        // away from the Google and Facebook handlers.
        if (requestCode == RC_AGREE_TO_TERMS) {
            if (resultCode == RESULT_OK) {
                socialLoginWithAgreement(pendingSocialToken, pendingSocialPovider);
            } else {
                finishIfDirectSocial(resultCode);
            }
            return;
        }
        // A cancelled result from any screen hides the spinner. finishIfDirectSocial then closes
        // this activity as well, unless it was opened as a plain login.
        if (resultCode == RESULT_CANCELED) {
            showLoading(false);
        }
        finishIfDirectSocial(resultCode);
        if (requestCode == RC_GOOGLE_LOGIN) {
            // Google returns its outcome as an Intent, which the sign-in API turns into a
            // GoogleSignInResult.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleResult(result);
        } else if (requestCode == RC_CREATE_ACCOUNT || requestCode == RC_PROFILE_UPDATE || requestCode == RC_MISSING_EMAIL) {
            if (resultCode == RESULT_OK) {
                finishWithAccessToken(data.getStringExtra("accesstoken"));
            }
        } else {
            // All other codes, including the one Facebook's login screen uses, are forwarded to
            // the callback manager, which then calls the callback registered in setupFacebook.
            super.onActivityResult(requestCode, resultCode, data);
            mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the password field listener on every resume; its action button opens the
        // forgot-password screen, and typed text is ignored here.
        txtPassword.setListener(new SBSInputField.Listener() {
            @Override
            public void onTextChanged(String s) {

            }

            @Override
            public void actionClicked() {
                forgotPassword(txtPassword);
            }

            @Override
            public String analyticsPageName() {
                return "login";
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the form-validation subscription and any running login requests.
        mCompositeDisposable.clear();
    }

    public void closePressed(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void createAccount(View v) {
        LoginAnalytics.trackActionLogin("createAccountInitiated", "email");
        gotoCreateAccount();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    public void doGoogleLogin(boolean track) {
        showLoading(true);
        mLoginMethodAnalytics = "google";
        if (track) {
            LoginAnalytics.trackActionLogin("signInInitiated", "google");
        }
        // The Google account picker runs as a separate activity, and its result comes back under
        // RC_GOOGLE_LOGIN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_GOOGLE_LOGIN);
    }

    public void forgotPassword(View v) {
        startActivity(ForgotPasswordActivity.newIntent(this));
    }

    public void traditionalLoginClicked(View v) {
        mLoginMethodAnalytics = "email";
        LoginAnalytics.trackActionLogin("signInInitiated", "email");

        String username = txtUsername.getText().toString();
        String password = txtPassword.getText().toString();
        // The observer's onSubscribe registers the request for disposal and shows the spinner.
        LoginHelper.getExpressLoginSingle(mApiClient, username, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getLoginSubscriber());
    }


    //region Facebook
    private void doFacebookLogin(boolean track) {
        showLoading(true);
        mLoginMethodAnalytics = "facebook";
        if (track) {
            LoginAnalytics.trackActionLogin("signInInitiated", "facebook");
        }
        // Requests the listed read permissions. The outcome reaches the registered
        // FacebookCallback through onActivityResult and the callback manager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_birthday"));
    }

    //endregion

    //region Helpers
    private void finishIfDirectSocial(int resultCode) {
        SocialProvider socialProvider = (SocialProvider) getIntent().getSerializableExtra(EXTRA_SOCIAL);
        boolean createAccount = getIntent().getBooleanExtra(EXTRA_CREATE_ACCOUNT, false);
        // Finishes only when the result was a cancellation and the activity was opened for a
        // direct social login or for account creation. A plain login stays on its form.
        if (resultCode == RESULT_CANCELED && (socialProvider != null || createAccount)) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void finishWithAccessToken(String token) {
        LoginAnalytics.trackActionLogin("signInSuccess", mLoginMethodAnalytics);
        Intent data = new Intent();
        data.putExtra(EXTRA_ACCESS_TOKEN, token);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * A new observer is made for each request. It holds the outcome handling shared by email,
     * Google, Facebook and post-terms logins.
     */
    private SingleObserver<String> getLoginSubscriber() {
        return new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Adding the disposable lets onDestroy stop a login that is still running.
                mCompositeDisposable.add(d);
                showLoading(true);
                txtPassword.setError(null);
            }

            @Override
            public void onSuccess(String token) {
                finishWithAccessToken(token);

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "Could not login: " + e.getMessage());
                // On every failure the form is shown again, so even a direct social launch falls
                // back to the full login screen.
                showLoading(false);
                showUI(true);
                if (e instanceof AuthException) {
                    txtPassword.setError(R.string.invalid_details);
                    LoginAnalytics.trackActionLogin("signInFailed", mLoginMethodAnalytics, getString(R.string.invalid_details));
                } else if (e instanceof UnknownHostException) {
                    txtPassword.setError(R.string.could_not_connect);
                    LoginAnalytics.trackActionLogin("signInFailed", mLoginMethodAnalytics, getString(R.string.could_not_connect));
                } else if (e instanceof ValidationRequiredException) {
                    // Verification reuses RC_CREATE_ACCOUNT, so its OK result is handled like
                    // account creation. The username comes from the email field, which is empty
                    // after a social login.
                    Intent intent = VerifyActivity.newSecondLayoutIntent(LoginActivity.this,
                            ((ValidationRequiredException) e).loginToken, txtUsername.getText().toString());
                    startActivityForResult(intent, RC_CREATE_ACCOUNT);
                    LoginAnalytics.trackActionLogin("signInFailed", mLoginMethodAnalytics, "ValidationRequired");
                } else if (e instanceof NoEmailException) {
                    NoEmailException noEmailException = (NoEmailException) e;
                    Intent intent = MissingEmailActivity.newIntent(LoginActivity.this,
                            noEmailException.getAccessToken(), noEmailException.getSocialProvider());
                    startActivityForResult(intent, RC_MISSING_EMAIL);
                    LoginAnalytics.trackActionLogin("signInFailed", mLoginMethodAnalytics, "No email");
                } else if (e instanceof ProfileIncompleteException) {
                    ProfileIncompleteException profileException = (ProfileIncompleteException) e;
                    Intent intent = ProfileUpdateActivity.newIntent(LoginActivity.this,
                            profileException.getAccessToken(), profileException.getMissing());
                    startActivityForResult(intent, RC_PROFILE_UPDATE);
                    LoginAnalytics.trackActionLogin("signInFailed", mLoginMethodAnalytics, "Profile Incomplete");
                } else if (e instanceof AgreementToTermsRequiredException) {
                    // This branch records no analytics event. onActivityResult resends the request
                    // using pendingSocialToken and pendingSocialPovider.
                    Intent intent = AgreeToTermsActivity.newIntent(LoginActivity.this);
                    startActivityForResult(intent, RC_AGREE_TO_TERMS);
                } else {
                    txtPassword.setError(getString(R.string.unknown_error));
                    LoginAnalytics.trackActionLogin("signInFailed", mLoginMethodAnalytics, "other");
                }
            }
        };
    }

    private void gotoCreateAccount() {
        startActivityForResult(CreateAccountActivity.newIntent(this), RC_CREATE_ACCOUNT);
    }

    private void handleGoogleResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                // Sends the Google server auth code rather than an ID token, tagged with the
                // service name "google".
                socialLogin(acct.getServerAuthCode(), "google");
            }
        } else {
            // Google's status message appears as the password field's error.
            txtPassword.setError(result.getStatus().getStatusMessage());
            LoginAnalytics.trackActionLogin("signInFailed", "google", result.getStatus().getStatusMessage());
        }
    }

    //endregion

    //region Setup
    private void setupFacebook() {
        mFacebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mFacebookCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d(TAG, "Facebook logged in!");
                        // Passes the Facebook access token string to the shared social login path
                        // under the name "facebook".
                        socialLogin(loginResult.getAccessToken().getToken(), "facebook");
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.e(TAG, "Could not sign in to facebook: " + exception.getMessage());
                        txtPassword.setError(getString(R.string.unknown_error));
                        LoginAnalytics.trackActionLogin("signInFailed", "facebook", exception.getMessage());
                    }
                });
        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFacebookLogin(true);
            }
        });

        // Logs out any existing Facebook session, so each Facebook login goes through the login
        // flow again.
        LoginManager.getInstance().logOut();
    }

    /**
     * Initialised at declaration, so it exists before onCreate calls setupFormValidation.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private void setupFormValidation() {
        btnSignIn.setEnabled(false);
        // combineLatest emits only after both fields have produced a value, and after that it
        // emits on every change to either one. For example, username "a" and empty password give
        // true && false, so the button stays disabled.
        Disposable d = Observable.combineLatest(
                RxEditText.textChanges(txtUsername.getEditText())
                        .map(new Function<String, Boolean>() {
                            @Override
                            public Boolean apply(String s) throws Exception {
                                // Any character counts, spaces included, so "  " is treated as
                                // filled in.
                                return s.length() > 0 ;
                            }
                        }),
                RxEditText.textChanges(txtPassword.getEditText())
                        .map(new Function<String, Boolean>() {
                            @Override
                            public Boolean apply(String s) throws Exception {
                                return s.length() > 0;
                            }
                        }),
                new BiFunction<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean usernameValid, Boolean passwordValid) throws Exception {
                        return usernameValid && passwordValid;
                    }
                })
        .doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) throws Exception {
                btnSignIn.setEnabled(b);
            }
        })
        .subscribe();
        mCompositeDisposable.add(d);
    }

    private void setupGoogle() {
        btnGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGoogleLogin(true);
            }
        });

        // Asks for email and profile scopes and for a server auth code, for the server client ID
        // in the google_signin_server resource.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope(Scopes.EMAIL), new Scope(Scopes.PROFILE))
                .requestServerAuthCode(getString(R.string.google_signin_server))
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        // Each time the client connects, it signs out any cached Google account.
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                })
                .build();
    }

    private void showLoading(boolean loading) {
        int visibility = loading ? View.VISIBLE : View.GONE;
        mProgressBar.setVisibility(visibility);
        mProgressOverlay.setVisibility(visibility);
        if (loading) {
            // The overlay is raised first and the bar second, so the bar sits above the overlay.
            mProgressOverlay.bringToFront();
            mProgressBar.bringToFront();
        }
    }

    /**
     * Hides or shows the form, the create-account link and the close button. Direct social mode
     * hides them, and a login failure shows them again.
     */
    private void showUI(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mScrollView.setVisibility(visibility);
        btnCreateAccount.setVisibility(visibility);
        btnClose.setVisibility(visibility);
    }
    //endregion

    private String pendingSocialToken;
    private String pendingSocialPovider;

    private void socialLogin(String token, String serviceName) {
        // Stored before the request, because the terms screen may be needed only after the server
        // answers.
        pendingSocialToken = token;
        pendingSocialPovider = serviceName;
        LoginHelper.getExpressSocialAuth(mApiClient, token, serviceName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getLoginSubscriber());
    }

    private void socialLoginWithAgreement(String token, String serviceName) {
        // The same social auth call with an extra true argument, used only after the terms screen
        // returns OK.
        LoginHelper.getExpressSocialAuth(mApiClient, token, serviceName, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getLoginSubscriber());
    }
}
