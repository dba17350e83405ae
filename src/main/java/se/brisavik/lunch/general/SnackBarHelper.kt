/*
 * Shows a long Snackbar pinned to the top of its layout, with white text of up to five lines on a
 * red background for errors or green for success. Both public methods pass their colour resource
 * to one private builder that does all the work.
 */
package se.brisavik.lunch.general

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

import com.google.android.material.R

object SnackBarHelper {

    private fun createSnackBar(msg: String?, snackRoot: View?, context: Context?, color: Int) {
        // The !! operators make a null message, root view or context throw NullPointerException
        // before anything is shown.
        val snackbar = Snackbar.make(snackRoot!!, msg!!, Snackbar.LENGTH_LONG)
        val snackBarView = snackbar.view

        // The text view is found by the Material library's own snackbar_text id, hence the import
        // of com.google.android.material.R.
        val textView = snackBarView.findViewById(R.id.snackbar_text) as TextView
        textView.setTextColor(Color.WHITE)
        textView.maxLines = 5
        snackBarView.setBackgroundColor(ContextCompat.getColor(context!!, color))
        // The cast works only when Snackbar.make attached the view to a CoordinatorLayout; with a
        // FrameLayout parent it throws ClassCastException.
        val params = snackBarView.layoutParams as CoordinatorLayout.LayoutParams
        // Gravity.TOP moves the bar from its usual bottom position to the top of the layout.
        params.gravity = Gravity.TOP
        snackBarView.layoutParams = params
        snackbar.show()
    }

    fun createErrorSnackBar(msg: String?, snackRoot: View?, context: Context?) {
        createSnackBar(msg, snackRoot, context, se.brisavik.lunch.R.color.brandRed)
    }

    fun createSuccessSnackBar(msg: String?, snackRoot: View?, context: Context?) {
        createSnackBar(msg, snackRoot, context, se.brisavik.lunch.R.color.successGreen)
    }

}
