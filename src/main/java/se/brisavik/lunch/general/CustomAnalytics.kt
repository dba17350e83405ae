/*
 * Names analytics events, parameter keys and parameter values as string constants in three nested
 * objects, reachable as CustomAnalytics.Event, Param and ParamValue without any instance. Because
 * const vals are inlined at each use, only the string values exist at runtime: renaming a constant
 * changes nothing there, while changing a value changes the string at every place it is used.
 */
package se.brisavik.lunch.general

class CustomAnalytics {
    /**
     * Most failure events reuse their success event's value with an "_error" suffix, for example
     * "card_details_view" and "card_details_view_error"; keep that pairing when adding events.
     */
    object Event {
        const val BANK_ID_LOGIN_START = "bank_id_login_start"
        const val BANK_ID_LOGIN_COLLECT = "bank_id_login_collect"
        const val BANK_ID_LOGIN_ERROR = "bank_id_login_error"
        /**
         * Names and values do not line up one to one here: BANK_ID_SIGN holds "bank_id_sign_start"
         * while BANK_ID_SIGN_SUCCESS holds the bare "bank_id_sign", so search by value when
         * tracing a string.
         */
        const val BANK_ID_SIGN = "bank_id_sign_start"
        const val BANK_ID_SIGN_COLLECT = "bank_id_sign_collect"
        const val BANK_ID_SIGN_ERROR = "bank_id_sign_error"
        const val BANK_ID_SIGN_SUCCESS = "bank_id_sign"
        const val VIEW_CARD_DETAILS_SUCCESS = "card_details_view"
        const val VIEW_CARD_DETAILS_FAILURE = "card_details_view_error"
        /**
         * Card replacement is recorded under "order_new_card", with no "replacement" in the value.
         */
        const val CARD_REPLACEMENT_SUCCESS = "order_new_card"
        const val CARD_REPLACEMENT_FAILURE = "order_new_card_error"
        const val VIEW_PIN_SUCCESS = "pin_view"
        const val VIEW_PIN_FAILURE = "pin_view_error"
        const val DAILY_LIMIT_SUCCESS = "daily_limit_update"
        const val DAILY_LIMIT_FAILURE = "daily_limit_update_error"
        const val LOGIN = "app_login"
        const val FORGOT_PASSWORD = "forgot_password"
        const val RESTAURANT_LIST = "restaurant_list"
        const val OFFER_VIEW = "offer_view"
        const val OFFER_SHOW = "offer_show"
        const val RESTAURANT_VIEW = "restaurant_view"
        const val RESTAURANT_SHOW = "restaurant_show"
        const val LOCATION_PERMISSION_COMPLETE = "location_permission_complete"
        const val LOGIN_OPTION_SCREEN = "screen_view_login"
        const val EMAIL_LOGIN_ERROR = "email_login_error"
        const val LOCATION_PERMISSION_OPEN = "location_permission_open"
        const val BANK_ID_APP_OPEN = "bank_id_app_open"
        /**
         * This failure pairs by value with WALLET_PUSH_PROVISIONING_START below, as
         * "wallet_provision_start" and its "_error" form, not with any initialization event.
         */
        const val WALLET_INITIALIZATION_FAILURE = "wallet_provision_start_error"
        const val WALLET_PUSH_PROVISIONING_START = "wallet_provision_start"

        const val WALLET_PUSH_PROVISIONING_SPLASH_SHOW = "wallet_provision_splash_open"

        const val WALLET_PUSH_PROVISIONING_SPLASH_DISMISS = "wallet_provision_splash_dismiss"
        const val WALLET_PUSH_PROVISIONING_SPLASH_INFO_SHOW = "wallet_provision_splash_info_open"

        const val WALLET_DEVICE_TOKENIZED_STATUS = "wallet_device_token_check"
        const val WALLET_CREATION_SUCCESS = "wallet_create"
        const val WALLET_CREATION_FAILURE = "wallet_create_error"
        const val WALLET_GET_OPC_SUCCESS = "wallet_provision_issuer_data"
        const val WALLET_GET_OPC_FAILURE = "wallet_provision_issuer_data_error"
        const val WALLET_VERIFICATION_SUCCESS = "wallet_verification_initiation_data"
        const val WALLET_VERIFICATION_FAILURE = "wallet_verification_initiation_data_error"
        const val WALLET_VERIFICATION_START = "wallet_verification_start"
        const val WALLET_VERIFICATION_VALIDATION = "wallet_verification_user_validation"
        const val WALLET_VERIFICATION_VALIDATION_FAILURE = "wallet_verification_user_validation_error"
        const val WALLET_VERIFICATION_INTENT_DATA_RECEIVED = "wallet_verification_redirect_from_wallet_app"
        /**
         * This resume pair records as wallet verification completing; provisioning's own outcome
         * uses the two constants that follow.
         */
        const val WALLET_PUSH_PROVISION_RESUME_SUCCESS = "wallet_verification_complete"
        const val WALLET_PUSH_PROVISION_RESUME_FAILURE = "wallet_verification_complete_error"
        const val WALLET_PUSH_PROVISION_SUCCESS = "wallet_provision_complete"
        const val WALLET_PUSH_PROVISION_FAILURE = "wallet_provision_complete_error"
        const val WALLET_INDICATOR_PILL_CLICK = "wallet_indicator_pill_click"
    }

    /**
     * Parameter keys; several are shorter than their Kotlin names, such as LOGIN_TYPE stored as
     * "type" and FROM as "from".
     */
    object Param {
        const val BRAND_NAME = "brand_name"
        const val SITE_NAME = "site_name"
        const val MERCHANT_SITE_ID = "merchant_site_id"
        const val OFFER_ID = "offer_id"
        const val ERROR = "error"
        const val CARDHOLDER_ID = "cardholder_id"
        const val TITLE = "title"
        const val STATUS = "status"
        const val APP_VERSION = "app_version"
        const val DEVICE_MODEL = "device_model"
        const val OS_VERSION = "os_version"
        const val ACTION = "action"
        const val PREVIOUS_CARDHOLDER_ID = "previous_cardholder_id"
        const val INFO = "info"
        const val LOGIN_TYPE = "type"
        const val FROM = "from"
    }

    /**
     * Fixed strings for use as parameter values; NOTIFICATION is stored as "push_notification",
     * not "notification".
     */
    object ParamValue {
        const val BANK_ID = "bank_id"
        const val EMAIL = "email"
        const val VIEW_PIN = "view_pin"
        const val RESET_PIN = "reset_pin"
        const val MOBILE_WALLET = "mobile_wallet"
        const val RESTAURANT_LIST_PAGE = "restaurant_list_page"
        const val LANDING = "landing"
        const val NOTIFICATION = "push_notification"
        const val DASHBOARD = "dashboard"
        const val UNBLOCK = "unblock"
        const val ACTIVATE = "activate"

        const val ACCEPTED = "accepted"
        const val REJECTED = "rejected"

        const val WALLET_SPLASH = "wallet_splash"
        const val FINALIZE = "finalize"
    }
}
