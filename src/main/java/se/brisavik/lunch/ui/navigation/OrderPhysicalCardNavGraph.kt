/*
 * Runs the physical card order flow as a navigation graph of five screens: intro, address, PIN
 * option, PIN entry and success. All five share one OrderPhysicalCardViewModel. Each screen gets
 * callbacks that move the controller forward or back, and uiState decides how back behaves after a
 * PIN is set and whether the signing dialog shows. On success the dialog marks the order complete
 * and replaces the back stack with the success screen.
 */
package se.brisavik.lunch.ui.navigation

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import se.brisavik.lunch.external.animatedComposable
import se.brisavik.lunch.ui.components.AuthenticationDialog
import se.brisavik.lunch.ui.screen.orderphysicalcard.OrderPhysicalCardAddressScreen
import se.brisavik.lunch.ui.screen.orderphysicalcard.OrderPhysicalCardIntroScreen
import se.brisavik.lunch.ui.screen.orderphysicalcard.OrderPhysicalCardPINOptionScreen
import se.brisavik.lunch.ui.screen.orderphysicalcard.OrderPhysicalCardSetPINScreen
import se.brisavik.lunch.ui.screen.orderphysicalcard.OrderPhysicalCardSuccessScreen
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardAction
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardViewModel
import se.brisavik.lunch.views.components.Action
import se.brisavik.lunch.views.components.ComponentType

@Composable
fun OrderPhysicalCardNavGraph(
    controller: NavHostController = rememberNavController(),
    finishFlow: () -> Unit = {},
) {
    // Created outside the NavHost, so every destination gets this same instance and state set on
    // one screen is visible to the next.
    val orderPhysicalCardViewModel: OrderPhysicalCardViewModel = viewModel()
    // Callbacks below read uiState.value when they run, so they act on the state at the moment of
    // the tap, not at composition.
    val uiState = orderPhysicalCardViewModel.uiState.collectAsState()
    val data = orderPhysicalCardViewModel.data.collectAsState()
    // This can be null, in which case Intro's close does nothing.
    val activity = LocalActivity.current

    Box {
        NavHost(
            controller,
            startDestination = OrderCardScreen.Intro.route
        ) {
            // Intro is the start destination with nothing below it, so closing finishes the
            // activity instead of popping.
            animatedComposable(OrderCardScreen.Intro.route) {
                OrderPhysicalCardIntroScreen(
                    orderPhysicalCardViewModel,
                    onNext = {
                        controller.navigate(OrderCardScreen.Address.route)
                    },
                    onClose = {
                        activity?.finish()
                    }
                )
            }
            // The first callback goes back to Intro and the second moves on to PIN option.
            animatedComposable(OrderCardScreen.Address.route) {
                OrderPhysicalCardAddressScreen(orderPhysicalCardViewModel, {
                    controller.popBackStack()
                }, {
                    controller.navigate(OrderCardScreen.PINOption.route)
                })
            }

            animatedComposable(OrderCardScreen.PINOption.route) {
                OrderPhysicalCardPINOptionScreen(orderPhysicalCardViewModel, {
                    // Once the PIN has been set, going back returns to the address step
                    if (uiState.value.isSetPinDone) {
                        controller.popBackStack(OrderCardScreen.Address.route, inclusive = false, saveState = false)
                    } else {
                        controller.popBackStack()
                    }
                }, {
                    controller.navigate(OrderCardScreen.SetPIN.route)
                })
            }

            animatedComposable(OrderCardScreen.SetPIN.route) {
                OrderPhysicalCardSetPINScreen(orderPhysicalCardViewModel, {
                    if (uiState.value.isSetPinDone) {
                        // After the PIN is set, back from PIN entry also skips PIN option: Intro,
                        // Address, PINOption, SetPIN becomes Intro, Address. Before that, a plain
                        // pop returns to PIN option.
                        controller.popBackStack(OrderCardScreen.Address.route, inclusive = false, saveState = false)
                    } else {
                        controller.popBackStack()
                    }
                }, {
                    controller.navigate(OrderCardScreen.Success.route)
                })
            }

            animatedComposable(OrderCardScreen.Success.route) {
                // The default finishFlow is empty, so a caller that passes nothing leaves the user
                // on this screen.
                OrderPhysicalCardSuccessScreen(finishFlow)
            }
        }

        // Drawn after the NavHost inside the Box, so the dialog covers whichever screen is
        // current.
        if(uiState.value.showAuthDialog) {
            // The view model hears of completion before navigation starts, and dismissing the
            // dialog only reports OnAuthComponentClose without changing the route.
            AuthenticationDialog(
                show = true,
                action = Action.ORDER_PHYSICAL_CARD,
                loginType = uiState.value.loginType,
                componentType = ComponentType.SIGN,
                dataObj = data.value,
                onSuccess = {
                    orderPhysicalCardViewModel.onAction(OrderPhysicalCardAction.OnOrderPhysicalCardComplete)
                    controller.navigate(OrderCardScreen.Success.route) {
                        // Clearing the whole back stack means back from Success cannot return to
                        // the form steps. launchSingleTop stops a second onSuccess from stacking
                        // another Success.
                        popUpTo(0) { inclusive = true }
                        launchSingleTop = true
                    }
                },
                onError = { _, _ ->  },
                onCancel = { _ -> },
                onRetry = {},
                onDismissRequest = {
                    orderPhysicalCardViewModel.onAction(OrderPhysicalCardAction.OnAuthComponentClose)
                }
            )
        }
    }
}
