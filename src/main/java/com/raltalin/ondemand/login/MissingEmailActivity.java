/*
 * Asks a user who signed in through a social provider for an email address, finishes that sign-in
 * and returns the resulting token as an activity result. The first Next press checks whether the
 * email is free. If it is, the social account is processed with it and the login completed. If it
 * is taken, the screen switches to a password form, and the second press signs in with email and
 * password, links the social account to that session and completes the login. Unverified accounts
 * go to VerifyActivity under RC_VALIDATE, whose result is passed straight back. Subscriptions live
 * in one CompositeDisposable cleared in onDestroy.
 */
package com.raltalin.ondemand.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.util.PatternsCompat;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.AbstractMap;

public class MissingEmailActivity extends LoginBaseActivity {

    /**
     * Used both for the incoming social token extra and for the token put in the result intent.
     */
    public static final String EXTRA_ACCESS_TOKEN = "accesstoken";
    public static final String EXTRA_SOCIALPROVIDER = "social";
    public static final String TAG = "MISSING_EMAIL_ACTIVITY";
    private static final int RC_VALIDATE = 0;
    private static final String EXTRA_SOCIAL_ACCESS_TOKEN = "accesstoken";

    /**
     * Fetched from ApiProvider on each Next press and read again inside the async callbacks.
     */
    private SBSApiClient mApiClient;
    private TextView lblHeading;
    private TextView lblBody;
    private SBSInputField txtEmail;
    private SBSInputField txtPassword;
    private Button btnNext;
    private ProgressBar mProgressBar;
    private View mProgressOverlay;
    private TextView lblToolbar;
    private Button btnCancel;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Social provider token and provider name from the launching intent; null if the extras were
     * not set.
     */
    String mAccessToken;
    String mSocialProvider;

    /**
     * False while asking only for an email. showPasswordCapture sets it and nothing resets it, and
     * it picks which branch nextClicked runs.
     */
    private boolean showingCollectPassword = false;

    /**
     * Packs the social token and provider into the extras that onCreate reads back.
     */
    public static Intent newIntent(Context context, String accessToken, String socialProvider) {
        Intent intent = new Intent(context, MissingEmailActivity.class);
        intent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
        intent.putExtra(EXTRA_SOCIALPROVIDER, socialProvider);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_missing_email);

        lblHeading = findViewById(R.id.lbl_heading);
        lblBody = findViewById(R.id.lbl_body);
        txtEmail = findViewById(R.id.txt_email);
        txtPassword = findViewById(R.id.txt_password);
        btnNext = findViewById(R.id.btn_next);
        mProgressBar = findViewById(R.id.progress_bar);
        mProgressOverlay = findViewById(R.id.progress_overlay);
        lblToolbar = findViewById(R.id.lbl_toolbar);
        btnCancel = findViewById(R.id.btn_cancel);
        // The body text, password field and cancel button stay hidden until an existing account is
        // found.
        lblBody.setVisibility(View.GONE);
        txtPassword.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);

        mAccessToken = getIntent().getStringExtra(EXTRA_ACCESS_TOKEN);
        mSocialProvider = getIntent().getStringExtra(EXTRA_SOCIALPROVIDER);

        Button btnWhy = findViewById(R.id.btn_why);
        btnWhy.setPaintFlags(btnWhy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The password field's action opens the forgot-password screen; its text changes need no
        // handling.
        txtPassword.setListener(new SBSInputField.Listener() {
            @Override
            public void onTextChanged(String text) {
            }

            @Override
            public void actionClicked() {
                Intent intent = ForgotPasswordActivity.newIntent(MissingEmailActivity.this);
                startActivity(intent);
            }

            @Override
            public String analyticsPageName() {
                return "missingemail";
            }
        });

        txtEmail.setValidator(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String email) {
                return !TextUtils.isEmpty(email) &&
                        PatternsCompat.AUTOLINK_EMAIL_ADDRESS.matcher(email).matches();
            }
        }, "Please enter a valid email address");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Relays VerifyActivity's outcome. On RESULT_OK its token extra is copied into this
        // activity's result, any other code cancels, and either way the screen closes.
        if (requestCode == RC_VALIDATE) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_ACCESS_TOKEN,
                        data.getStringExtra(EXTRA_ACCESS_TOKEN));
                setResult(RESULT_OK, intent);
                finish();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void closePressed(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void nextClicked(View view) {
        final String email = txtEmail.getText().toString();
        final String password = txtPassword.getText().toString();

        // An invalid email shows the validator error and makes no request.
        if (!txtEmail.getValid()) {
            txtEmail.clearFocus();
            txtEmail.updateUI(false);

            return;
        }

        mApiClient = ApiProvider.getSBSApiClient();

        if (!showingCollectPassword) {
            mProgressBar.setVisibility(View.VISIBLE);
            btnNext.setEnabled(false);

            // Phase one: checkAvailability, then socialProcess with the typed email, then the
            // verification and profile checks in getCompleteLoginSingle.
            mDisposables.add(mApiClient.checkAvailability("email", email)
                    .flatMap(new Function<Boolean, SingleSource<AbstractMap<String, Object>>>() {
                        @Override
                        public SingleSource<AbstractMap<String, Object>> apply(Boolean available) {
                            // A taken email is signalled with NeedToSignInException so the error
                            // handler can switch to the password form.
                            if (available) {
                                return mApiClient.socialProcess(mAccessToken, mSocialProvider, email);
                            } else {
                                return Single.error(new NeedToSignInException());
                            }
                        }
                    }).flatMap(new Function<AbstractMap<String, Object>, SingleSource<String>>() {
                @Override
                public SingleSource<String> apply(AbstractMap<String, Object> map) {
                    // The token from socialProcess is read from the raw map under access_token.
                    return LoginHelper.getCompleteLoginSingle(mApiClient, Single.just((String) map.get("access_token")), email);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String accessToken) {
                    // Runs on the main thread because of observeOn, so the result can be set and
                    // the activity finished here.
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    Log.e(TAG, "Error processing account: " + throwable.getMessage());

                    // Errors other than these two hide the progress bar, show an error and
                    // re-enable the button.
                    if (throwable instanceof NeedToSignInException) {
                        showPasswordCapture();
                    } else if (throwable instanceof ValidationRequiredException) {
                        ValidationRequiredException validationException =
                                (ValidationRequiredException) throwable;
                        // The exception's email is the one typed here, since
                        // getCompleteLoginSingle was given it. The social token, the provider and
                        // the exception's login token are passed as well.
                        Intent intent = VerifyActivity.newSocialIntent(
                                MissingEmailActivity.this,
                                validationException.email,
                                mAccessToken,
                                mSocialProvider,
                                validationException.loginToken);
                        startActivityForResult(intent, RC_VALIDATE);
                    } else {
                        showLoading(false);
                        txtEmail.setError(getString(R.string.error_try_again));
                    }

                    // Runs for every error, including the password switch, so Next is usable again
                    // for the second phase.
                    btnNext.setEnabled(true);
                }
            }));
        } else {
            // Phase two: with the email locked, the typed password signs in to the existing
            // account, and that token is then linked to the social account.
            showLoading(true);
            btnNext.setEnabled(false);

            mDisposables.add(LoginHelper.getTraditionalLoginSingle(mApiClient, email, password)
                    .flatMap(new Function<String, SingleSource<String>>() {
                        @Override
                        public SingleSource<String> apply(final String accessToken) {
                            return mApiClient.socialLink(mAccessToken, mSocialProvider, accessToken)
                                    .flatMap(new Function<Boolean, SingleSource<? extends String>>() {
                                        @Override
                                        public SingleSource<String> apply(Boolean success) {
                                            // A false link result becomes an error, so the chain
                                            // stops before completing the login.
                                            if (success) {
                                                return Single.just(accessToken);
                                            } else {
                                                return Single.error(new UnknownError(getString(R.string.error_link_social_accounts)));
                                            }
                                        }
                                    });
                        }
                    }).flatMap(new Function<String, SingleSource<String>>() {
                @Override
                public SingleSource<String> apply(String accessToken) {
                    // Completion uses the traditional sign-in token, not the social one.
                    return LoginHelper.getCompleteLoginSingle(mApiClient, Single.just(accessToken), email);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String accessToken) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // Unverified accounts go to the second-layout verify screen with the login
                    // token and email. Other errors, including a wrong password or a failed link,
                    // show incorrect details and allow another try.
                    if (throwable instanceof ValidationRequiredException) {
                        ValidationRequiredException validationException =
                                (ValidationRequiredException) throwable;
                        Intent intent = VerifyActivity.newSecondLayoutIntent(
                                MissingEmailActivity.this,
                                validationException.loginToken,
                                validationException.email);
                        startActivityForResult(intent, RC_VALIDATE);
                    } else {
                        Log.e(TAG, "Error linking accounts: " + throwable.getMessage());

                        showLoading(false);
                        btnNext.setEnabled(true);
                        txtPassword.setError(getString(R.string.incorrect_details));
                    }
                }
            }));
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes any request still running so its callbacks do not touch a finished activity.
        mDisposables.clear();
        super.onDestroy();
    }

    public void whyPressed(View view) {
        new AccountExplanationFragment().show(getSupportFragmentManager(), null);
    }

    /**
     * Shows or hides the spinner and overlay together. Raising the overlay first and then the bar
     * leaves the bar on top.
     */
    private void showLoading(boolean flag) {
        int visibility = flag ? View.VISIBLE : View.GONE;

        mProgressBar.setVisibility(visibility);
        mProgressOverlay.setVisibility(visibility);

        if (flag) {
            mProgressOverlay.bringToFront();
            mProgressBar.bringToFront();
        }
    }

    /**
     * Turns the screen into the merge form: email locked, password shown, Next relabelled to sign
     * in, and the flag set so the next press takes the linking branch.
     */
    private void showPasswordCapture() {
        showLoading(false);
        showingCollectPassword = true;
        lblHeading.setText(getString(R.string.account_sbs_already_exist));
        lblBody.setVisibility(View.VISIBLE);
        txtPassword.setVisibility(View.VISIBLE);
        btnNext.setText(getString(R.string.sign_in));

        lblToolbar.setText(getString(R.string.merge_account));
        btnCancel.setVisibility(View.VISIBLE);
        txtEmail.getEditText().setEnabled(false);

        //remove extra spacing on page
        View layoutResend = findViewById(R.id.layout_resend);
        // Setting the resend layout's height to zero removes its space without changing its
        // visibility.
        layoutResend.getLayoutParams().height = 0;
    }

    /**
     * Used only as an internal signal that the email already has an account.
     */
    private class NeedToSignInException extends Exception {

        NeedToSignInException() {
            super("Existing account, need to merge");
        }
    }
}
