/*
 * Carries an id and a PIN URL, both nullable and null by default.
 */
package se.brisavik.lunch.models

data class ViewPinResponse(var id: String? = null, var pinURL: String? = null)
