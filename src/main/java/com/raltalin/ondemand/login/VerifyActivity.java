/*
 * Screen shown while an account awaits email verification. Three static factories build the intent
 * for each flow: password, login token with the second layout, and social. onCreate copies the
 * intent's extras into fields that decide which credential resendValidation and signInClicked use.
 * A successful sign-in finishes with the access token under EXTRA_ACCESS_CODE; an incomplete
 * profile opens ProfileUpdateActivity, and other failures show a dialog. A local "account
 * validated" broadcast and verification deep links also lead to sign-in or finishing. The Rx
 * subscriptions collect in mDisposables, which onDestroy disposes after unregistering the
 * receiver.
 */
package com.raltalin.ondemand.login;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class VerifyActivity extends LoginBaseActivity {
    /**
     * Password flow: there is no login token, so signInClicked logs in again with this email and
     * password.
     */
    public static Intent newIntent(Context context, String email, String password) {
        Intent intent = new Intent(context, VerifyActivity.class);
        intent.putExtra(EXTRA_EMAIL, email);
        intent.putExtra(EXTRA_PASSWORD, password);
        return intent;
    }

    /**
     * Token flow using the second layout. The login token takes priority over the email for both
     * resending and signing in.
     */
    public static Intent newSecondLayoutIntent(Context context, String token, String email) {
        Intent intent = new Intent(context, VerifyActivity.class);
        intent.putExtra(EXTRA_LAYOUT_TWO, true);
        intent.putExtra(EXTRA_EMAIL, email);
        intent.putExtra(EXTRA_LOGIN_TOKEN, token);
        return intent;
    }

    /**
     * Social flow. A non-null loginToken still wins in signInClicked and resendValidation; with a
     * null loginToken and no password, sign-in uses the social token and provider.
     */
    public static Intent newSocialIntent(Context context, String email, String token, String socialType, String loginToken) {
        Intent intent = new Intent(context, VerifyActivity.class);
        intent.putExtra(EXTRA_EMAIL, email);
        intent.putExtra(EXTRA_SOCIAL, token);
        intent.putExtra(EXTRA_SOCIAL_PROVIDER, socialType);
        intent.putExtra(EXTRA_LOGIN_TOKEN, loginToken);
        return intent;
    }

    /**
     * Result extra holding the final access token. It is set by finishWithToken and also read from
     * ProfileUpdateActivity's result.
     */
    public static final String EXTRA_ACCESS_CODE = "accesstoken";

    private static final String EXTRA_EMAIL = "email";
    private static final String EXTRA_PASSWORD = "password";
    private static final String EXTRA_SOCIAL = "social";
    private static final String EXTRA_SOCIAL_PROVIDER = "socialprovider";
    private static final String EXTRA_LOGIN_TOKEN = "logintoken";
    private static final String EXTRA_LAYOUT_TWO = "layout2";

    private static final int RC_PROFILE_UPDATE = 0;

    private String mEmail;
    private String mPassword;
    private String mSocial;
    private String mSocialProvider;
    private String mLoginToken;

    private View mProgressBar;
    private View mProgressOverlay;

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The second layout is chosen only by the boolean extra set in newSecondLayoutIntent.
        this.setContentView(this.getIntent().getBooleanExtra(EXTRA_LAYOUT_TWO, false) ? R.layout.activity_verify2 : R.layout.activity_verify);

        mEmail = this.getIntent().getStringExtra(EXTRA_EMAIL);
        mPassword = this.getIntent().getStringExtra(EXTRA_PASSWORD);
        mSocial = this.getIntent().getStringExtra(EXTRA_SOCIAL);
        mSocialProvider = this.getIntent().getStringExtra(EXTRA_SOCIAL_PROVIDER);
        mLoginToken = this.getIntent().getStringExtra(EXTRA_LOGIN_TOKEN);
        mProgressBar = findViewById(R.id.progress_bar);
        mProgressOverlay = findViewById(R.id.progress_overlay);
        // Loading stays hidden until a resend or sign-in starts.
        showLoading(false);

        String emailAddedMessage = getString(R.string.confirmation_email_sent, mEmail);
        TextView lblEmailHeading = (TextView)findViewById(R.id.lbl_email_heading);
        lblEmailHeading.setText(emailAddedMessage);
        String verifyBodyText = getString(R.string.sbslogin_verify_body);
        TextView lblContact = findViewById(R.id.lbl_contact);
        // The body string is treated as HTML, and LinkMovementMethod makes its links tappable.
        lblContact.setText(Html.fromHtml(verifyBodyText));

        lblContact.setMovementMethod(LinkMovementMethod.getInstance());
        lblContact.setLinkTextColor(ContextCompat.getColor(lblContact.getContext(), R.color.sbslogin_detail_text));

        Button btnResend = findViewById(R.id.btn_resend);
        btnResend.setPaintFlags(btnResend.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Sign in again once the account has been validated
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mBroadcastReceiver,
                new IntentFilter("sbslogin.broadcast.accountvalidated"));

        // When opened from a link, the validation dialog runs with shouldLogin false, so success
        // only finishes the screen. The regular content is hidden; layout_resend may be absent
        // from the inflated layout, hence the null check.
        if (this.getIntent() != null && this.getIntent().getData() != null) {
            Uri deeplink = this.getIntent().getData();
            this.handleDeeplink(deeplink, false);
            this.findViewById(R.id.layout_top).setVisibility(View.GONE);
            this.findViewById(R.id.layout_bottom).setVisibility(View.GONE);
            View resendLayout = this.findViewById(R.id.layout_resend);
            if (resendLayout != null) {
                resendLayout.setVisibility(View.GONE);
            }
        }

        LoginAnalytics.trackState("create-account:complete", "create-account", "complete");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Any result other than RESULT_OK cancels this screen too. With RESULT_OK, data must
            // carry the token extra.
            case RC_PROFILE_UPDATE: {
                // Token here is the final access token. If the activity got cancelled,
                // reset the result to cancelled.
                if (resultCode == RESULT_OK) {
                    String token = data.getStringExtra(EXTRA_ACCESS_CODE);
                    this.finishWithToken(token);
                } else {
                    this.setResult(RESULT_CANCELED);
                    this.finish();
                }
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A link that arrives while the screen is alive signs in after validation (shouldLogin true).
     * The fields keep the values read in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getData() != null) {
            Uri deeplink = intent.getData();
            this.handleDeeplink(deeplink, true);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering and disposing here stops late broadcasts and pending Rx callbacks from
        // touching a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        mDisposables.dispose();
        super.onDestroy();
    }

    public void closePressed(View view) {
        this.setResult(RESULT_CANCELED);
        this.finish();
    }

    public void resendValidation(View view) {
        // The progress stays visible until the success or failure dialog is shown.
        this.showLoading(true);
        SBSApiClient api = ApiProvider.getSBSApiClient();
        Single<HashMap<String,Object>> resendSingle;
        // A login token is preferred for resending; otherwise the email is used.
        if (mLoginToken != null) {
            resendSingle = api.resendVerificationWithToken(mLoginToken);
        } else {
            resendSingle = api.resendVerification(mEmail);
        }
        mDisposables.add(resendSingle
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HashMap<String, Object>>() {
                    @Override
                    public void accept(@NonNull HashMap<String, Object> unused) throws Exception {
                        Dialog dialog = new AlertDialog.Builder(VerifyActivity.this).
                                setTitle(VerifyActivity.this.getString(R.string.done)).
                                setMessage(VerifyActivity.this.getString(R.string.resent_email_validation, mEmail)).
                                setPositiveButton(VerifyActivity.this.getString(android.R.string.ok), null).
                                create();
                        if (dialog != null) {
                            dialog.show();
                        }
                        showLoading(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Dialog dialog = new AlertDialog.Builder(VerifyActivity.this).
                                setTitle(VerifyActivity.this.getString(R.string.sorry)).
                                setMessage(VerifyActivity.this.getString(R.string.resending_email_error_try_again)).
                                setPositiveButton(VerifyActivity.this.getString(android.R.string.ok), null).
                                create();
                        if (dialog != null) {
                            dialog.show();
                        }
                        showLoading(false);
                    }
                }));
    }

    public void signInClicked(View view) {
        SBSApiClient api = ApiProvider.getSBSApiClient();
        Single<String> loginSingle;
        // Credential order: the login token is used as-is, then email and password, then the
        // social token. For example, an intent from newIntent has no token, so the traditional
        // login runs.
        if (mLoginToken != null) {
            loginSingle = Single.just(mLoginToken);
        } else if (mPassword != null) {
            loginSingle = LoginHelper.getTraditionalLoginSingle(api, mEmail, mPassword);
        } else {
            loginSingle = LoginHelper.getSocialLoginSingle(api, mSocial, mSocialProvider);
        }
        // The subscription is added to mDisposables in onSubscribe rather than here.
        LoginHelper.getCompleteLoginSingle(api, loginSingle, mEmail)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        showLoading(false);

                        String title = getString(R.string.unknown_error);
                        String message;
                        if (throwable instanceof ValidationRequiredException) {
                            title = VerifyActivity.this.getString(R.string.your_account_has_not_been_validated);
                            message = VerifyActivity.this.getString(R.string.sbslogin_please_check_email);
                        } else if (throwable instanceof ProfileIncompleteException) {
                            // Hands the access token and the list of missing fields to
                            // ProfileUpdateActivity; its result comes back in onActivityResult
                            // under RC_PROFILE_UPDATE. The return skips the error dialog.
                            ProfileIncompleteException ice = (ProfileIncompleteException)throwable;
                            Intent intent = ProfileUpdateActivity.newIntent(VerifyActivity.this, ice.getAccessToken(), ice.getMissing());
                            VerifyActivity.this.startActivityForResult(intent, RC_PROFILE_UPDATE);
                            return;
                        } else {
                            message = VerifyActivity.this.getString(R.string.error_try_again);
                        }
                        (new AlertDialog.Builder(VerifyActivity.this))
                                .setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(getString(android.R.string.ok), null)
                                .create()
                                .show();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        mDisposables.add(disposable);
                        // Loading is shown when the subscription starts and hidden in onError.
                        // onSuccess finishes the screen instead.
                        showLoading(true);
                    }

                    @Override
                    public void onSuccess(@NonNull String token) {
                        finishWithToken(token);
                    }
                });
    }

    /**
     * Result contract for callers: RESULT_OK with the token under EXTRA_ACCESS_CODE.
     */
    private void finishWithToken(String token) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ACCESS_CODE, token);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    private void handleDeeplink(final Uri uri, final boolean shouldLogin) {
        ArrayList<String> segments = new ArrayList<>(uri.getPathSegments());
        // Only paths whose first two segments are "account" and "verify" are handled; other links
        // are ignored. The verification_code query value, which may be null, goes to the dialog.
        if (segments.size() > 1
                && segments.get(0).equals("account")
                && segments.get(1).equals("verify")) {
            AccountValidationDialog vd = AccountValidationDialog.newInstance(uri.getQueryParameter("verification_code"));
            vd.setOnSuccess(new Runnable() {
                @Override
                public void run() {
                    if (shouldLogin) {
                        VerifyActivity.this.signInClicked(null);
                    } else {
                        VerifyActivity.this.finish();
                    }
                }
            });
            vd.show(this.getSupportFragmentManager(), null);
        }
    }

    private void showLoading(boolean loading) {
        // The progress bar and overlay always change together.
        int visibility = loading ? View.VISIBLE : View.GONE;
        mProgressBar.setVisibility(visibility);
        mProgressOverlay.setVisibility(visibility);
    }

    /**
     * The receiver for the "account validated" broadcast, which signs in again.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VerifyActivity.this.signInClicked(null);
        }
    };

}
