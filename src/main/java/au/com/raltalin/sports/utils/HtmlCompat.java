/*
 * Turns HTML strings into styled text, picking the parsing call by platform level, and can put the
 * result straight into a TextView.
 */
package au.com.raltalin.sports.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * HTML utilities to help compatibility across variant SDK versions
 */
public final class HtmlCompat {

    private HtmlCompat() {
    }

    public static void setHtml(TextView textView, String html) {

        // A null view, or a null or empty string, leaves the view's current text as it was.
        if (textView != null && !TextUtils.isEmpty(html)) {
            textView.setText(fromHtml(html));
        }
    }

    public static Spanned fromHtml(String html) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            //noinspection deprecation
            return Html.fromHtml(html);
        }
    }
}
