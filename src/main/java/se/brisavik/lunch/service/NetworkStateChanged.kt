package se.brisavik.lunch.service

/**
 * Posted on EventBus when the connection is lost (false) or comes back (true).
 */
class NetworkStateChanged(val isInternetConnected: Boolean)
