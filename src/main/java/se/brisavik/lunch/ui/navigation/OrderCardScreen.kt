/*
 * The set of steps in the physical card order wizard is closed, and each step object carries the
 * route string that identifies it in navigation.
 */
package se.brisavik.lunch.ui.navigation

sealed class OrderCardScreen(
    val route: String,
) {
    data object Intro : OrderCardScreen("physical_card_order_intro")

    data object SetPIN : OrderCardScreen("physical_card_order_set_pin")

    data object PINOption : OrderCardScreen("physical_card_order_pin_option")

    data object Address : OrderCardScreen("physical_card_order_address")

    data object Success : OrderCardScreen("physical_card_order_success")
}
