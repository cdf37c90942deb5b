/*
 * A compound input row that inflates a heading, a text entry, a divider, a label for detail or
 * error text, an optional action button, a tick image and a progress bar, then recolors them as
 * focus, error, validation and progress change. setup reads the styled attributes once, wires a
 * text watcher, a focus listener and a click listener, and sets the starting colors. The state
 * lives in showingError, mInProgress, mDetailText, mValidator and mValidErrorMessage. setError,
 * setInProgress and every focus change all repaint through updateUI. darkMode picks between two
 * color resources in each private get*ColorRes helper.
 */
package com.raltalin.ondemand.login;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import io.reactivex.functions.Function;

public class SBSInputField extends LinearLayout {
    /**
     * Host callbacks: onTextChanged fires after every edit and gets null instead of the text when
     * non-empty text fails the validator; actionClicked fires on a tap of the action button.
     */
    public interface Listener {
        void onTextChanged(String text);
        void actionClicked();
        String analyticsPageName();
    }

    private TextView lblHeading;
    private TextView lblError;
    private EditText txtEntryText;
    private Button btnAction;
    private View mDivider;
    private ImageView imgTick;
    private Listener mListener;
    private String mDetailText;
    /**
     * A null validator means every text counts as valid in getValid and in the text watcher.
     */
    private Function<String, Boolean> mValidator;
    /**
     * Shown in red by updateUI when the field is unfocused and its text fails the validator.
     */
    private String mValidErrorMessage;
    /**
     * Set only from the styled "dark" attribute in setup, so it stays false when the view is built
     * without attributes.
     */
    private boolean darkMode;
    /**
     * True only after setError with non-empty text, and cleared by setDetailText. In updateUI it
     * takes priority over the validator result.
     */
    private boolean showingError;
    /**
     * While true, getValid returns false and updateUI shows the progress bar and keeps the tick
     * hidden.
     */
    private boolean mInProgress = false;
    private ProgressBar mProgressBar;

    public SBSInputField(Context context) {
        super(context);
        // With null attrs, setup skips all styled attributes: no heading, hint, checkmark or
        // detail text, light colors, and no check that hides an empty action button.
        setup(null);
    }

    public SBSInputField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    public SBSInputField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs);
    }

    public EditText getEditText() {
        return this.txtEntryText;
    }

    public CharSequence getError() {
        return this.lblError.getText();
    }

    public void setError(@StringRes int resId) {
        this.setError(this.lblError.getContext().getString(resId));
    }

    /**
     * Null or empty text clears the error state and restores the normal divider. The label is
     * still made visible in error red until updateUI repaints it.
     */
    public void setError(CharSequence chars) {
        this.lblError.setText(chars);
        this.lblError.setTextColor(ContextCompat.getColor(getContext(), R.color.sbslogin_error));
        this.lblError.setVisibility(VISIBLE);

        if (chars != null && chars.length() > 0) {
            this.mDivider.setBackgroundResource(R.color.sbslogin_error);
            this.showingError = true;
        } else {
            this.showingError = false;
            this.mDivider.setBackgroundResource(this.getDividerColorRes());
        }

        // Repaint for the current focus so the label, divider and tick match the new state at
        // once. For example, setError("") on an unfocused field with valid text hides the label
        // and shows the tick.
        updateUI(this.hasFocus());
    }

    public Listener getListener() {
        return mListener;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public CharSequence getText() {
        return this.txtEntryText.getText();
    }

    public void setText(CharSequence text) {
        this.txtEntryText.setText(text);
    }
    
    /**
     * The order matters: in progress gives false even with no validator. An exception from the
     * validator also counts as invalid.
     */
    public boolean getValid() {
        // If still in progress, treat as invalid
        if (mInProgress) {
            return false;
        }
        if (mValidator == null) {
            return true;
        }
        
        try {
            return this.mValidator.apply(this.txtEntryText.getText().toString());
        } catch (Exception e) {
            // Shouldn't happen, but just in case ...
            return false;
        }
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.mInProgress = inProgress;
        updateUI(this.hasFocus());
    }

    public void setDetailText(CharSequence detail) {
        // Kept so that updateUI can put the detail text back when the field is focused without an
        // error. A null detail clears the label.
        this.mDetailText = detail == null ? null : detail.toString();
        this.lblError.setText(detail);
        this.lblError.setTextColor(ContextCompat.getColor(getContext(), R.color.sbslogin_detail_text));
        // No repaint happens here, so visibility only changes at the next focus change, setError
        // or setInProgress.
        this.showingError = false;
    }

    /**
     * The validator drives both getValid and the null text passed to the listener. The message is
     * shown only by updateUI's unfocused invalid branch.
     */
    public void setValidator(Function<String, Boolean> validator, String invalidErrorMessage) {
        this.mValidator = validator;
        this.mValidErrorMessage = invalidErrorMessage;
    }

    public void updateUI(boolean hasFocus) {
        int errorRed = ContextCompat.getColor(this.txtEntryText.getContext(), R.color.sbslogin_error);
        int heading = ContextCompat.getColor(this.txtEntryText.getContext(), this.getHeadingTextColorRes());
        // The tick is hidden while in progress. No later branch can show it, because getValid
        // returns false then.
        if (mInProgress) {
            mProgressBar.setVisibility(VISIBLE);
            imgTick.setVisibility(GONE);
        } else {
            mProgressBar.setVisibility(GONE);
        }

        // The current state of user interaction, e.g. focused or not
        if (hasFocus) { // Focussed
            // A focused field with an error keeps the error text and shows the red divider.
            // Otherwise the detail text replaces any validator message.
            if (this.showingError) {
                // Focussed with error
                this.mDivider.setBackgroundResource(R.color.sbslogin_error);
                this.lblError.setTextColor(errorRed);
            } else {
                // Focussed without error
                this.mDivider.setBackgroundResource(this.getEntryTextColorRes());
                this.lblError.setTextColor(heading);
                this.txtEntryText.setTextColor(ContextCompat.getColor(this.txtEntryText.getContext(), this.getEntryTextColorRes()));
                this.lblError.setText(this.mDetailText);
                this.lblError.setVisibility(VISIBLE);
            }
            // Hiding the tick whenever the field is focused means it only appears after the user
            // leaves a valid field.
            this.imgTick.setVisibility(GONE);
        } else {
            // Not focussed
            this.txtEntryText.setTextColor(heading);

            if (this.showingError) {
                // Not focussed with error
                this.mDivider.setBackgroundResource(R.color.sbslogin_error);
                this.imgTick.setVisibility(GONE);
            } else {
                // Not focussed with no error; state of validation show/hide tick
                if (this.getValid()) {
                    this.lblError.setVisibility(INVISIBLE);
                    this.mDivider.setBackgroundResource(this.getDividerColorRes());
                    this.imgTick.setVisibility(VISIBLE);
                } else {
                    // This branch is reached while in progress only because getValid returns false
                    // then. It shows a neutral divider instead of an error.
                    if (mInProgress) {
                        this.lblError.setVisibility(INVISIBLE);
                        this.mDivider.setBackgroundResource(this.getDividerColorRes());
                    } else {
                        // Not focussed with invalid text
                        this.mDivider.setBackgroundResource(R.color.sbslogin_error);
                        this.lblError.setTextColor(errorRed);
                        this.lblError.setVisibility(VISIBLE);
                        this.lblError.setText(this.mValidErrorMessage);
                        this.imgTick.setVisibility(GONE);
                    }
                }
            }
        }
    }



    private int getDividerColorRes() {
        return this.darkMode ? R.color.sbslogin_heading_text : R.color.sbslogin_divider;
    }

    private int getEntryTextColorRes() {
        return this.darkMode ? R.color.sbslogin_white : R.color.sbslogin_toolbar_text;
    }

    /**
     * Lowercases the heading and removes its spaces, so "Email Address" becomes "emailaddress".
     */
    private String getFieldName() {
        return this.lblHeading.getText().toString().toLowerCase().replace(" ", "");
    }

    private int getHeadingTextColorRes() {
        return this.darkMode ? R.color.sbslogin_grey_text : R.color.sbslogin_heading_text;
    }

    private int getHintTextColorRes() {
        return this.darkMode ? R.color.sbslogin_input_hint : R.color.sbslogin_hint;
    }

    private void setup(AttributeSet attrs) {
        // With attachToRoot set to true, the layout's views become children of this LinearLayout,
        // so the later findViewById calls on this view find them.
        View v = LayoutInflater.from(this.getContext()).inflate(R.layout.sbslogin_input_field, this, true);
        this.setOrientation(VERTICAL);
        this.lblHeading = v.findViewById(R.id.lbl_heading);
        this.lblError = v.findViewById(R.id.lbl_error);
        // The label starts hidden until focus, setError or updateUI shows it.
        this.lblError.setVisibility(INVISIBLE);
        this.txtEntryText = v.findViewById(R.id.txt_entry);
        this.mDivider = findViewById(R.id.divider);
        this.btnAction = findViewById(R.id.btn_action);
        this.imgTick = findViewById(R.id.img_tick);
        this.mProgressBar = findViewById(R.id.input_progress_bar);

        if (attrs != null) {
            // The attributes are read inside try so that recycle runs even if a read throws.
            TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.SBSLoginInputField, 0, 0);
            try {
                this.lblHeading.setText(a.getText(R.styleable.SBSLoginInputField_heading));
                this.txtEntryText.setHint(a.getText(R.styleable.SBSLoginInputField_hint));
                this.btnAction.setText(a.getText(R.styleable.SBSLoginInputField_action));
                // Must be read before the color calls at the end of setup, which all depend on
                // darkMode.
                this.darkMode = a.getBoolean(R.styleable.SBSLoginInputField_dark, false);
                if (a.getBoolean(R.styleable.SBSLoginInputField_password, false)) {
                    txtEntryText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    txtEntryText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                }
                // This also resets showingError and colors the label, but the label stays
                // INVISIBLE.
                this.setDetailText(a.getText(R.styleable.SBSLoginInputField_detail));

                if (a.getBoolean(R.styleable.SBSLoginInputField_nospace, false)) {
                    // Rejects a whole insertion if any inserted character is whitespace: returning
                    // "" drops it, while null accepts the source unchanged. Pasting "a b" inserts
                    // nothing.
                    InputFilter noSpaceFilter = new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                            for(int j = i; j < i1; ++j) {
                                if (Character.isWhitespace(charSequence.charAt(j))) {
                                    return "";
                                }
                            }

                            return null;
                        }
                    };
                    // setFilters replaces every filter already on the EditText, including any set
                    // from the layout XML.
                    txtEntryText.setFilters(new InputFilter[] { noSpaceFilter });
                }

                this.imgTick.setImageDrawable(a.getDrawable(R.styleable.SBSLoginInputField_checkmark));

            } finally {
                a.recycle();
            }

            // Hides the action button when the styled action text is missing or empty.
            if (this.btnAction.getText() == null || this.btnAction.getText().length() == 0) {
                this.btnAction.setVisibility(GONE);
            }
        }

        // Set after the attributes so that the hint color follows darkMode.
        this.txtEntryText.setHintTextColor(ContextCompat.getColor(this.txtEntryText.getContext(), this.getHintTextColorRes()));
        this.txtEntryText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // Pass null to the listener when non-empty text fails the validator
                try {
                    if (mListener != null) {
                        // Empty text always passes through as "", so the host can tell a cleared
                        // field from invalid text (null). If the validator throws, the exception
                        // is logged and the listener is not called.
                        if ((mValidator == null) || (mValidator.apply(editable.toString())) || editable.length() == 0) {
                            mListener.onTextChanged(editable.toString());
                        } else {
                            mListener.onTextChanged(null);
                        }
                    }
                } catch (Exception e) {
                    Log.d("SBSLoginFramework", e.getMessage());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.txtEntryText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only focus changes of the entry field trigger a repaint.
                if (v == txtEntryText) {
                    updateUI(hasFocus);
                }
            }
        });
        this.btnAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.actionClicked();
                }
            }
        });
        this.btnAction.setPaintFlags(this.btnAction.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        this.btnAction.setTextColor(ContextCompat.getColor(this.btnAction.getContext(), R.color.sbslogin_grey));

        // Starting colors for the divider and heading; updateUI changes the divider later.
        this.mDivider.setBackgroundResource(this.getDividerColorRes());
        this.lblHeading.setTextColor(ContextCompat.getColor(this.lblHeading.getContext(), this.getHeadingTextColorRes()));
    }
}
