/*
 * Fetches the user's accounts and cards from the lunch service with queued Retrofit calls and
 * reports each outcome through the caller's onSuccess or onError lambda. A non-empty account list
 * first has an active account and card chosen and stored, then the whole list is cached, and only
 * then is onSuccess called. Empty bodies and unsuccessful responses are both turned into an error
 * carrying a localized message. Card fetching is a separate call keyed by account id that stores
 * nothing.
 */
package se.brisavik.lunch.data.repository

import android.content.Context
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import se.brisavik.lunch.R
import se.brisavik.lunch.data.storage.AccountCacheManager
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.models.UserAccount
import se.brisavik.lunch.models.UserCard
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels

object AccountRepository {

    fun fetchAndCacheAccounts(
        context: Context,
        onSuccess: (List<UserAccount>) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val lunchService: LunchEndpointsInterface =
            ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)
        lunchService.accounts.enqueue(object : Callback<List<UserAccount>?> {
            override fun onResponse(call: Call<List<UserAccount>?>, response: Response<List<UserAccount>?>) {
                if (response.isSuccessful) {
                    val accountList = response.body()
                    // A successful response with a null or empty list is treated the same as an
                    // unsuccessful one and reaches the error below.
                    if (!accountList.isNullOrEmpty()) {
                        setActiveAccountAndCard(accountList, context)
                        AccountCacheManager.saveAccounts(context, accountList)
                        onSuccess(accountList)
                        // Returning here keeps the error callback below from also firing after
                        // success.
                        return
                    }
                }
                onError(Throwable(context.getString(R.string.no_account_found)))
            }

            override fun onFailure(call: Call<List<UserAccount>?>, throwable: Throwable) {
                onError(throwable)
            }
        })
    }

    fun fetchCards(
        context: Context,
        accountId: String,
        onSuccess: (List<UserCard>) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val lunchService = ServiceGenerator.createServiceWithLogging(LunchEndpointsInterface::class.java)
        lunchService.getCards(accountId).enqueue(object : Callback<List<UserCard>?> {
            override fun onResponse(call: Call<List<UserCard>?>, response: Response<List<UserCard>?>) {
                if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                    // The condition above has already ruled out a null body, so the non-null
                    // assertion holds.
                    onSuccess(response.body()!!)
                } else {
                    onError(Throwable(context.getString(R.string.no_cards_found)))
                }
            }

            override fun onFailure(call: Call<List<UserCard>?>, throwable: Throwable) {
                onError(throwable)
            }
        })
    }

    /**
     * Will store the first active account (or the first account) and its first active card (or first card).
     *
     * @param accountList
     * @param context
     */
    private fun setActiveAccountAndCard(accountList: List<UserAccount>, context: Context) {

        //Set the first active account
        var index = accountList.indexOfFirst { it.status == ServiceModels.AccountStatusEnum.ACTIVE }

        //If index is -1, meaning no active accounts was found in the list
        if (index == -1) {
            // The caller only passes a non-empty list, so index 0 exists; for statuses [INACTIVE,
            // ACTIVE] the index is 1, and for [INACTIVE, INACTIVE] it falls back to 0.
            index = 0
        }
        val userAccount = accountList[index]
        AccountCacheManager.saveActiveAccount(context, userAccount)
        UserSettings.storeActiveAccount(userAccount.id, context)
        UserSettings.storeActiveAccountName(userAccount.accountName, context)

        //Get the first active card
        if (userAccount.cards.isNotEmpty()) {
            var cardIndex = userAccount.cards.indexOfFirst { it.status == ServiceModels.CardStatusEnum.ACTIVE }
            //If cardIndex is -1, meaning no active cards was found in the list
            if (cardIndex == -1) {
                // The card is chosen by the same rule: the first ACTIVE card, otherwise the first
                // card.
                cardIndex = 0
            }
            val card = userAccount.cards[cardIndex]

            // Store card object in user settings and fetch Physical card eligibility
            UserSettings.storeActiveCard(card)
            // This runs only when the chosen account has at least one card; otherwise no card is
            // stored and no eligibility request is made.
            CardRepository.fetchPhysicalCardOrderEligibility(context)
        }
    }
}
