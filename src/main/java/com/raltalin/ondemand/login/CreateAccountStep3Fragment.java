package com.raltalin.ondemand.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Third step of the account creation flow.
 */
public class CreateAccountStep3Fragment extends Fragment {

    /**
     * Argument key for a list naming which detail sections to show, using "gender" and "birthday".
     */
    private static final String EXTRA_MISSING = "missing";
    /**
     * Stored for the last gender option whatever its displayed label; setGenderDisplay maps it
     * back to that label.
     */
    private static final String NONE_OF_THE_ABOVE = "None of the above";

    /**
     * A general callback interface for interacting with the {@code Activity} that hosts this {@code Fragment}.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called from this {@code Fragment} to store the supplied year of birth.
         *
         * @param yearOfBirth the year of birth
         */
        void setYearOfBirth(String yearOfBirth);

        /**
         * Called from this {@code Fragment} to store the supplied gender.
         *
         * @param gender the gender
         */
        void setGender(String gender);

        /**
         * Called from this {@code Fragment} to request the hosting {@code Activity} provides a year of birth.
         *
         * @return a birth year supplied by the {@code Activity}
         */
        String getBirthYear();

        /**
         * Called from this {@code Fragment} to request the hosting {@code Activity} provides a gender.
         *
         * @return a gender supplied by the {@code Activity}
         */
        String getGender();

        /**
         * Called from this {@code Fragment} to request the hosting {@code Activity} provides a fineprint.
         *
         * @return a fineprint supplied by the {@code Activity}
         */
        String getSubstituteDetailText();
    }

    private OnFragmentInteractionListener mListener;
    /**
     * Loaded in onCreateView. Its last entry must be the "none of the above" option, because the
     * index checks below depend on that.
     */
    private String[] genderOptionList;
    private Button mBtnYear;
    private Button mBtnGender;
    private View mBirthTick;
    private View mGenderTick;

    public CreateAccountStep3Fragment() {
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of {@code CreateAccountStep3Fragment}
     */
    static CreateAccountStep3Fragment newInstance() {
        CreateAccountStep3Fragment fragment = new CreateAccountStep3Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @param missingArray requests to display missing detail fields
     * @return A new instance of {@code CreateAccountStep3Fragment}
     */
    static CreateAccountStep3Fragment newInstance(@NonNull ArrayList<String> missingArray) {
        // Sections named in missingArray are shown and the others hidden.
        CreateAccountStep3Fragment fragment = new CreateAccountStep3Fragment();
        Bundle args = new Bundle();
        args.putStringArrayList(EXTRA_MISSING, missingArray);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_create_account_step3, container, false);

        // 116 years counting down from 2016: index 0 is "2016" and index 115 is "1901".
        // Locale.ENGLISH keeps the digits ASCII on any device locale.
        final String[] yearList = new String[116];
        for (int i = 0; i < yearList.length; i++) {
            yearList[i] = String.format(Locale.ENGLISH, "%d", 2016 - i);
        }

        Resources res = getResources();
        genderOptionList = res.getStringArray(R.array.gender_options);

        final ArrayAdapter<String> yearListAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, yearList);

        final ArrayAdapter<String> genderListAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, genderOptionList);

        mBtnYear = (Button) rootView.findViewById(R.id.btn_year);
        mBirthTick = rootView.findViewById(R.id.img_tick_birth);

        mBtnYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getResources().getString(R.string.birth_year_title));

                builder.setAdapter(yearListAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // The button shows the year alone, while the stored value is a full date
                        // such as "1990-12-31".
                        setBirthDisplay(yearList[item]);

                        // Anchor day on 31st Dec of chosen year
                        mListener.setYearOfBirth(yearList[item] + "-12-31");
                    }

                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });



        mBtnGender = (Button) rootView.findViewById(R.id.btn_gender);
        mGenderTick = rootView.findViewById(R.id.img_tick_gender);

        mBtnGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getResources().getString(R.string.gender));

                builder.setAdapter(genderListAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        setGenderDisplay(genderOptionList[item]);
                        // The last option is stored as NONE_OF_THE_ABOVE instead of its displayed
                        // label.
                        if (item == genderOptionList.length-1) {
                            mListener.setGender(NONE_OF_THE_ABOVE);
                        } else {
                            mListener.setGender(genderOptionList[item]);
                        }
                    }

                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        String subst = mListener.getSubstituteDetailText();
        TextView detailView = (TextView)rootView.findViewById(R.id.lbl_detail);

        // Null selects the default fineprint, whose HTML links are made tappable; supplied text is
        // shown as plain text.
        if(subst == null) {
            detailView.setText(Html.fromHtml(getString(R.string.sbslogin_fineprint)));
            detailView.setMovementMethod(LinkMovementMethod.getInstance());
            detailView.setLinkTextColor(ContextCompat.getColor(detailView.getContext(), R.color.sbslogin_detail_text));
        } else {
            detailView.setText(subst);
            // setHyphenationFrequency exists only from API 23 (M).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                detailView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
            }
        }

        // Adjust visibility of detail text fields
        Bundle bundle = getArguments();
        // Both factories set arguments, so the bundle is non-null for instances made through them.
        // Without a list, both sections keep the visibility set in the layout.
        ArrayList<String> missingArray = bundle.getStringArrayList(EXTRA_MISSING);
        if(missingArray != null) {
            int gender = missingArray.contains("gender") ? View.VISIBLE : View.GONE;
            rootView.findViewById(R.id.layout_gender).setVisibility(gender);
            int dob = missingArray.contains("birthday") ? View.VISIBLE : View.GONE;
            rootView.findViewById(R.id.layout_birthyear).setVisibility(dob);
        }

        // Shows values the host already holds, so returning to this step keeps earlier choices.
        // This must run after the buttons and ticks are bound above.
        setBirthDisplay(mListener.getBirthYear());
        setGenderDisplay(mListener.getGender());

        LoginAnalytics.trackState("create-account:step-3", "create-account", "step-3");

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Null leaves the button unchanged; "1990-12-31" and "1990" both display "1990".
     */
    private void setBirthDisplay(String birthYear) {
        if (birthYear == null) {
            return;
        }
        String trimBirthYear = birthYear;
        if (birthYear.contains("-")) {
            String[] splitYear = birthYear.split("-");
            trimBirthYear = splitYear[0];
        }

        mBtnYear.setText(trimBirthYear);
        mBtnYear.setTextColor(ContextCompat.getColor(mBtnYear.getContext(), R.color.sbslogin_heading_text));
        mBirthTick.setVisibility(View.VISIBLE);
    }

    /**
     * Null leaves the button unchanged; any value other than NONE_OF_THE_ABOVE is displayed
     * exactly as stored.
     */
    private void setGenderDisplay(String gender) {
        if (gender == null) {
            return;
        }
        mGenderTick.setVisibility(View.VISIBLE);

        if (gender.equals(NONE_OF_THE_ABOVE)) {
            mBtnGender.setText(genderOptionList[genderOptionList.length - 1]);
        } else {
            mBtnGender.setText(gender);
        }

        mBtnGender.setTextColor(ContextCompat.getColor(mBtnYear.getContext(), R.color.sbslogin_heading_text));
    }
}
