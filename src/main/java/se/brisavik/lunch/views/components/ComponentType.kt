/*
 * Distinguishes SIGN from AUTH; AuthConfig uses SIGN unless a caller changes it.
 */
package se.brisavik.lunch.views.components

enum class ComponentType {
    SIGN,
    AUTH
}
