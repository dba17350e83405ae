/*
 * Bridges Compose to a fragment-based authentication component. When shown, it takes the fragment
 * manager from the hosting activity, builds the component, wires the caller's lambdas into its
 * callbacks and asks it to display itself. The caller owns the show flag and can clear it from
 * onDismissRequest. If the context is not an AppCompatActivity, nothing is shown and no callback
 * fires.
 */
package se.brisavik.lunch.ui.components

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import se.brisavik.lunch.external.EmailAuthenticateHelper
import se.brisavik.lunch.views.components.Action
import se.brisavik.lunch.views.components.AuthComponentCallbacks
import se.brisavik.lunch.views.components.AuthenticationComponent
import se.brisavik.lunch.views.components.ComponentType
import se.brisavik.lunch.views.components.LoginType

@Composable
fun AuthenticationDialog(
    show: Boolean,
    action: Action = Action.DEFAULT,
    loginType: LoginType = LoginType.BANK_ID,
    componentType: ComponentType = ComponentType.SIGN,
    dataObj: Any? = null,
    credentials: EmailAuthenticateHelper.Credentials? = null,
    onSuccess: (Any?) -> Unit,
    onError: (String?, Int?) -> Unit,
    onCancel: (Boolean) -> Unit,
    onRetry: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Returning early removes the effect below from composition, so setting show back to true runs
    // it again.
    if (!show) return

    val context = LocalContext.current
    val activity = context as? AppCompatActivity
    val fragmentManager = activity?.supportFragmentManager
    
    // The key is always true at this point, so the effect runs once each time this call enters
    // composition, not on every recomposition.
    LaunchedEffect(show) {
        fragmentManager?.let { fm ->
            // Only show the dialog if it is not already attached
            if (fm.findFragmentByTag("AuthDialog") == null) {
                val component = AuthenticationComponent.newInstance()
                
                // Every handler except onRetry also calls onDismissRequest after the caller's own
                // handler, giving the caller one place to reset show.
                val callbacks = AuthComponentCallbacks(
                    onRetry,
                    { cancelled ->
                        onCancel(cancelled)
                        onDismissRequest()
                    },
                    { value ->
                        onSuccess(value)
                        onDismissRequest()
                    },
                    { errorMessage, code ->
                        onError(errorMessage, code)
                        onDismissRequest()
                    },
                    {
                        onDismissRequest()
                    }
                )
                component.setCallbacks(callbacks)
                credentials?.let { component.setCredentials(it) }
                
                component.showDialog(
                    fm,
                    loginType,
                    componentType,
                    action,
                    dataObj
                )
            }
        }
    }
}
