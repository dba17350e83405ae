/*
 * Validates form input: email format through Android's Patterns, a repeat email that must match
 * exactly, a phone rule and a checked box.
 */
package se.brisavik.lunch.external

import android.util.Patterns
import kotlin.jvm.JvmStatic

object DataVerifyHelper {

    fun testEmailAddressValidity(testMail : String) : Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(testMail).matches()
    }

    @JvmStatic
    fun testFormCorrectness(email: String, repeatedEmail: String, phone: String, checkBoxState: Boolean): Boolean {
        return testEmailAddressValidity(email) && email == repeatedEmail && testPhoneValidity(phone) && checkBoxState
    }

    @JvmStatic
    fun testPhoneValidity(testPhone: String): Boolean {
        // Accepts 8 to 10 characters starting with 0, e.g. "0123456789"; characters after the
        // leading 0 are not inspected.
        return testPhone.length in 8..10 && testPhone.startsWith("0")
    }
}
