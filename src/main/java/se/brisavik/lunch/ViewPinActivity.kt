package se.brisavik.lunch

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import se.brisavik.lunch.databinding.ActivityViewPinBinding
import se.brisavik.lunch.general.GeneralHelper

/**
 * Shows either a PIN or card details in a WebView, loaded by POSTing an identifier to a URL taken
 * from the intent extras.
 */
class ViewPinActivity : BaseActivity() {

    private lateinit var binding: ActivityViewPinBinding
    private var id: String? = null
    private var url: String? = null
    private var action: String? = null

    /**
     * Overriding onCreate() lifecycle method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityViewPinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //Preventing Lunch screen display from screen captures
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        id = intent.getStringExtra("pinID")
        url = intent.getStringExtra("pinURL")
        // Only the exact action "VIEW_CARD_DETAILS" selects card-details mode; any other or
        // missing action falls back to PIN mode everywhere in this class.
        action = intent.getStringExtra("pinAction")

        if (action == "VIEW_CARD_DETAILS") {
            binding.tvTitle.text = getString(R.string.screen_settings_card_details)
        } else {
            binding.tvTitle.text = getString(R.string.view_pin_code)
        }

        // Without both an id and a URL there is nothing to post, so the screen shows only the
        // error alert, and dismissing it closes the screen.
        if(id.isNullOrEmpty() || url.isNullOrEmpty()) {
            val errorMsg = if (action == "VIEW_CARD_DETAILS") {
                getString(R.string.view_card_details_error)
            } else {
                getString(R.string.view_pin_error)
            }
            showErrorAlert(errorMsg)
        } else {
            if (action == "VIEW_CARD_DETAILS") {
                initiateViewCardDetails()
            } else {
                initiateViewPin()
            }
        }

        setUpClickListeners()
        setUpWebView()
    }

    /**
     * Handling click listeners of the screen.
     */
    private fun setUpClickListeners() {
        /**
         * Back button
         */
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Configuring the WebView.
     */
    private fun setUpWebView() {
        /**
         * WebView on finished loading we hide the beach ball loader and enable view.
         */
        binding.changePinWebView.webViewClient = object: WebViewClient() {
            // This runs on every finished page load, so the script is injected again after any
            // navigation inside the WebView.
            override fun onPageFinished(view: WebView, url: String) {
                val injectJS = if (action == "VIEW_CARD_DETAILS") {
                    getInjectedJSForCardDetailsStyling()
                } else {
                    getInjectedJSForViewPinStyling()
                }
                // Styling is injected only after the page has loaded, because the target elements
                // exist only then. The WebView becomes visible only after the injection is queued.
                view.evaluateJavascript(injectJS, null)

                binding.changePinBeachBall.visibility = View.GONE
                binding.changePinWebView.visibility = View.VISIBLE
            }
        }

        /**
         * Allowing the javascript.
         */
        binding.changePinWebView.settings.javaScriptEnabled = true
        // Wide viewport plus overview mode scale the page to the screen width, so the 60px sizes
        // in the injected CSS are relative to the page layout, not the device.
        binding.changePinWebView.settings.loadWithOverviewMode = true
        binding.changePinWebView.settings.useWideViewPort = true

    }

    /**
     * Will initiate view PIN webview.
     */
    private fun initiateViewPin() {
        try {
            //Encode the id and also create our post params
            val encodedId: String = URLEncoder.encode(id, "UTF-8")
            // This is a form-encoded body. For example, an id "a b&c" is sent as
            // controlId=a+b%26c.
            val postParams = "controlId=$encodedId"

            //Open WebView and trigger the url
            url?.let {
                // The encoded string is pure ASCII, so its default UTF-8 bytes match the form
                // encoding.
                binding.changePinWebView.postUrl(
                    it,
                    postParams.toByteArray()
                )
            }
            //Let firebase know we've just viewed a pin.
            GeneralHelper.logInAnalytics("pin_view", null)
        } catch (e: UnsupportedEncodingException) {
            // UTF-8 must be supported by every Java platform, so this branch exists only because
            // the charset-name overload declares the exception.
            FirebaseCrashlytics.getInstance().recordException(e)
            val errorMsg = getString(R.string.view_pin_error)
            showErrorAlert(errorMsg)
        }
    }

    /**
     * Handles the initiation of the card details view using a WebView.
     * This function encodes the provided card token and sends it via a POST request
     * to the specified URL. If successful, it logs the analytics event for card details view.
     */
    private fun initiateViewCardDetails() {
        try {
            // Encode the card token to prepare it for the POST request
            val encodedToken: String = URLEncoder.encode(id, "UTF-8")
            // Same request shape as the PIN view, but the id is sent under the field name token.
            val postParams = "token=$encodedToken" // Prepare the POST parameters

            // Open WebView and trigger the URL with the POST data
            url?.let { binding.changePinWebView.postUrl(it, postParams.toByteArray()) }

            // Log analytics for card details view
            GeneralHelper.logInAnalytics("card_details_view", null)
        } catch (e: UnsupportedEncodingException) {
            // Handle encoding exceptions
            FirebaseCrashlytics.getInstance().recordException(e)
            val errorMsg = getString(R.string.view_card_details_error) // Use a specific error message for card details
            showErrorAlert(errorMsg) // Display error message to the user
        }
    }
    /**
     * Showing Error alert if pin not loaded.
     * @param message
     */
    private fun showErrorAlert(message: String) {
        //Hiding beach ball loader.
        binding.changePinBeachBall.visibility = View.GONE

        val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        val dialog = builder.create()
        dialog.setTitle("")
        dialog.setMessage(message)
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getString(R.string.generic_strings_ok)
        ) { _, _ ->
            dialog.dismiss() // Ensure the dialog is dismissed
        }

        // Set a dismiss listener to call finish() when the dialog is dismissed
        dialog.setOnDismissListener {
            // Every dismissal, whether from OK, back or a touch outside, ends the activity, so no
            // empty PIN screen is left behind.
            finish() // This will close the activity after the dialog is dismissed
        }

        dialog.show()
    }

    /**
     * Injects JavaScript into a WebView to style and display a PIN code field
     * with a bold, large font and an added label.
     *
     * This function generates JavaScript code that:
     * - Checks if an element with a specific ID exists.
     * - Adds a styled label above the PIN field.
     * - Modifies the PIN styling to increase the font size and apply a bold font.
     *
     * @return A string containing the JavaScript code to be injected into the WebView.
     */
    private fun getInjectedJSForViewPinStyling(): String {
        // The label is placed inside a double-quoted JS string literal, so a translation
        // containing a double quote or backslash would break the script.
        val pinCode = getString(R.string.pin_code)

        // evaluateJavascript runs this text as script, where the leading javascript: is parsed as
        // a statement label and has no effect.
        return """
            javascript:(function() {
                function createLabeledField(labelText, elementId) {
                    // Add label
                    var pinElement = document.getElementById(elementId);
                    if (pinElement) {
                        var label = document.createElement('p');
                        label.innerText = labelText;
                        label.style.fontFamily = 'Roboto, sans-serif';
                        label.style.fontSize = '60px';
                        label.style.fontWeight = 'normal';
                        label.style.letterSpacing = '6px';
                        label.style.marginBottom = '8px';
                        label.style.marginTop = '0px';
                        pinElement.parentNode.insertBefore(label, pinElement);
    
                        // Override PIN styles
                        pinElement.style.letterSpacing = '6px';
                        pinElement.style.fontSize = '60px';
                        pinElement.style.fontWeight = 'bold';
                        pinElement.style.fontFamily = 'Roboto, sans-serif';
                    }
                }
                
                createLabeledField("$pinCode", "showPin");
            })();
        """.trimIndent()
    }

    /**
     * Injects JavaScript into a WebView to style and display card details fields
     * (Card Number, Expiry Date, CVV) with labels and formatted values.
     *
     * This function dynamically:
     * - Adds a styled label above each field.
     * - Formats the card number into blocks of 4 digits.
     * - Formats the expiry date as MM/YY (if 4-digit input is given).
     * - Styles the CVV field with increased font size and letter spacing.
     *
     * @return A string containing the JavaScript code to be injected into the WebView.
     */
    private fun getInjectedJSForCardDetailsStyling(): String {
        // These labels are interpolated into double-quoted JS literals, like the PIN label, with
        // the same quoting limits.
        val cardLabel = getString(R.string.label_card_number)
        val expiryLabel = getString(R.string.label_expiry_date)
        val cvvLabel = getString(R.string.label_cvv)

        // Inside this raw string, ${'$'} produces a literal $ for the JS regex replacements. The
        // card number keeps only digits, grouped by four: "1234567812345678" becomes "1234 5678
        // 1234 5678". A four-digit expiry "1225" becomes "12/25"; any other shape is left as is.
        // Each found field is moved into a new column wrapper at its old position, and missing
        // fields are skipped.
        return """
        javascript:(function() {
            function createLabeledField(labelText, elementId) {
                var element = document.getElementById(elementId);
                if (!element) return;
    
                // Format values
                if (elementId === 'card-number') {
                    element.innerText = element.innerText.replace(/\D/g, '').replace(/(.{4})/g, '${'$'}1 ').trim();
                } else if (elementId === 'card-exp-date') {
                    element.innerText = element.innerText.replace(/^(\d{2})(\d{2})${'$'}/, '${'$'}1/${'$'}2');
                }
    
                // Create container
                var wrapper = document.createElement('div');
                wrapper.style.display = 'flex';
                wrapper.style.flexDirection = 'column';
                wrapper.style.marginBottom = '60px'; // space between fields
    
                // Create label
                var label = document.createElement('div');
                label.innerHTML = labelText;
                label.style.fontSize = '60px';
                label.style.letterSpacing = '2px';
                label.style.marginBottom = '8px'; // space between label and value
    
                // Style value
                element.style.fontSize = '60px';
                element.style.fontWeight = 'bold';
                element.style.letterSpacing = '6px';
    
                // Wrap them
                element.parentNode.insertBefore(wrapper, element);
                wrapper.appendChild(label);
                wrapper.appendChild(element);
            }
            
            createLabeledField("$cardLabel", "card-number");
            createLabeledField("$expiryLabel", "card-exp-date");
            createLabeledField("$cvvLabel", "card-cvv");
        })();
        """.trimIndent()
    }

}
