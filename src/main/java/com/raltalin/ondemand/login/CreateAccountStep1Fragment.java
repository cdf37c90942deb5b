/*
 * First sign-up page, with first- and last-name fields. Each text change is pushed to the host
 * activity through the listener interface, and each field's validator shows a required-name
 * message. The host must implement that interface, as onAttach enforces. The fields are refilled
 * from the host every time the view is created, so entered names survive the pager rebuilding this
 * page.
 */
package com.raltalin.ondemand.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.reactivex.functions.Function;

public class CreateAccountStep1Fragment extends Fragment {
    private OnFragmentInteractionListener mListener;

    public CreateAccountStep1Fragment() {
        // Required empty public constructor
    }

    public static CreateAccountStep1Fragment newInstance() {
        CreateAccountStep1Fragment fragment = new CreateAccountStep1Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting the context here lets the fields call the activity directly. A host that lacks
        // the interface fails at attach time rather than on first input.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup mView = (ViewGroup) inflater.inflate(R.layout.fragment_create_account_step1, container, false);

        final SBSInputField txtFirstname = mView.findViewById(R.id.txt_firstname);
        final SBSInputField txtLastname = mView.findViewById(R.id.txt_lastname);

        txtFirstname.setListener(new SBSInputField.Listener() {
            @Override
            public void onTextChanged(String value) {
                // Every change is forwarded. The activity may then unlock or lock page 2 and
                // update the Next button.
                mListener.setFirstName(value);
            }

            @Override
            public void actionClicked() {

            }

            @Override
            public String analyticsPageName() {
                return "createacc1";
            }
        });
        txtFirstname.setValidator(new Function<String, Boolean>() {

            @Override
            public Boolean apply(String firstname) {

                // Rejects null, empty and whitespace-only names: "  " becomes "" once the
                // whitespace is stripped, so it fails, while " Ann " passes.
                if (!TextUtils.isEmpty(firstname) && firstname.replaceAll("\\s+", "").length() > 0) {
                    return true;
                }

                return false;

            }
        }, getString(R.string.first_name_required));

        txtLastname.setListener(new SBSInputField.Listener() {
            @Override
            public void onTextChanged(String value) {
                mListener.setLastName(value);
            }

            @Override
            public void actionClicked() {

            }

            @Override
            public String analyticsPageName() {
                return "createacc1";
            }
        });

        txtLastname.setValidator(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String lastname) {

                if (!TextUtils.isEmpty(lastname) && lastname.replaceAll("\\s+", "").length() > 0) {
                    return true;
                }

                return false;
            }
        }, getString(R.string.last_name_required));

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.hideKeyboard();
            }
        });

        // Restores names stored in the activity, because the state adapter may have destroyed this
        // view while the data lived on.
        txtFirstname.setText(mListener.getFirstName());
        txtLastname.setText(mListener.getLastName());

        // Logs a page view each time the view is built, not only on the first visit.
        LoginAnalytics.trackState("create-account:step-1", "create-account", "step-1", true);


        return mView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment holds no reference to the activity after it leaves.
        mListener = null;
    }

    /**
     * Lets this page read and write the shared names, and hide the keyboard, through its host.
     */
    public interface OnFragmentInteractionListener {
        void setFirstName(String value);
        String getFirstName();
        void setLastName(String value);
        String getLastName();
        void hideKeyboard();
    }
}
