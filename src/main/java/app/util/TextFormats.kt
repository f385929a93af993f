package app.util

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.core.text.HtmlCompat
import java.text.NumberFormat
import java.util.Locale

fun String.toBoldSpannable() =
    SpannableString(this).apply {
        // The span covers the whole string, from 0 to length.
        setSpan(
            StyleSpan(Typeface.BOLD), 0, length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }


/**
 * trim drops the trailing newlines that legacy-mode paragraph tags add.
 */
fun String.fromHtmlText(): CharSequence = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).trim()

/**
 * Digit grouping follows the default locale, e.g. 1234567 gives "1,234,567" in US English.
 */
fun Int.formatInteger(): String = NumberFormat.getIntegerInstance(Locale.getDefault()).format(this)

/** The text in bold, to stand out in a notification line ([toBoldSpannable]). */
fun enlighten(text: CharSequence): CharSequence = text.toString().toBoldSpannable()

/** Whether two entered values differ by more than a rounding step (0.001); null equals only null. */
fun isDifferent(first: Double?, second: Double?): Boolean =
    if (first == null || second == null) first != second else kotlin.math.abs(first - second) > 0.001
