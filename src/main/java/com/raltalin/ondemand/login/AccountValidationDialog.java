/*
 * Validates an account with a code and reports the outcome in a dialog. newInstance stores the
 * code in the arguments, onCreate reads it back and fetches the shared API client, and
 * onCreateView sends the request while a "validating" panel is shown. When a result arrives the
 * panel switches to a status panel showing either the server's message or a connection error. The
 * OK button runs the callback given to setOnSuccess and then dismisses. The subscription lives
 * from onCreateView to onDestroyView.
 */
package com.raltalin.ondemand.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.AbstractMap;

public class AccountValidationDialog extends DialogFragment {

    public static final String BROADCAST_VALIDATED = "sbslogin.broadcast.accountvalidated";

    private static final String EXTRA_CODE = "sbslogin.code";

    /**
     * The code goes into the arguments bundle rather than a field so that it survives the fragment
     * being recreated by the system.
     */
    public static AccountValidationDialog newInstance(String code) {
        AccountValidationDialog dialog = new AccountValidationDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_CODE, code);
        dialog.setArguments(args);
        return dialog;
    }

    private SBSApiClient mApiClient;

    /**
     * Starts empty and is replaced only when arguments exist; otherwise the request is sent with
     * this default.
     */
    private String mCode = "";
    private View mLayoutValidating;
    private View mLayoutValidated;
    private Runnable mOnSuccess;
    private Disposable mValidation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApiClient = ApiProvider.getSBSApiClient();

        if (getArguments() != null) {
            mCode = getArguments().getString(EXTRA_CODE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sbslogin_layout_validate, container, false);

        mLayoutValidating = view.findViewById(R.id.layout_validating);
        mLayoutValidated = view.findViewById(R.id.layout_validated);

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs on OK after a successful validation; a failed one drops the callback.
                if (mOnSuccess != null) {
                    mOnSuccess.run();
                }
                getDialog().dismiss();
            }
        });

        // The view starts in the validating state, and both result callbacks swap the two panels.
        mLayoutValidating.setVisibility(View.VISIBLE);
        mLayoutValidated.setVisibility(View.GONE);

        final TextView lblStatus = view.findViewById(R.id.lbl_status);

        // Results are observed on the main thread because both callbacks touch views. A new
        // request is made each time the view is created, for example when the view is destroyed
        // and then rebuilt.
        mValidation = mApiClient.validateAccount(mCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AbstractMap<String, Object>>() {
                    @Override
                    public void accept(AbstractMap<String, Object> resp) {
                        mLayoutValidating.setVisibility(View.GONE);
                        mLayoutValidated.setVisibility(View.VISIBLE);
                        // The success text comes from the "message" entry of the response map,
                        // cast to String.
                        lblStatus.setText((String)resp.get("message"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Clearing the callback means that pressing OK after a failure only closes
                        // the dialog.
                        mOnSuccess = null;
                        mLayoutValidating.setVisibility(View.GONE);
                        mLayoutValidated.setVisibility(View.VISIBLE);
                        lblStatus.setText(getString(R.string.could_not_connect));
                    }
                });


        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposing stops a pending request from updating views that are being torn down. Setting
        // the field to null keeps it from being disposed a second time.
        if (mValidation != null) {
            mValidation.dispose();
            mValidation = null;
        }
        super.onDestroyView();
    }

    /**
     * Takes effect only if set before OK is pressed; a failed validation clears it again.
     */
    public void setOnSuccess(Runnable onSuccess) {
        mOnSuccess = onSuccess;
    }

}
