/*
 * Shows the terms screen and returns the user's choice to its caller. onCreate fills the
 * fine-print label with linked HTML. Then, only if the terms box is present and visible, it
 * fetches the "tc" policy and renders it there as scrollable text. agree and disagree end the
 * activity with RESULT_OK or RESULT_CANCELED.
 */
package com.raltalin.ondemand.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

public class AgreeToTermsActivity extends AppCompatActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, AgreeToTermsActivity.class);
    }

    private SBSApiClient mSBSApiClient = ApiProvider.getSBSApiClient();
    private Disposable mTermsDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agree_to_terms);
        TextView lblFinePrint = findViewById(R.id.lbl_finePrint);
        lblFinePrint.setText(Html.fromHtml(getString(R.string.sbslogin_fineprint)));
        int textColour = ContextCompat.getColor(this, R.color.sbslogin_heading_text);
        lblFinePrint.setMovementMethod(LinkMovementMethod.getInstance());
        lblFinePrint.setLinkTextColor(textColour);

        final TextView lblTerms = findViewById(R.id.lbl_terms);
        // If the terms box is missing or hidden, no request is made and mTermsDisposable stays
        // null, which is why onDestroy checks for null.
        if (lblTerms == null || lblTerms.getVisibility() != View.VISIBLE) {
            return;
        }

        // Load up the Terms into the box
        mTermsDisposable = mSBSApiClient.displayPolicy("tc").toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // responseBody.string() reads the whole body as text, which is then parsed
                        // as HTML into formatted text.
                        Spanned terms = Html.fromHtml(responseBody.string());
                        lblTerms.setText(terms);
                        // ScrollingMovementMethod lets the label scroll its own text when the
                        // terms are longer than the box.
                        lblTerms.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // getMessage can return null, so String.valueOf turns it into text. The
                        // failure is only logged, and the terms box keeps its layout text.
                        Log.e("GetPolicy", String.valueOf(throwable.getMessage()), throwable);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mTermsDisposable != null) {
            // Disposing cancels a pending fetch so that its callback does not write to the views
            // of a destroyed activity.
            mTermsDisposable.dispose();
        }
    }

    public void agree(View view) {
        // The launching activity reads RESULT_OK as agreement; disagree sends RESULT_CANCELED
        // instead.
        setResult(RESULT_OK);
        finish();
    }

    public void disagree(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
