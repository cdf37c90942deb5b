/*
 * Lets the user request a password-reset email: the reset button is enabled only while the email
 * field holds non-whitespace text, and pressing it sends the address through the API client. While
 * the request runs, a progress overlay is shown. A success replaces the form with a confirmation
 * layout that names the address. A 400 response puts an inline error on the field, and any other
 * failure opens a dialog. The two subscriptions are disposed in onDestroy, and the visibility of
 * the second layout decides whether pausing closes the screen.
 */
package com.raltalin.ondemand.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

import retrofit2.HttpException;

public class ForgotPasswordActivity extends LoginBaseActivity {
    public static final String TAG = "SBSLogin-ForgotPassword";

    private ViewGroup layoutFirst;
    private ViewGroup layoutSecond;
    private Button btnResetPassword;

    private TextView lblSecondHeading;
    private SBSInputField mEmailInput;
    /**
     * Subscription to the email field's text changes that toggles the reset button.
     */
    private Disposable mButtonEnabledDisposable;
    /**
     * Holds the latest reset request; each call to resetPassword overwrites it, so onDestroy
     * disposes only the most recent one.
     */
    private Disposable mResetDisposable;

    public static Intent newIntent(Context context) {
        return new Intent(context, ForgotPasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        layoutFirst = findViewById(R.id.layout_first);
        layoutSecond = findViewById(R.id.layout_second);
        btnResetPassword = findViewById(R.id.btn_reset_password);
        lblSecondHeading = findViewById(R.id.lbl_second_layout_heading);


        Button btnBackToSign = findViewById(R.id.btn_backtosign);
        btnBackToSign.setPaintFlags(btnBackToSign.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Must run after the layout fields are assigned, because showFirstLayout reads them; it
        // starts the screen on the form with the confirmation hidden.
        showFirstLayout();

        String body = getString(R.string.sbslogin_verify_body);

        TextView lblContact = findViewById(R.id.lbl_contact);
        // Html.fromHtml renders the markup in the string resource, and LinkMovementMethod makes
        // any links in it clickable.
        lblContact.setText(Html.fromHtml(body));
        lblContact.setMovementMethod(LinkMovementMethod.getInstance());
        lblContact.setLinkTextColor(ContextCompat.getColor(lblContact.getContext(), R.color.sbslogin_detail_text));

        mEmailInput = findViewById(R.id.txt_email);
        EditText txtEmail = mEmailInput.getEditText();

        // The button stays disabled until the text observable first reports a usable value.
        findViewById(R.id.btn_reset_password).setEnabled(false);
        mButtonEnabledDisposable = RxEditText.textChanges(txtEmail)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        // The input counts as usable only if something remains after all
                        // whitespace is stripped: "   " gives length 0 and false, while " a "
                        // gives "a" and true.
                        return !TextUtils.isEmpty(s) && s.replaceAll("\\s+", "").length() > 0;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean enabled) throws Exception {
                        findViewById(R.id.btn_reset_password).setEnabled(enabled);
                    }
                });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Once the confirmation is showing, leaving the screen finishes it, so it is never resumed
        // on the second layout.
        if (layoutSecond.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the text and reset subscriptions so they no longer touch views of a destroyed activity.
        if (mButtonEnabledDisposable != null && !mButtonEnabledDisposable.isDisposed()) {
            mButtonEnabledDisposable.dispose();
        }
        if (mResetDisposable != null && !mResetDisposable.isDisposed()) {
            mResetDisposable.dispose();
        }
    }

    /**
     * Finishes without setting any result.
     */
    public void close(View v) {
        finish();

    }

    public void resetPassword(View v) {
        LoginAnalytics.trackState("password-retrieval", "password-retrieval", "password-retrieval");
        // Clears the error from a previous attempt before sending a new one.
        mEmailInput.setError(null);
        SBSApiClient client = ApiProvider.getSBSApiClient();
        final EditText txtEmail = ((SBSInputField) findViewById(R.id.txt_email)).getEditText();
        final String email = txtEmail.getText().toString();
        // observeOn moves the callbacks below onto the main thread, because they change views.
        mResetDisposable = client.forgotPassword(email)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
                        findViewById(R.id.progress_overlay).setVisibility(View.VISIBLE);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        findViewById(R.id.progress_bar).setVisibility(View.GONE);
                        findViewById(R.id.progress_overlay).setVisibility(View.GONE);
                    }
                })
                .subscribe(new Consumer<HashMap<String, Object>>() {
                    @Override
                    public void accept(HashMap<String, Object> stringObjectHashMap) throws Exception {
                        Log.d(TAG, "Password Reset");
                        showSecondLayout(email);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "Error resetting password: " + throwable.getMessage());
                        // A 400 status is taken to mean the address is unknown and is shown inline
                        // with the email inserted. Every other failure, including non-HTTP errors,
                        // goes to the generic dialog.
                        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 400) {
                            mEmailInput.setError(getString(R.string.unknown_user, email));
                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(ForgotPasswordActivity.this)
                                    .setTitle(getString(R.string.unknown_error))
                                    .setMessage(getString(R.string.reset_password_error_try_again))
                                    .setPositiveButton(getString(android.R.string.ok), null)
                                    .create();
                            if (dialog != null) {
                                dialog.show();
                            }
                        }
                    }
                });
    }

    private void showFirstLayout() {
        layoutFirst.setVisibility(View.VISIBLE);
        layoutSecond.setVisibility(View.GONE);
        btnResetPassword.setVisibility(View.VISIBLE);

    }

    /**
     * Swaps to the confirmation layout and hides the reset button so it cannot be pressed again.
     * The email fills the placeholder of the reset_email_sent format string.
     */
    private void showSecondLayout(String email) {
        layoutFirst.setVisibility(View.GONE);
        layoutSecond.setVisibility(View.VISIBLE);
        btnResetPassword.setVisibility(View.GONE);

        String text = getString(R.string.reset_email_sent, email);
        lblSecondHeading.setText(text);
    }
}
