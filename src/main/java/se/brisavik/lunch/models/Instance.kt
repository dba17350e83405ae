/*
 * Enumerates exactly two Instance values, VIRTUAL and PHYSICAL.
 */
package se.brisavik.lunch.models

enum class Instance {
    VIRTUAL,
    PHYSICAL
}
