/*
 * Checks TextStyleHelper's amount text under an English default locale, restored afterwards: 1250
 * hundredths reads "12.50", and signed output puts "+" on zero and "-" on negatives.
 */
package se.brisavik.lunch

import org.junit.Assert.assertEquals
import org.junit.Test
import se.brisavik.lunch.external.TextStyleHelper
import java.util.Locale

class TextStyleHelperTest {
    @Test
    fun amountsInHundredthsShowTwoDecimalsAndSignedAmountsKeepTheirSign() {
        val saved = Locale.getDefault()
        Locale.setDefault(Locale.ENGLISH)
        try {
            assertEquals("12.50", TextStyleHelper.visualTextFromAmount(1250))
            assertEquals("+0.00", TextStyleHelper.visualTextFromFloatAmountWithSign(0f))
            assertEquals("-3.50", TextStyleHelper.visualTextFromFloatAmountWithSign(-3.5f))
        } finally {
            Locale.setDefault(saved)
        }
    }
}
