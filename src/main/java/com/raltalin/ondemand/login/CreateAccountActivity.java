/*
 * Runs a three-page sign-up wizard. Each step fragment calls back into this activity's setters,
 * which write into one shared CreateAccountData, refresh the pager and re-check the Next button.
 * In restricted mode the pager adapter exposes only as many pages as the data has unlocked, so
 * swiping cannot skip an incomplete step. On the last page, Next submits the data through the API
 * client and then opens the verification screen for a result, which this activity passes back as
 * its own result. Back steps to the previous page, or cancels the flow from the first page.
 */
package com.raltalin.ondemand.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class CreateAccountActivity extends LoginBaseActivity
        implements CreateAccountStep1Fragment.OnFragmentInteractionListener,
        CreateAccountStep2Fragment.OnFragmentInteractionListener,
        CreateAccountStep3Fragment.OnFragmentInteractionListener {

    static final String EXTRA_ACCESS_TOKEN = "accesstoken";
    static final int REQUEST_CODE_VERIFY = 1;

    private static final String TAG = "SBSLogin.CreateAccount";

    private SBSApiClient mApiClient = ApiProvider.getSBSApiClient();
    private CreateAccountData mCreateAccountData = new CreateAccountData();

    private ViewPager mViewPager;
    private ProgressBar mProgressBar;
    private TextView txtStep;
    private Button btnNext;
    private ImageButton btnBack;
    /**
     * Kept so onDestroy can cancel a registration request that is still in flight.
     */
    private Disposable mRegisterDisposable;

    public static Intent newIntent(Context context) {
        return new Intent(context, CreateAccountActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);


        mViewPager = findViewById(R.id.view_pager);
        mProgressBar = findViewById(R.id.progress_bar);
        txtStep = findViewById(R.id.txt_step);
        btnNext = findViewById(R.id.btn_next);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        Button btnBottom = findViewById(R.id.btn_bottom);
        btnBack = findViewById(R.id.btn_back);
        btnBottom.setPaintFlags(btnBottom.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page attached from any position, so moving
        // between steps does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The pager index is zero-based and the step is one-based: index 2 gives step 3,
                // the last page, where Next becomes the create-account button.
                int step = i + 1;
                // Animated setProgress exists only from API 24, so older devices jump without
                // animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mProgressBar.setProgress(step, true);
                } else {
                    mProgressBar.setProgress(step);
                }
                updateStepText();
                updateNextEnabled();

                if (step < 3) {
                    btnNext.setText(getString(R.string.next));
                    btnNext.setBackgroundResource(R.drawable.next_button_background);
                    btnNext.setTextColor(ContextCompat.getColor(btnNext.getContext(), R.color.sbslogin_nextbutton_text_color));
                } else {
                    btnNext.setText(getString(R.string.create_account));
                    btnNext.setBackgroundResource(R.drawable.primary_button_background);
                    btnNext.setTextColor(ContextCompat.getColor(btnNext.getContext(), R.color.sbslogin_white));
                }

                // The first page shows a close icon because back there cancels the whole flow
                // instead of going to a previous page.
                if (i == 0) {
                   btnBack.setImageResource(R.drawable.ic_close_black);
                } else {
                    btnBack.setImageResource(R.drawable.ic_back_black);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // With autoRefresh set to false, the tabs do not rebuild every time a setter calls
        // notifyDataSetChanged.
        tabLayout.setupWithViewPager(mViewPager, false);
        // Turning on restriction calls notifyDataSetChanged, which shrinks the count to the pages
        // unlocked so far. That is 1 at start, because no names are entered yet.
        adapter.setRestrictedScroll(true);

        findViewById(R.id.parent_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        // onPageSelected does not fire for the starting page, so the step label and Next state are
        // set here once.
        updateStepText();
        updateNextEnabled();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_VERIFY) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                // Forwards the verification screen's token under this activity's own extra key,
                // for the caller to read.
                intent.putExtra(EXTRA_ACCESS_TOKEN, data.getStringExtra("accesstoken"));
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Any non-OK verification result, including backing out of it, cancels sign-up as
                // a whole.
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mRegisterDisposable != null) {
            mRegisterDisposable.dispose();
        }
        super.onDestroy();
    }

    public void closePressed(View view) {
       onBackPressed();
    }

    @Override
    public String getBirthYear() {
        return mCreateAccountData.yearOfBirth;
    }

    @Override
    public String getSubstituteDetailText() {
        return null;
    }

    @Override
    public String getFirstName() {
        return mCreateAccountData.firstName;
    }

    @Override
    public void setFirstName(String firstName) {
        // Every setter follows the same three steps: store the value, notify the adapter so the
        // restricted page count can grow or shrink, then re-evaluate Next.
        mCreateAccountData.firstName = firstName;
        mViewPager.getAdapter().notifyDataSetChanged();
        updateNextEnabled();
    }

    @Override
    public String getGender() {
        return mCreateAccountData.gender;
    }

    @Override
    public void setGender(String gender) {
        mCreateAccountData.gender = gender;
        mViewPager.getAdapter().notifyDataSetChanged();
        updateNextEnabled();

    }

    @Override
    public String getLastName() {
        return mCreateAccountData.lastName;
    }

    @Override
    public void setLastName(String lastName) {
        mCreateAccountData.lastName = lastName;
        mViewPager.getAdapter().notifyDataSetChanged();
        updateNextEnabled();

    }

    @Override
    public String getPregeneratedDisplayName() {
        // A stored display name wins. Otherwise a new one is built on each call from the first
        // name, the last name's initial and a random 0–9998, e.g. Ann, Lee and 42 give "AnnL42".
        // The last name must be non-empty for charAt(0).
        if (mCreateAccountData.displayName != null) {
            return mCreateAccountData.displayName;
        } else {
            Random rnd = new Random();
            return String.format(Locale.ENGLISH,"%s%s%d", mCreateAccountData.firstName, mCreateAccountData.lastName.charAt(0), rnd.nextInt(9999));
        }
    }

    @Override
    public void hideKeyboard() {
        // Focus is moved off the input fields before the soft keyboard is hidden.
        findViewById(R.id.parent_frame).requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
        }
    }

    public void nextClicked(final View view) {

        // Pages before the third only advance. The last page submits, but only once section 3
        // (birth year and gender) is complete.
        if (mViewPager.getCurrentItem() < mCreateAccountData.getTotalPages() - 1) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            updateNextEnabled();
        } else if (mCreateAccountData.getSection3Complete()) {
            showLoading(true);
            mApiClient.registerAccount(mCreateAccountData).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HashMap<String, Object>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Disabling the button here stops repeated taps from starting a second
                    // registration while one is pending.
                    mRegisterDisposable = d;
                    view.setEnabled(false);
                }

                @Override
                public void onSuccess(HashMap<String, Object> stringObjectHashMap) {
                    Log.d(TAG, "Created account");
                    // On success the loading overlay stays up, and verification starts with the
                    // entered email and password. Its result arrives in onActivityResult.
                    Intent intent = VerifyActivity.newIntent(CreateAccountActivity.this, mCreateAccountData.emailAddress, mCreateAccountData.password);
                    startActivityForResult(intent, REQUEST_CODE_VERIFY);
                }

                @Override
                public void onError(Throwable e) {
                    showLoading(false);
                    Log.e(TAG, "Could not create account: " + e.getMessage());
                    new AlertDialog.Builder(CreateAccountActivity.this)
                            .setTitle(getString(R.string.sorry))
                            .setMessage(getString(R.string.error_creating_account_try_again))
                            .create().show();
                    // The button is re-enabled only on failure, so the user can retry after the
                    // dialog.
                    view.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        } else {
            // Only leaving from the first page is tracked as an exit.
            LoginAnalytics.trackActionLogin("createAccountExit", "email");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void setDisplayName(String displayName) {
        mCreateAccountData.displayName = displayName;
        mViewPager.getAdapter().notifyDataSetChanged();
        updateNextEnabled();
    }

    @Override
    public void setEmail(String email) {
        mCreateAccountData.emailAddress = email;
        mViewPager.getAdapter().notifyDataSetChanged();
        updateNextEnabled();
    }

    @Override
    public void setPassword(String password) {
        mCreateAccountData.password = password;
        mViewPager.getAdapter().notifyDataSetChanged();
        updateNextEnabled();
    }

    @Override
    public void setYearOfBirth(String year) {
        mCreateAccountData.yearOfBirth = year;
        mViewPager.getAdapter().notifyDataSetChanged();
        updateNextEnabled();
    }

    public void whyPressed(View view) {
        AccountExplanationFragment f = new AccountExplanationFragment();
        f.show(getSupportFragmentManager(), null);
        LoginAnalytics.trackActionLogin("loginInfoClick", "email");
    }

    /**
     * The overlay is raised before the spinner, so the spinner ends up above the overlay, which
     * covers the content.
     */
    private void showLoading(boolean visible) {
        View progress = findViewById(R.id.loading_progress_bar);
        View overlay = findViewById(R.id.progress_overlay);

        progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        overlay.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (visible) {
            overlay.bringToFront();
            progress.bringToFront();
        }
    }

    private void updateNextEnabled() {
        // Starts disabled and dimmed, then enables Next in either of two cases. On page 0 with
        // only page 1 unlocked (count 1), 0 < 0 fails and section 3 is incomplete, so it stays
        // off. Once both names are filled, count becomes 2 and 0 < 1 enables it.
        btnNext.setAlpha(0.3f);
        btnNext.setClickable(false);

        if (mViewPager.getCurrentItem() < mViewPager.getAdapter().getCount() - 1) {
            btnNext.setAlpha(1.0f);
            btnNext.setClickable(true);
        } else if (mCreateAccountData.getSection3Complete()) {
            btnNext.setAlpha(1.0f);
            btnNext.setClickable(true);
        }
    }

    /**
     * Shows the current step against the fixed total of three, not the unlocked count, e.g. index
     * 1 gives step 2 of 3 in two colours.
     */
    private void updateStepText() {
        int pageNo = mViewPager.getCurrentItem() + 1;
        String step = getResources().getString(R.string.step);
        txtStep.setText(Html.fromHtml(String.format(
                Locale.getDefault(),
                "<b><font color=\"#1B2024\">" + step + " %d</font><font color=\"#9FA9B3\">/%d</font></b>",
                pageNo,
                mCreateAccountData.getTotalPages())));
    }

    /**
     * A state adapter, so pages may be destroyed and recreated, and fragments refill their fields
     * from the activity.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {

        private boolean restrictedScroll = false;
        
        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Restricted mode shows only the unlocked pages. Unrestricted mode shows all three.
            if (restrictedScroll) {
                return mCreateAccountData.getPageCount();
            } else {
                return mCreateAccountData.getTotalPages();
            }
        }

        @Override
        public Fragment getItem(int i) {
            switch(i) {
                case 0:
                    return CreateAccountStep1Fragment.newInstance();
                case 1:
                    return CreateAccountStep2Fragment.newInstance();
                case 2:
                    return CreateAccountStep3Fragment.newInstance();
                default:
                    // Only indices 0 to 2 map to a step. The count never exceeds 3, so any other
                    // index is an error.
                    throw new IllegalStateException("Shouldn't be able to get more than 3 pages");
            }
        }

        public boolean isRestrictedScroll() {
            return restrictedScroll;
        }

        void setRestrictedScroll(boolean restrictedScroll) {
            this.restrictedScroll = restrictedScroll;
            notifyDataSetChanged();
        }
    }
}
