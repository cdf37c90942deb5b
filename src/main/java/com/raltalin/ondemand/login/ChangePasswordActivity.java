/*
 * Lets a user set a new password using a reset code taken from the "code" query parameter of the
 * launching intent's data URI. The input field is checked as the user types, and the reset button
 * is enabled only for an acceptable password. resetPassword then sends the code and the password,
 * showing a progress overlay while the call runs. A true "status" in the reply brings up a success
 * dialog whose OK closes the activity; a false status or a failed call shows a retry error on the
 * field.
 */
package com.raltalin.ondemand.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.AbstractMap;

public class ChangePasswordActivity extends LoginBaseActivity {

    private SBSApiClient mApiClient = ApiProvider.getSBSApiClient();

    private SBSInputField txtPassword;

    private String mResetCode;

    private Disposable mChangePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);

        txtPassword = findViewById(R.id.txt_password);
        // The code arrives in the URI that started the activity; for example, a link ending in
        // ?code=abc gives "abc".
        mResetCode = getIntent().getData().getQueryParameter("code");
        if (mResetCode == null) {
            Log.e("ChangePassword", "No code passed in");
            finish();
        }

        // Uses the same rule as the button check below, paired with the message text for a
        // rejected password.
        txtPassword.setValidator(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String text) {
                return passwordValid(text);
            }
        }, getString(R.string.minimum_char_password));

        // The button is disabled from the start so that an empty field can't be submitted.
        // onTextChanged re-enables it only when passwordValid passes.
        findViewById(R.id.btn_reset_password).setEnabled(false);
        txtPassword.setListener(new SBSInputField.Listener() {
            @Override
            public void actionClicked() {

            }

            @Override
            public void onTextChanged(String text) {
                findViewById(R.id.btn_reset_password).setEnabled(passwordValid(text));
            }

            @Override
            public String analyticsPageName() {
                return "changepassword";
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing a running request keeps its callbacks from touching the views of a destroyed
        // activity.
        if (mChangePassword != null && !mChangePassword.isDisposed()) {
            mChangePassword.dispose();
        }
    }

    public void close(View view) {
        finish();
    }

    public void resetPassword(View view) {

        // The request starts on subscribe, and results come back on the main thread so the
        // callbacks can update views.
        mChangePassword = mApiClient.changePassword(mResetCode, txtPassword.getText().toString())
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
                        // Runs after success, error or disposal, so the overlay shown in
                        // doOnSubscribe is hidden again in every case.
                        findViewById(R.id.progress_bar).setVisibility(View.GONE);
                        findViewById(R.id.progress_overlay).setVisibility(View.GONE);
                    }
                })
                .subscribe(new Consumer<AbstractMap<String, Object>>() {
                    @Override
                    public void accept(AbstractMap<String, Object> resp) {
                        // The reply's "status" entry decides the outcome: it is cast and unboxed
                        // to choose between the success dialog and the field error.
                        Boolean status = (Boolean)resp.get("status");
                        if (status) {
                            new AlertDialog.Builder(ChangePasswordActivity.this)
                                    .setTitle(getString(R.string.success))
                                    .setMessage(getString(R.string.password_has_been_changed))
                                    .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The activity closes only after the user acknowledges
                                            // the dialog.
                                            finish();
                                        }
                                    })
                                    .create().show();
                        } else {
                            txtPassword.setError(getString(R.string.error_try_again));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Network or server failures show the same error as a false status, so the
                        // user sees a single retry message.
                        txtPassword.setError(getString(R.string.error_try_again));
                    }
                });
    }

    /**
     * Accepts text of at least five characters that contains at least one digit. For example,
     * "abc12" passes, "abcdef" fails for lack of a digit, and "ab1" fails for length. Null counts
     * as invalid.
     */
    private boolean passwordValid(String text) {
        if (text == null) {
            return false;
        }
        return text.length() >= 5 && text.matches(".*\\d+.*");
    }
}
