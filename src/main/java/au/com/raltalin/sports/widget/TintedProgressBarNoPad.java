/*
 * Progress bar whose progress drawable is a fixed background resource tinted with the theme's
 * colorPrimaryDark. Every constructor runs the same setup after the superclass constructor.
 */
package au.com.raltalin.sports.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.graphics.drawable.DrawableCompat;

import au.com.raltalin.sports.R;
import au.com.raltalin.sports.utils.ViewUtils;

public class TintedProgressBarNoPad extends ProgressBar {

    public TintedProgressBarNoPad(Context context) {
        super(context);
        initialise();
    }

    public TintedProgressBarNoPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialise();
    }

    public TintedProgressBarNoPad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialise();
    }

    private int getPrimaryDarkColor() {
        final TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(
                new int[] { R.attr.colorPrimaryDark });
        try {
            // Falls back to black when the theme has no colorPrimaryDark, and the finally recycles
            // the TypedArray on both paths.
            return styledAttributes.getColor(0, Color.BLACK);
        } finally {
            styledAttributes.recycle();
        }
    }

    private void initialise() {

        // Wrapping lets DrawableCompat tint on older platform levels. The tint goes onto the
        // wrapped drawable, which is why that drawable is the one set as the progress drawable.
        final Drawable pbInd = DrawableCompat.wrap(ViewUtils.getDrawable(getContext(), R.drawable.progress_bar_bkg));

        // tint the drawable
        DrawableCompat.setTint(pbInd, getPrimaryDarkColor());

        setProgressDrawable(pbInd);
    }
}
