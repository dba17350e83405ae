package se.brisavik.lunch.external

import android.util.Base64

/**
 * UTF-8 bytes of text as Base64 on one line (BankID's userVisibleData).
 */
fun encodeToBase64(text: String): String =
    Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
