// Stand-in for Twitter Kit (not served by any registry): only what the app calls. See README.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** An image button with an on/off state, shown through the selected state of its drawable. */
public class ToggleImageButton extends ImageButton {

    public ToggleImageButton(Context context) {
        super(context);
    }

    public ToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToggledOn(boolean toggledOn) {
        setSelected(toggledOn);
    }

    public void toggle() {
        setToggledOn(!isSelected());
    }
}
