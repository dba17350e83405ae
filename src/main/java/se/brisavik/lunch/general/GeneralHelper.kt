/*
 * Collects shared UI and analytics helpers: date formatting in the default locale, dp conversion,
 * a simple alert dialog, device info, Firebase Analytics logging, fitting a text beside a title,
 * wallet splash scheduling, API error parsing and address formatting. The logInAnalytics overloads
 * are the path every analytics event takes to the Firebase Analytics instance held by
 * LunchApplication. Error events get deviceInfo fields merged in, while info events do not. Wallet
 * splash settings are written from Remote Config by updateWalletSplashVariables and read back by
 * showWalletSplash through SharedPrefGeneralSettings.
 */
package se.brisavik.lunch.general

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageInfo
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.TextViewCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.gson.Gson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic
import se.brisavik.lunch.LunchApplication
import se.brisavik.lunch.R
import se.brisavik.lunch.models.ApiError
import se.brisavik.lunch.service.ServiceModels

object GeneralHelper {

    fun displayedStringYearFromDate(date: Date): String {
        // Formatters are created per call, with month names in the device's default locale.
        val dateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
        return dateFormat.format(date)
    }

    fun displayedStringYearAndMonthFromDate(date: Date): String {
        val dateFormat = SimpleDateFormat("yyyy MM", Locale.getDefault())
        return dateFormat.format(date)
    }

    /**
     * Reads a numeric "yyyy MM" string and rewrites the month as its full name, returning an empty
     * string when the input cannot be parsed.
     */
    fun displayedStringYearAndMonthFromDate(dateS: String): String {
        val dateFormat = SimpleDateFormat("yyyy MM", Locale.getDefault())
        val outputFormat = SimpleDateFormat("yyyy MMMM", Locale.getDefault())

        return try {
            outputFormat.format(dateFormat.parse(dateS)!!)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }


    fun displayedStringTimeFromDate(date: Date): String {
        val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        return dateFormat.format(date)
    }

    fun displayStringInYYYYMMDDFormat(date: Date): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(date)
    }

    /**
     * Scales by display density, for example 16 dp at density 2.0 gives 32 px.
     */
    fun dpToPx(context: Context, valueInDp: Float): Float {
        val metrics = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics)
    }

    /**
     * The context must be non-null, since it is force-unwrapped; the single neutral "OK" button
     * only dismisses the dialog.
     */
    fun showSimpleAlertDialog(title: String?, body: String?, context: Context?) {
        AlertDialog.Builder(context!!, R.style.AlertDialogTheme)
                .create().apply {
                    setTitle(title)
                    setMessage(body)
                    setButton(DialogInterface.BUTTON_NEUTRAL, "OK") { dialog, _ -> dialog.dismiss() }
                }.show()
    }

    @JvmStatic
    fun deviceInfo(context: Context?): Bundle {
        // A failing package lookup is reported to Crashlytics, and the bundle is then built
        // without an app version.
        val pInfo: PackageInfo? = try {
            context?.packageManager?.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
        // Produces text like "versionName (versionCode)"; it is omitted when the package info is
        // unavailable or the context is null.
        val appVersion = pInfo?.let { "${it.versionName} (${it.versionCode})" } ?: ""
        val deviceModel: String = Build.BRAND + " " + Build.MODEL
        return with(Bundle()) {
            putString("os_version", Build.VERSION.RELEASE)
            if (appVersion.isNotEmpty()) putString("app_version", appVersion)
            putString("device_model", deviceModel)
            this
        }
    }

    /**
     * Passes the bundle through untouched, so callers decide every parameter.
     */
    fun logInAnalytics(event: String, bundle: Bundle?) {
        LunchApplication.firebaseAnalytics.logEvent(event, bundle)
    }

    /**
     * Info events carry only the message under "info"; error events add the device fields and put
     * the message under "error". The event name must be non-null or the force-unwrap throws.
     */
    fun logInAnalytics(context: Context, isInfo: Boolean, message: String?, event: String?) {
        val params = Bundle()
        if (isInfo) params.putString("info", message) else {
            deviceInfo(context)?.let { params.putAll(it) }
            params.putString("error", message)
        }
        LunchApplication.firebaseAnalytics.logEvent(event!!, params)
    }

    /**
     * The map entries are copied first, so an "info" or "error" key in the map is overwritten by
     * the message written afterwards.
     */
    fun logInAnalytics(context: Context, isInfo: Boolean, message: String?, event: String?, params: Map<String, String>) {
        val bundle = Bundle()
        try {
            params.forEach { (key, value) ->
                bundle.putString(key, value)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        if (isInfo) bundle.putString("info", message) else {
            deviceInfo(context)?.let { bundle.putAll(it) }
            bundle.putString("error", message)
        }
        LunchApplication.firebaseAnalytics.logEvent(event!!, bundle)
    }

    // Shows a see-more icon instead of the text when it doesn't fit beside the title on screen.
    fun adjustTextViewBasedOnFit(titleTextView: TextView, dynamicTextView: TextView) {
        try {
            // Uses the full screen width rather than the parent's width as the space the title and
            // text share.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
            // The nested posts defer measuring until both views have been laid out, so their
            // widths are no longer zero.
            titleTextView.post {
                dynamicTextView.post {
                    val titleWidth =
                        titleTextView.width + ((titleTextView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                            it.leftMargin + it.rightMargin
                        } ?: 0)

                    // Example: screen 1080 px, title 400 px plus 32 px margins leaves 648 px; a
                    // 500 px text with 16 px margins needs 516 px, fits, and stays visible with
                    // its drawables cleared.
                    val availableWidth = screenWidth - titleWidth
                    val paint = Paint()
                    paint.textSize = dynamicTextView.textSize

                    paint.typeface = dynamicTextView.typeface
                    val textWidth = paint.measureText(dynamicTextView.text.toString()).toInt()
                    val textPadding = (dynamicTextView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                        it.leftMargin + it.rightMargin
                    } ?: 0
                    if (textWidth + textPadding < availableWidth) {
                        dynamicTextView.text = dynamicTextView.text.toString()
                        dynamicTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    } else {
                        // When the text does not fit, it is blanked and replaced by the see-more
                        // icon tinted black.
                        dynamicTextView.text = ""
                        dynamicTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_see_more, 0)
                        TextViewCompat.setCompoundDrawableTintList(dynamicTextView, ColorStateList.valueOf(Color.BLACK))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateWalletSplashVariables(remoteValues: Map<String, FirebaseRemoteConfigValue>?) {
        try {
            // Nothing is changed when Remote Config gives no values.
            if (remoteValues.isNullOrEmpty()) return
            // Force-show is always written, defaulting to false when its key is missing, while the
            // max count and frequency are written only when present.
            val forceShow: Boolean = remoteValues["wallet_splash_force_show"]?.asBoolean() ?: false
            val maxTimeWalletSplash = remoteValues["wallet_splash_max_times_to_show"]?.asDouble()
            val frequency = remoteValues["wallet_splash_frequency_to_show"]?.asDouble()

            SharedPrefGeneralSettings.setWalletSplashForceShow(forceShow)
            maxTimeWalletSplash?.let {
                // Remote Config numbers are read as doubles and truncated, so 3.7 becomes 3.
                SharedPrefGeneralSettings.setWalletSplashMaxCount(it.toInt())
            }
            frequency?.let {
                SharedPrefGeneralSettings.setWalletSplashFrequency(it.toInt())
            }

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * ChronoUnit.between counts whole units and truncates, so 47 hours gives 1 day; a timestamp in
     * the future gives a negative result.
     */
    private fun daysBetweenNowAnd(timestampMillis: Long): Long {
        val previousInstant = Instant.ofEpochMilli(timestampMillis)
        val currentInstant = Instant.now()
        return ChronoUnit.DAYS.between(previousInstant, currentInstant)
    }

    private fun hoursBetweenNowAnd(timestampMillis: Long): Long {
        val previousInstant = Instant.ofEpochMilli(timestampMillis)
        val currentInstant = Instant.now()
        return ChronoUnit.HOURS.between(previousInstant, currentInstant)
    }

    private fun minutesBetweenNowAnd(timestampMillis: Long): Long {
        val previousInstant = Instant.ofEpochMilli(timestampMillis)
        val currentInstant = Instant.now()
        return ChronoUnit.MINUTES.between(previousInstant, currentInstant)
    }

    fun showWalletSplash(): Boolean {
        // Shows when force-show is on and at least 24 hours have passed since the forced showing,
        // or when fewer than the max count have been shown and the days since the last showing
        // exceed the frequency. With max 3, count 2 and frequency 7, 8 days gives true but 7 days
        // gives false.
        return (SharedPrefGeneralSettings.getWalletSplashForceShow() && hoursBetweenNowAnd(SharedPrefGeneralSettings.getForceWalletSplashLastShown()) >= 24)
                || (SharedPrefGeneralSettings.getWalletSplashMaxCount() > SharedPrefGeneralSettings.getWalletSplashShowCount() &&
                daysBetweenNowAnd(SharedPrefGeneralSettings.getWalletSplashLastShownDate()) > SharedPrefGeneralSettings.getWalletSplashFrequency())
    }

    fun parseApiError(errorBodyString: String?): ApiError? {
        // Returns null for null or empty input and for bodies Gson cannot parse, so callers only
        // need a single null check.
        return if (!errorBodyString.isNullOrEmpty()) {
            try {
                Gson().fromJson(errorBodyString, ApiError::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Every line, including the last, ends with a newline; a null or blank line2 is skipped, and
     * the country line always comes from the string resource.
     */
    fun formatDeliveryAddress(context: Context, address: ServiceModels.DeliveryAddressResponse): String {
        val stringBuilder = StringBuilder()

        stringBuilder.append(address.line1)
        stringBuilder.append('\n')

        if (!address.line2.isNullOrBlank()) {
            stringBuilder.append(address.line2)
            stringBuilder.append('\n')
        }

        stringBuilder.append("${address.postalCode} ${address.city}")
        stringBuilder.append('\n')
        stringBuilder.append(context.getString(R.string.sweden_country))
        stringBuilder.append('\n')

        return stringBuilder.toString()
    }
}
