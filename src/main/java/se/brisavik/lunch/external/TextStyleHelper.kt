/*
 * Formats money amounts as two-decimal text, picks the app's display locale, and removes
 * underlines from links in a TextView. The formatting and locale helpers sit in the companion and
 * need no instance; link restyling does, because it builds instances of the inner span class.
 */
package se.brisavik.lunch.external

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView
import java.util.Locale

class TextStyleHelper {

    companion object {
        /**
         * Helper method to return string of float with 2 decimal places
         */
        fun visualTextFromFloatAmount(amount: Float): String {
            // String.format without a locale uses the default one, so 3.456f shows as "3.46" in
            // English but "3,46" in Swedish.
            return String.format("%.2f", amount)
        }

        fun visualTextFromFloatAmountWithSign(amount: Float): String {
            val visual = String.format("%.2f", amount)
            // Zero counts as non-negative and gets "+0.00"; negative values already carry their
            // minus sign from the format.
            return if (amount >= 0) "+$visual" else visual
        }

        /**
         * Helper method to return string of an amount given in hundredths, with 2 decimal places
         */
        fun visualTextFromAmount(amount: Int): String {
            // 1250 gives "12.50".
            return String.format("%.2f", amount / 100f)
        }

        fun getProperLocale(): Locale {
            val userLocale: Locale = Locale.getDefault()
            var properLocale: Locale

            // Only Swedish keeps the user's full locale, country included; every other language
            // falls back to plain English with no country.
            if (userLocale.language != "sv")
                properLocale = Locale.ENGLISH
            else
                properLocale = userLocale

            return properLocale
        }
    }

    private inner class URLSpanNoUnderline(url: String) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Runs after the base class has applied its link styling, so links keep that colour
            // and lose only the underline.
            ds.isUnderlineText = false
        }
    }

    fun removeUnderlineFromLinks(textView: TextView) {
        val spannable: Spannable = SpannableString(textView.text)
        // Works on a copy: each link span is swapped for a non-underlined one over the same range,
        // and the copy then replaces the view's text, so the links must already be in it.
        for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            spannable.removeSpan(span)
            spannable.setSpan(URLSpanNoUnderline(span.url), start, end, 0)
        }
        textView.text = spannable
    }
}
