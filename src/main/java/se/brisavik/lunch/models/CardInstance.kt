/*
 * Bundles nullable date, reference code and status strings with a required Instance.
 */
package se.brisavik.lunch.models

data class CardInstance(val createdDate: String?, val instanceType: Instance,
                        val referenceCode: String?, val status: String?)
