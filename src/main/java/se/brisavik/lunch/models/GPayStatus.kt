/*
 * Enumerates five GPay status values, with None as its own constant.
 */
package se.brisavik.lunch.models

enum class GPayStatus {
    OK,
    Finalize,
    Unblock,
    Activate,
    None
}
