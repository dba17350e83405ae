/*
 * Shows the physical card ordering flow as a Compose navigation graph. When the flow finishes, the
 * task restarts at MainActivity.
 */
package se.brisavik.lunch

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import se.brisavik.lunch.ui.navigation.OrderPhysicalCardNavGraph
import se.brisavik.lunch.ui.theme.AppTheme

class OrderPhysicalCardActivity : BaseActivity() {
    override val enableEdgeToEdge: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent {
            AppTheme() {
                OrderPhysicalCardNavGraph(
                    finishFlow = {
                        // on wizard finish, now navigate to MainActivity
                        Intent(this, MainActivity::class.java).apply {
                            // Clearing the task removes this activity and any screens beneath it,
                            // such as the wizard, even though finish() is not called.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(this)
                        }
                    })
            }
        }
    }
}
