/*
 * Enumerates requested operations; AuthConfig keeps DEFAULT until a caller sets another.
 */
package se.brisavik.lunch.views.components

enum class Action {
    VIEW_PIN,
    RESET_PIN,
    VIEW_CARD_DETAILS,
    ORDER_PHYSICAL_CARD,
    DEFAULT
}
