package se.brisavik.lunch.service

/**
 * Posted on EventBus. NoValidRefreshCredentials makes MainActivity log out; RegainedInternetAccess
 * is posted by MainActivity when the connection comes back.
 */
class ApiMessageEvent(val message: String, var state: ApiState) {

    enum class ApiState {
        NoValidRefreshCredentials,

        RegainedInternetAccess
    }
}
