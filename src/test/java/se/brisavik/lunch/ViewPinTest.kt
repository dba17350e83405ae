package se.brisavik.lunch

import android.app.Dialog
import android.content.pm.PackageInfo
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView
import se.brisavik.lunch.general.SharedPrefGeneralSettings
import java.net.HttpURLConnection
import java.net.URL

/** Robolectric's WebView with postUrl recorded (the stock shadow drops posts). */
@Implements(WebView::class)
class PostRecordingWebView : ShadowWebView() {
    var posted: Pair<String, String>? = null

    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        posted = url to String(postData)
    }
}

@RunWith(AppTestRunner::class)
@Config(shadows = [PostRecordingWebView::class])
class ViewPinTest {

    private fun authDialog(settings: SettingsActivity): Dialog {
        ShadowLooper.idleMainLooper()
        return (settings.supportFragmentManager.findFragmentByTag("AuthDialog") as DialogFragment).dialog!!
    }

    /** Types a code into the OTP dialog the app shows once the stand-in has sent one, and submits it. */
    private fun submitCode(code: (String) -> String) {
        TestHost.idleUntil { TestHost.backend.lastOtp != null && ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.etCode) != null }
        val otp = ShadowDialog.getLatestDialog()
        otp.findViewById<EditText>(R.id.etCode).setText(code(TestHost.backend.lastOtp))
        otp.findViewById<View>(R.id.btnSubmit).performClick()
    }

    /** Waits for the sign dialog to leave its spinner for the failure [expected] names. */
    private fun awaitFailure(auth: Dialog, expected: Int) = TestHost.idleUntil {
        auth.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE &&
            auth.findViewById<TextView>(R.id.tvMessage).text.toString() == auth.context.getString(expected)
    }

    private fun wrong(code: String) = (if (code[0] == '9') "0" else "9") + code.substring(1)

    /** The page the web view was given, posted by the test (standing for the web view) to the stand-in. */
    private fun providerPage(view: ViewPinActivity): String {
        val web = view.findViewById<WebView>(R.id.changePinWebView)
        val (url, form) = Shadow.extract<PostRecordingWebView>(web).posted!!
        val c = URL(url).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(form.toByteArray()) }
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertEquals(View.VISIBLE, web.visibility)
        return c.inputStream.bufferedReader().readText()
    }

    @Test
    fun pinSignedWithBankIdIsShownFromTheProviderPage() {
        TestHost.resetBackend()
        val controller = openSettingsFromMain { SharedPrefGeneralSettings.setLogInEmail(it, "") }
        val settings = controller.get()
        shadowOf(settings.packageManager).installPackage(PackageInfo().apply { packageName = "com.bankid.bus" })
        settings.findViewById<View>(R.id.rlChangePin).performClick()
        authDialog(settings).findViewById<View>(R.id.btnBankIdAuthenticate).performClick()
        assertEquals("app.bankid.com", screenAfter(settings).data!!.host)

        controller.pause().resume() // the user signs in the BankID app and comes back
        val pin = screenAfter(settings, 30_000)
        assertEquals(ViewPinActivity::class.java.name, pin.component!!.className)
        val view = TestHost.open<ViewPinActivity>(pin)
        assertTrue(view.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        assertTrue(providerPage(view).contains("<span id=\"showPin\">1234</span>"))
    }

    @Test
    fun cardDetailsSignedWithEmailCodeAfterAWrongCodeShowsTheCardFromTheProviderPage() {
        TestHost.resetBackend()
        val settings = openSettingsFromMain().get()
        settings.findViewById<View>(R.id.rlCardDetails).performClick()
        val auth = authDialog(settings)
        auth.findViewById<View>(R.id.btnAuthenticate).performClick()
        submitCode(::wrong)
        awaitFailure(auth, R.string.invalid_otp)
        assertEquals(View.VISIBLE, auth.findViewById<View>(R.id.btnTryAgain).visibility)

        auth.findViewById<View>(R.id.btnTryAgain).performClick()
        submitCode { it }
        val details = screenAfter(settings)
        assertEquals("VIEW_CARD_DETAILS", details.getStringExtra(SettingsActivity.EXTRA_PIN_ACTION))
        val view = TestHost.open<ViewPinActivity>(details)
        assertEquals(settings.getString(R.string.screen_settings_card_details), view.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertTrue(providerPage(view).contains("id=\"card-cvv\""))
    }

    @Test
    fun thirdWrongCodeShowsAttemptsExceededWithoutRetry() {
        TestHost.resetBackend()
        val settings = openSettingsFromMain().get()
        settings.findViewById<View>(R.id.rlChangePin).performClick()
        val auth = authDialog(settings)
        auth.findViewById<View>(R.id.btnAuthenticate).performClick()
        for (expected in listOf(R.string.invalid_otp, R.string.invalid_otp, R.string.otp_attempts_exceeded)) {
            submitCode(::wrong)
            awaitFailure(auth, expected)
            if (expected == R.string.invalid_otp) auth.findViewById<View>(R.id.btnTryAgain).performClick()
        }
        assertEquals(View.GONE, auth.findViewById<View>(R.id.btnTryAgain).visibility)
    }
}
