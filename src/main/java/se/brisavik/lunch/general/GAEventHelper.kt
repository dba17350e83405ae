/*
 * Builds Firebase Analytics events for offers, restaurants, location permission, login and signing
 * errors and wallet actions, and hands them to GeneralHelper.logInAnalytics. Each method assembles
 * its parameters either as a Bundle, passed straight through, or as a string map that the
 * context-taking overloads turn into a Bundle with an "info" or "error" entry. Methods that need a
 * Context log nothing when it is null, except the location-permission "open" event and the wallet
 * error event, which falls back to the application context.
 */
package se.brisavik.lunch.general

import android.content.Context
import android.os.Bundle
import se.brisavik.lunch.LunchApplication
import se.brisavik.lunch.models.GPayStatus
import se.brisavik.lunch.models.Offer
import se.brisavik.lunch.models.Restaurant
import se.brisavik.lunch.views.components.Action

object GAEventHelper {

    /**
     * These strings are passed in as the event argument of sendGAEventOffer and
     * sendGAEventRestaurant, while RESTAURANT_API_CALLED is used as the info message of the list
     * API event.
     */
    object RestaurantEventMessage {
        const val RESTAURANT_CARD_SHOWN =
            "Restaurant card shown"

        const val RESTAURANT_DETAIL_SCREEN_VIEWED =
            "Restaurant detail screen viewed"

        const val RESTAURANT_API_CALLED =
            "Restaurant list API called"

        const val OFFER_CARD_SHOWN =
            "Offer card shown"

        const val OFFER_DETAIL_SCREEN_VIEWED =
            "Offer detail screen viewed"
    }

    /**
     * Offer ids are logged as strings, and "from" defaults to "dashboard" when the caller does not
     * name a screen.
     */
    fun sendGAEventOffer(offer: Offer, event: String, from: String = "dashboard") {
        with(Bundle()) {
            putString("offer_id", offer.id.toString())
            putString("title", offer.title)
            putString("from", from)
            GeneralHelper.logInAnalytics(event, this)
        }
    }

    fun sendGAEventRestaurant(restaurant: Restaurant, event: String, from: String = "dashboard") {
        with(Bundle()) {
            putString("from", from)
            // Null or empty site and brand names are left out of the bundle rather than logged as
            // empty values, while "from" is always present.
            if (!restaurant.siteName.isNullOrEmpty()) {
                putString("site_name", restaurant.siteName)
            }
            if (!restaurant.brandName.isNullOrEmpty()) {
                putString("brand_name", restaurant.brandName)
            }
            GeneralHelper.logInAnalytics(event, this)
        }
    }

    /**
     * Logged as an info event named "restaurant_list", so no device info is attached; nothing is
     * sent without a context.
     */
    fun sendGAEventRestaurantListAPICall(context: Context?, from: String) {
        val map = mapOf("from" to from)
        context?.let {
            GeneralHelper.logInAnalytics(it,
                true,
                RestaurantEventMessage.RESTAURANT_API_CALLED,
                "restaurant_list",
                map)
        }
    }

    fun sendGAEventLocationPermission(context: Context?, status: String? = null, event: String) {
        // The "open" event carries no parameters and needs no context; any other event is logged
        // as info only when both context and status are non-null.
        if (event == "location_permission_open") {
            GeneralHelper.logInAnalytics(event, null)
        } else {
            context?.let { con ->
                status?.let {
                    val map = mapOf("status" to it)
                    GeneralHelper.logInAnalytics(con,
                        true,
                        "Location permission completed.",
                        event,
                        map)
                }
            }
        }
    }

    fun sendGAEventBankIdLoginError(context: Context?, error: String) {
        context?.let {
            with(Bundle()) {
                // Pairs the error with the previously stored cardholder id and the device fields
                // from deviceInfo, so login failures can be matched to a device and user.
                putString("previous_cardholder_id", UserSettings.getPreviousCardHolderId(it))
                putString("error", error)
                putAll(GeneralHelper.deviceInfo(it))
                GeneralHelper.logInAnalytics("bank_id_login_error", this)
            }
        }
    }

    fun sendGAEventBankIdSignError(context: Context?, error: String) {
        context?.let {
            with(Bundle()) {
                putString("error", error)
                putAll(GeneralHelper.deviceInfo(it))
                GeneralHelper.logInAnalytics("bank_id_sign_error", this)
            }
        }
    }

    fun sendGAEventEmailLoginError(context: Context?, error: String) {
        context?.let {
            with(Bundle()) {
                putString("previous_cardholder_id", UserSettings.getPreviousCardHolderId(it))
                putString("error", error)
                putAll(GeneralHelper.deviceInfo(it))
                GeneralHelper.logInAnalytics("email_login_error", this)
            }
        }
    }

    /**
     * The context only gates the call; any Action other than RESET_PIN is recorded as "view_pin".
     */
    fun sendGAEventBankIDSignSuccess(context: Context?, type: Action) {
        context?.let {
            with(Bundle()) {
                putString("type",
                    if (type == Action.RESET_PIN) "reset_pin" else "view_pin")
                GeneralHelper.logInAnalytics("bank_id_sign", this)
            }
        }
    }

    fun sendGPayErrorGAEvent(currentContext: Context? = null, tag: String, error: String, event: String? = null) {
        // Falls back to the application context, so this event is still logged when the caller has
        // none.
        val context = currentContext ?: LunchApplication.getContext()
        // An explicit non-empty event name wins; otherwise the tag picks it, for example tag
        // "GPayWalletCreation" with no event gives "wallet_create_error", and unknown tags give
        // "wallet_provision_complete_error".
        val eventName = if (!event.isNullOrEmpty()) event else {
            when (tag) {
                "retrieveEncryptedCcData" -> "wallet_provision_issuer_data_error"
                "GPayWalletCreation" -> "wallet_create_error"
                "GPayAlreadyTokenized" -> "wallet_device_token_check"
                else -> "wallet_provision_complete_error"
            }
        }
        // Logged as an error, so the bundle gets device info plus an "error" entry holding the tag
        // and error text.
        GeneralHelper.logInAnalytics(context, false, "tag -> $tag error -> $error", eventName)
    }

    fun sendGPayActionEvent(status: GPayStatus, from: String = "dashboard") {
        // Statuses other than Activate, Unblock and Finalize map to an empty string, and the
        // "action" parameter is then left out.
        val action = when (status) {
            GPayStatus.Activate -> "activate"
            GPayStatus.Unblock -> "unblock"
            GPayStatus.Finalize -> "finalize"
            else -> ""
        }
        with(Bundle()) {
            putString("from", from)
            if (action.isNotEmpty()) putString("action", action)
            GeneralHelper.logInAnalytics("wallet_indicator_pill_click", this)
        }
    }
}
