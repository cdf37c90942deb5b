/*
 * Shows an explanation of display names in a bottom-sheet dialog. onCreateDialog supplies the
 * BottomSheetDialog with its own style, and onCreateView inflates the content into it. That
 * content is three text views filled from HTML string resources with tappable links in one shared
 * color, plus a close button that dismisses the dialog.
 */
package com.raltalin.ondemand.login;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Displays information on chosen display names.
 */
public class DisplayNameFragment extends AppCompatDialogFragment {

    public DisplayNameFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_accountexplanation, container, false);
        TextView detailTextView = rootView.findViewById(R.id.lbl_detail);
        TextView feedbackTextView = rootView.findViewById(R.id.lbl_feedback);
        TextView faqTextVie = rootView.findViewById(R.id.lbl_faqs);

        // Read once and reused as the link color for all three text views.
        int textColor = ContextCompat.getColor(feedbackTextView.getContext(), R.color.sbslogin_detail_text);

        detailTextView.setText(Html.fromHtml(getString(R.string.display_name_information)));
        // Html.fromHtml only produces link spans; without this movement method the links would
        // render but not respond to taps.
        detailTextView.setMovementMethod(LinkMovementMethod.getInstance());
        detailTextView.setLinkTextColor(textColor);
        // setHyphenationFrequency exists only from API 23 (M), so older devices skip it and keep
        // their default hyphenation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            detailTextView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        }

        feedbackTextView.setText(Html.fromHtml(getString(R.string.sbslogin_send_feedback)));
        feedbackTextView.setMovementMethod(LinkMovementMethod.getInstance());
        feedbackTextView.setLinkTextColor(textColor);

        faqTextVie.setText(Html.fromHtml(getString(R.string.sbslogin_help_faqs)));
        faqTextVie.setMovementMethod(LinkMovementMethod.getInstance());
        faqTextVie.setLinkTextColor(textColor);

        rootView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopupPressed(v);
            }
        });

        return rootView;
    }

    private void closePopupPressed(View v) {
        // Closes the dialog that onCreateDialog created, which takes this content view with it.
        getDialog().dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Returning a BottomSheetDialog instead of the default dialog makes the inflated view
        // slide up from the bottom, themed by the given style.
        return new BottomSheetDialog(getContext(), R.style.BottomSheetDialog);
    }
}
