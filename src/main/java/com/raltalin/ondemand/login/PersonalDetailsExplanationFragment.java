/*
 * Bottom-sheet dialog that shows three HTML string resources as text with tappable links, plus a
 * close button. onCreateDialog supplies the BottomSheetDialog, onCreateView fills it with the
 * inflated layout, and the close button dismisses it.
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PersonalDetailsExplanationFragment extends AppCompatDialogFragment {

    @Nullable
    @Override
    @SuppressWarnings("deprecation")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personaldetails, container, false);

        TextView lblDetail = view.findViewById(R.id.lbl_detail);
        TextView lblFeedback = view.findViewById(R.id.lbl_feedback);
        TextView lblFaqs = view.findViewById(R.id.lbl_faqs);

        // One colour, read once, is used for the links in all three text views.
        int textColor = ContextCompat.getColor(lblFeedback.getContext(), R.color.sbslogin_detail_text);

        // Html.fromHtml turns the string's markup into styled text, and LinkMovementMethod makes
        // its links open on tap.
        lblDetail.setText(Html.fromHtml(getString(R.string.personal_details_explanation)));
        lblDetail.setMovementMethod(LinkMovementMethod.getInstance());
        lblDetail.setLinkTextColor(textColor);

        // Hyphenation control exists only from API 23, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            lblDetail.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        }

        lblFeedback.setText(Html.fromHtml(getString(R.string.sbslogin_send_feedback)));
        lblFeedback.setMovementMethod(LinkMovementMethod.getInstance());
        lblFeedback.setLinkTextColor(textColor);

        lblFaqs.setText(Html.fromHtml(getString(R.string.sbslogin_help_faqs)));
        lblFaqs.setMovementMethod(LinkMovementMethod.getInstance());
        lblFaqs.setLinkTextColor(textColor);

        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopupPressed(v);
            }
        });

        return view;
    }

    /**
     * Dismisses the bottom sheet created in onCreateDialog.
     */
    public void closePopupPressed(View view) {
        Dialog dialog = getDialog();
        dialog.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces the default dialog with a bottom sheet in the BottomSheetDialog style.
        return new BottomSheetDialog(getContext(), R.style.BottomSheetDialog);
    }
}
