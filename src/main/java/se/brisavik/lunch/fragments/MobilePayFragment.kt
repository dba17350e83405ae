/*
 * Fragment that inflates its layout through view binding and holds the host activity as
 * MainTabInteraction between attach and detach. Calls arriving through the responder interface
 * change nothing.
 */
package se.brisavik.lunch.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import se.brisavik.lunch.databinding.FragmentMobilePayBinding
import se.brisavik.lunch.external.LunchKulturCallbackResponder
import se.brisavik.lunch.service.ServiceModels
import se.brisavik.lunch.views.MainTabInteraction

class MobilePayFragment : Fragment(), LunchKulturCallbackResponder {
    private var binding: FragmentMobilePayBinding? = null
    private var mainTabInteraction: MainTabInteraction? = null
    var data: ServiceModels.balanceReturn? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent, so the root is returned
        // unattached for the fragment manager to add.
        binding = FragmentMobilePayBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A host that does not implement MainTabInteraction fails here; the rethrown exception
            // replaces the cast message with one naming the host.
            mainTabInteraction = context as MainTabInteraction?
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "$context must implement IFragmentToActivity"
            )
        }
    }

    override fun onDetach() {
        // Cleared before detaching so the fragment holds no reference to the activity once it is
        // gone.
        mainTabInteraction = null
        super.onDetach()
    }

    override fun onResponderError(tag: String, errorCode: String) {
    }

    override fun onResponderSuccess(tag: String, successCode: String) {
    }
}
