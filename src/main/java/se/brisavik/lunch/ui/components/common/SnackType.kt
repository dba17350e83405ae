/*
 * Two kinds a SnackType value can mark: success or error.
 */
package se.brisavik.lunch.ui.components.common

enum class SnackType { SUCCESS, ERROR }
