/*
 * Lets a signed-in user supply the profile details the server reported as missing, then completes
 * the login and hands the resulting token back to the activity that started it. The hosted
 * CreateAccountStep3Fragment stores the user's choices through the listener setters, which keep
 * them in plain fields. nextClicked reads those fields, posts the profile update, chains the
 * complete-login call and finishes with RESULT_OK and the token. Closing finishes with
 * RESULT_CANCELED, and onDestroy disposes any request still running.
 */
package com.raltalin.ondemand.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfileUpdateActivity extends LoginBaseActivity implements CreateAccountStep3Fragment.OnFragmentInteractionListener {

    public static final String TAG = "UPDATE_PROFILE";

    /**
     * Input key for the token; the result token goes under EXTRA_ACCESS_CODE, which differs from
     * this key only in letter case, so the two are separate keys.
     */
    public static final String EXTRA_ACCESS_TOKEN = "accessToken";
    public static final String EXTRA_MISSING = "missing";
    public static final String EXTRA_ACCESS_CODE = "accesstoken";

    private View mProgressBar;
    private View mProgressOverlay;
    private String mAccessToken;
    /**
     * Field names the server reported as missing; "gender" and "birthday" decide which values
     * nextClicked requires before sending.
     */
    private ArrayList<String> mMissing;
    private String mGender;
    private String mYearOfBirth;
    private Disposable mUpdateDisposable;

    /**
     * Builds the launch intent carrying the token and the missing-field list that onCreate reads
     * back.
     */
    public static Intent newIntent(Context context, String accessToken, ArrayList<String> missing) {
        Intent intent = new Intent(context, ProfileUpdateActivity.class);
        intent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
        intent.putStringArrayListExtra(EXTRA_MISSING, missing);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update);

        mProgressBar = findViewById(R.id.progress_bar);
        mProgressOverlay = findViewById(R.id.progress_overlay);

        mAccessToken = getIntent().getStringExtra(EXTRA_ACCESS_TOKEN);
        mMissing = getIntent().getStringArrayListExtra(EXTRA_MISSING);
        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            CreateAccountStep3Fragment fragment = CreateAccountStep3Fragment.newInstance(mMissing);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_fragment, fragment).commit();
        }
        Button why = findViewById(R.id.btn_why);
        // Adds the underline flag while keeping the button's existing paint flags.
        why.setPaintFlags(why.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public void closePressed(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public String getBirthYear() {
        return mYearOfBirth;
    }

    @Override
    public String getGender() {
        return mGender;
    }

    @Override
    public void setGender(String gender) {
        mGender = gender;
    }

    @Override
    public String getSubstituteDetailText() {
        return getString(R.string.social_details_explanation);
    }

    /**
     * Click handler that sends the collected profile values and, on success, turns the access
     * token into a completed login token.
     */
    public void nextClicked(View view) {
        final SBSApiClient apiClient = ApiProvider.getSBSApiClient();

        // A required value that is still unset makes the click do nothing, with no request and no
        // message.
        if (mMissing.contains("gender") && mGender == null)
            return;
        if (mMissing.contains("birthday") && mYearOfBirth == null)
            return;

        // Retrofit subscribes the call on the io scheduler; observeOn moves results back to the
        // main thread for the view and finish calls.
        mUpdateDisposable = apiClient.profileUpdate(mAccessToken, mGender, mYearOfBirth, true)
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    // Runs on the thread that subscribes, which is the main thread here because
                    // this is a click handler.
                    showLoading(true);
                }
            })
            .flatMap(new Function<HashMap<String, Object>, SingleSource<String>>() {
                @Override
                public SingleSource<String> apply(HashMap<String, Object> map) throws Exception {
                    // The update response map is ignored; only success matters before the
                    // complete-login step runs with the same access token.
                    return LoginHelper.getCompleteLoginSingle(apiClient, Single.just(mAccessToken), null);
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<String>() {
                @Override
                public void accept(String completeToken) throws Exception {
                    // Everything is done and in place
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_ACCESS_CODE, completeToken);
                    // The loading overlay is left visible on success because the activity finishes
                    // straight away.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Hides the overlay so the user can try again after dismissing the dialog.
                    showLoading(false);
                    Log.e(TAG, "Could not create account: " + throwable.getMessage());
                    new AlertDialog.Builder(ProfileUpdateActivity.this)
                            .setTitle(getString(R.string.sorry))
                            .setMessage(getString(R.string.error_try_again))
                            .create()
                            .show();
                }
            });
    }

    @Override
    public void setYearOfBirth(String year) {
        mYearOfBirth = year;
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the callbacks from touching a destroyed activity if the request is still
        // in flight.
        if (mUpdateDisposable != null) {
            mUpdateDisposable.dispose();
        }
        super.onDestroy();
    }

    public void whyPressed(View view) {
        DialogFragment details = new PersonalDetailsExplanationFragment();
        details.show(getSupportFragmentManager(), null);
    }

    private void showLoading(boolean loading) {
        int visibility = loading ? View.VISIBLE : View.GONE;
        mProgressBar.setVisibility(visibility);
        mProgressOverlay.setVisibility(visibility);
        // The overlay is raised first and the bar second, so the bar ends up drawn above the
        // overlay.
        mProgressOverlay.bringToFront();
        mProgressBar.bringToFront();
    }
}
