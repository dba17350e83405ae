/*
 * Mutable holder for order details such as the delivery address, fee, name and PIN data; every
 * field defaults to null or false, so it can be built empty and filled later.
 */
package se.brisavik.lunch.ui.viewmodel

import se.brisavik.lunch.models.ViewPinResponse
import se.brisavik.lunch.service.ServiceModels

data class OrderPhysicalCardData(
    var address: ServiceModels.DeliveryAddressResponse?= null,
    var fee: ServiceModels.OrderPhysicalCardFee? = null,
    var name: String? = null,
    var isSetPINEnabled: Boolean = false,
    var customPINData: ViewPinResponse?= null
)
