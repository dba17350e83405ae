/*
 * Mutable settings holder that defaults to BANK_ID signing, the DEFAULT action and no data.
 */
package se.brisavik.lunch.views.components

data class AuthConfig(
    var loginType: LoginType = LoginType.BANK_ID,
    var componentType: ComponentType = ComponentType.SIGN,
    var action: Action = Action.DEFAULT,
    var data: Any? =  null
)
