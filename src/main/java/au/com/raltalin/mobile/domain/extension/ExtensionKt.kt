/*
 * Returns the string itself if it is all digits, else its first run of digits, as "12" from
 * "a12b34", else itself.
 */
package au.com.raltalin.mobile.domain.extension

import android.text.TextUtils
import java.util.regex.Pattern

/**
 * Extract digits from a string
 */
fun String.getDigits(): String =
    if (TextUtils.isDigitsOnly(this)) {
        this
    } else {
        val matcher = Pattern.compile("\\d+").matcher(this)
        if (matcher.find()) {
            matcher.group()
        } else {
            this
        }
    }
