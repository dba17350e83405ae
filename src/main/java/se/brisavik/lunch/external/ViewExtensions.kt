package se.brisavik.lunch.external

import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * The whole text links to url; the TextView needs LinkMovementMethod for taps.
 */
fun String.clickableLink(url: String): CharSequence =
    SpannableString(this).apply { setSpan(URLSpan(url), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/**
 * The first occurrence of linkText in text links to url; text without it stays plain.
 */
fun highlightLink(text: String, linkText: String, url: String): CharSequence {
    val spannable = SpannableString(text)
    val start = text.indexOf(linkText)
    if (start >= 0) spannable.setSpan(URLSpan(url), start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}
