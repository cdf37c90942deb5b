/*
 * Shows an account explanation, a feedback link and an FAQ link inside a bottom sheet dialog.
 * onCreateView inflates the layout and turns three HTML string resources into styled text, and
 * onCreateDialog supplies the BottomSheetDialog that hosts that view. The close button dismisses
 * the dialog.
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

public class AccountExplanationFragment extends AppCompatDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accountexplanation, container, false);
        TextView lblExplanation = view.findViewById(R.id.lbl_detail);
        TextView lblFeedback = view.findViewById(R.id.lbl_feedback);
        TextView lblFaqs = view.findViewById(R.id.lbl_faqs);

        // One colour is resolved once and applied to the links of all three labels, so they match.
        int linkTextColor = ContextCompat.getColor(lblFeedback.getContext(), R.color.sbslogin_detail_text);
        lblExplanation.setText(Html.fromHtml(getString(R.string.sbslogin_account_explanation)));
        // Without LinkMovementMethod the anchors from the HTML would be drawn but would not react
        // to taps.
        lblExplanation.setMovementMethod(LinkMovementMethod.getInstance());
        lblExplanation.setLinkTextColor(linkTextColor);

        // setHyphenationFrequency exists only from API 23, so older devices skip this call and
        // keep their default line wrapping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Disable automatic hyphenation
            lblExplanation.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        }

        lblFeedback.setText(Html.fromHtml(getString(R.string.sbslogin_send_feedback)));
        lblFeedback.setMovementMethod(LinkMovementMethod.getInstance());
        lblFeedback.setLinkTextColor(linkTextColor);

        lblFaqs.setText(Html.fromHtml(getString(R.string.sbslogin_help_faqs)));
        lblFaqs.setMovementMethod(LinkMovementMethod.getInstance());
        lblFaqs.setLinkTextColor(linkTextColor);

        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePopupPressed(view);
            }
        });

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returning a BottomSheetDialog here makes the dialog fragment place the view from
        // onCreateView in a sheet that slides up from the bottom, styled by
        // R.style.BottomSheetDialog.
        return new BottomSheetDialog(getContext(), R.style.BottomSheetDialog);
    }

    /**
     * Public, with a View parameter, so it fits the click listener above; it dismisses the dialog
     * that hosts this fragment.
     */
    public void closePopupPressed(View view) {
        getDialog().dismiss();
    }
}
