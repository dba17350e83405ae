/*
 * Shows the login choices and a horizontal list of public offers. The BankID button opens an
 * authentication dialog whose success leads to continueAfterLogin, which EmailLoginActivity
 * shares. The offers are loaded once per creation into offersList; the adapter holds that list,
 * and getOffers refills it in place. continueAfterLogin picks the next screen from a settings flag
 * and the cached active account, then starts that screen in a cleared task.
 */
package se.brisavik.lunch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import se.brisavik.lunch.data.storage.AccountCacheManager
import se.brisavik.lunch.databinding.ActivityLoginMobiltBankidBinding
import se.brisavik.lunch.general.CustomAnalytics
import se.brisavik.lunch.general.GAEventHelper
import se.brisavik.lunch.general.GeneralHelper
import se.brisavik.lunch.general.SnackBarHelper
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.models.Offer
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels
import se.brisavik.lunch.views.adapters.OfferAdapter
import se.brisavik.lunch.views.components.AuthComponentCallbacks
import se.brisavik.lunch.views.components.AuthenticationComponent
import se.brisavik.lunch.views.components.ComponentType
import se.brisavik.lunch.views.components.LoginType

/**
 * Login with Mobile BankID, or on to the e-mail login. After an automatic logout
 * (isFromAutoLogout) a snackbar says so. Below the welcome, the public offers are listed.
 */
class LoginMobiltBankidActivity : BaseActivity() {
    private lateinit var binding: ActivityLoginMobiltBankidBinding
    /**
     * The adapter receives this same list object, so updates must clear and refill it, not replace
     * it, and then notify the adapter.
     */
    private val offersList: MutableList<Offer> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginMobiltBankidBinding.inflate(layoutInflater)
        setContentView(binding.root)
        GeneralHelper.logInAnalytics(CustomAnalytics.Event.LOGIN_OPTION_SCREEN, null)

        // A missing extra defaults to false, so the snackbar shows only when the starter set the
        // extra to true.
        if (intent.getBooleanExtra("isFromAutoLogout", false)) {
            SnackBarHelper.createErrorSnackBar(getString(R.string.auto_logged_out_message), binding.snackRoot, this)
        }
        binding.signInWithMobileBankidButton.setOnClickListener {
            val authenticationComponent = AuthenticationComponent.newInstance()
            authenticationComponent.setCallbacks(
                AuthComponentCallbacks(
                    onRetry = {},
                    onCancel = {},
                    onSuccess = { continueAfterLogin(this) },
                    onError = { errorCode, _ -> GAEventHelper.sendGAEventBankIdLoginError(this, errorCode.orEmpty()) }
                )
            )
            authenticationComponent.showDialog(supportFragmentManager, LoginType.BANK_ID, ComponentType.AUTH)
        }
        binding.btnEmailLogin.setOnClickListener {
            startActivity(Intent(this, EmailLoginActivity::class.java))
        }

        // Horizontal and not reversed. The snap helper makes a fling settle with one item centred.
        binding.rlOffers.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        LinearSnapHelper().attachToRecyclerView(binding.rlOffers)
        // Only the position is used, to report the offer tapped in offersList to analytics.
        binding.rlOffers.adapter = OfferAdapter(offersList, this) { _, _, position, _ ->
            GAEventHelper.sendGAEventOffer(offersList[position], "offer_view", "login")
        }
        getOffers()
    }

    /** Fills the offers list as the balance tab does; without offers the header is hidden too. */
    private fun getOffers() {
        val service = ServiceGenerator.createPublicService(LunchEndpointsInterface::class.java)
        service.getOffers(0, 20).enqueue(object : Callback<ServiceModels.OffersPayload> {
            override fun onResponse(call: Call<ServiceModels.OffersPayload>, response: Response<ServiceModels.OffersPayload>) {
                // A missing body or a null objects field gives an empty list, which clears any
                // offers already shown.
                val offers = response.body()?.objects.orEmpty()
                offersList.clear()
                offersList.addAll(offers)
                // The adapter is set in onCreate before this request is enqueued, so the non-null
                // assertion holds.
                binding.rlOffers.adapter!!.notifyDataSetChanged()
                // The section shows only for status 200 with at least one offer. For example, a
                // 200 with an empty list hides it, and so does a 201 with offers, even though the
                // list was filled.
                binding.llOffers.visibility = if (response.code() == 200 && offers.isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun onFailure(call: Call<ServiceModels.OffersPayload>, t: Throwable) {
                // On failure the list keeps its contents and only the section is hidden.
                binding.llOffers.visibility = View.GONE
            }
        })
    }

    companion object {
        /**
         * Routes a logged-in user as SplashActivity does: registration for an identity the system
         * does not know, the onboarding wizard for an active account without cards or accepted
         * terms, otherwise the main screen.
         */
        fun continueAfterLogin(activity: Activity) {
            // Sent on every successful login of either type, before routing.
            GeneralHelper.logInAnalytics(CustomAnalytics.Event.LOGIN, null)
            val account = AccountCacheManager.getActiveAccount(activity)
            // The order of the branches matters: when the flag is set, registration wins even for
            // an active account with cards.
            val target = when {
                UserSettings.tempUserSSNIsNotInBrisavikSystem -> OnboardingActivity::class.java
                // For example, an active account with two cards but a null terms date goes to the
                // wizard. With the date set it goes to MainActivity, and so does a missing cached
                // account or a non-active status.
                account != null && account.status == ServiceModels.AccountStatusEnum.ACTIVE &&
                    (account.cards.isEmpty() || account.termsAndConditionsAcceptedDateTime.isNullOrEmpty()) ->
                    OnboardingWizardActivity::class.java
                else -> MainActivity::class.java
            }
            // OnboardingActivity marks the user logged in once the account is created.
            if (target != OnboardingActivity::class.java) UserSettings.setLoggedIn(true, activity)
            val intent = Intent(activity, target)
            // Clearing the task removes the login screens, so back does not return to them.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }
}
