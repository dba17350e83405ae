/*
 * Calls the app's service helpers and repositories directly, without screens, against a back end
 * reset and logged in as the complete user before each test. Each test starts an asynchronous
 * call, stores what its callback delivers in a local variable or list, and spins
 * TestHost.idleUntil until that value appears, because replies arrive on other threads. Afterwards
 * it reads static state such as UserSettings, the cache managers, TopUpCalendarHelper's payload
 * lists and the default EventBus to check what the helper stored or posted.
 */
package se.brisavik.lunch

import android.content.Context
import androidx.fragment.app.FragmentActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import se.brisavik.lunch.data.repository.AccountRepository
import se.brisavik.lunch.data.storage.AccountCacheManager
import se.brisavik.lunch.data.storage.CardCacheManager
import se.brisavik.lunch.external.AuthenticationCallbackResponder
import se.brisavik.lunch.external.EmailAuthenticateHelper
import se.brisavik.lunch.external.LunchKulturCallbackResponder
import se.brisavik.lunch.external.TopUpCalendarHelper
import se.brisavik.lunch.general.SecureAPIManager
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.models.OTPPurpose
import se.brisavik.lunch.models.Transaction
import se.brisavik.lunch.models.UserAccount
import se.brisavik.lunch.models.ViewPinResponse
import se.brisavik.lunch.service.ApiMessageEvent
import se.brisavik.lunch.service.LunchEndpointsInterface
import se.brisavik.lunch.service.LunchService
import se.brisavik.lunch.service.ServiceGenerator
import se.brisavik.lunch.service.ServiceModels
import se.brisavik.lunch.service.ServiceModels.CardStatusEnum
import se.brisavik.lunch.views.components.LoginType
import java.time.LocalDate
import java.time.Year

/** The rules the jobs rest on, through the app's service helpers against the stand-in back end (logged in as the complete user). */
@RunWith(AppTestRunner::class)
class ServiceLayerTest {
    /**
     * This is a getter, so each access reads the application of the current Robolectric sandbox.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        // The reset comes before the login so the session and every later read start from the same
        // seed.
        TestHost.resetBackend()
        TestHost.logInWithEmail()
    }

    @Test
    fun accountsFetchedChooseTheActiveCardAndCacheIt() {
        // a replacement leaves the old card TERMINATED first in the list and a new ACTIVE card after it
        val api = ServiceGenerator.createService(LunchEndpointsInterface::class.java)
        // The replacement goes through the raw endpoint interface with the first reason the back
        // end lists, so the fetch below sees the changed card list.
        api.sendReplacementOrders(ServiceModels.CardReplacementRequestorder().apply {
            cardId = "PC-1"; address = "Storgatan 1"; reason = api.getReplacementReasons().execute().body()!![0]
        }).execute()
        // not eligible until the fetch for the chosen card answers (the stand-in says eligible)
        CardCacheManager.savePhysicalCardEligibility(app, ServiceModels.OrderPhysicalCardEligibility())

        var accounts: List<UserAccount>? = null
        AccountRepository.fetchAndCacheAccounts(app, { accounts = it }, { throw it })
        // Both conditions are needed because the accounts callback can fire before the eligibility
        // fetch for the chosen card has stored its answer.
        TestHost.idleUntil { accounts != null && CardCacheManager.getPhysicalCardEligibility(app)!!.isEligible }
        val cards = accounts!!.first { it.id == "ACC-1" }.cards
        assertEquals(listOf(CardStatusEnum.TERMINATED, CardStatusEnum.ACTIVE), cards.map { it.status })
        assertEquals("ACC-1", UserSettings.getActiveAccount())
        // The active card is cards[1], the ACTIVE one, not the TERMINATED card at the head of the
        // list.
        assertEquals(cards[1].processorCardId, UserSettings.getActiveCardId())
        assertEquals(cards, AccountCacheManager.getActiveAccount(app)!!.cards)
    }

    @Test
    fun transactionsComeByDateRangeAndPageAndA401EndsTheSession() {
        val today = LocalDate.now()
        // load turns the callback call into a blocking one, with a page size of 50; it returns
        // null when the failure callback ran instead.
        fun load(from: LocalDate, to: LocalDate, page: Int): List<Transaction>? {
            var got: List<Transaction>? = null
            var failed = false
            LunchService.loadTransactions(from.toString(), to.toString(), page, 50, null,
                object : LunchService.TransactionsCallBack { override fun callBack(transactions: List<Transaction>) { got = transactions } },
                object : LunchService.SimpleCallBack { override fun callBack() { failed = true } })
            TestHost.idleUntil { got != null || failed }
            return got
        }
        // the seed has 120 rows, one every 36 hours back from today 12:00 UTC (T-1000, T-1001, ...)
        val all = LocalDate.of(1970, 1, 1)
        // Page 0 is full because the 120 seeded rows exceed one page of 50.
        assertEquals(50, load(all, today, 0)!!.size)
        // Page 2 covers rows 100 to 119, which is only 20 rows, numbered T-1100 to T-1119.
        assertEquals((1100..1119).map { "T-$it" }, load(all, today, 2)!!.map { it.tokenRequestId })
        val range = load(today.minusDays(20), today.minusDays(10), 0)!!
        // Row k lies k times 36 hours back, so k = 7 (10.5 days) through k = 13 (19.5 days) fall
        // inside the 10 to 20 day window, while k = 6 (9 days) and k = 14 (21 days) fall outside
        // it.
        assertEquals((1007..1013).map { "T-$it" }, range.map { it.tokenRequestId })

        // a token the back end no longer accepts: no list, and the session is told to end
        val events = mutableListOf<ApiMessageEvent.ApiState>()
        // EventBus finds the handler through @Subscribe; it is registered before the request so
        // the event is not missed, and it is unregistered in finally so later tests do not receive
        // events.
        val listener = object { @Subscribe fun on(e: ApiMessageEvent) { events += e.state } }
        EventBus.getDefault().register(listener)
        try {
            // Overwriting the last four characters keeps the token's shape but makes the back end
            // reject it, which should yield no list and exactly one NoValidRefreshCredentials
            // event.
            UserSettings.storeAccessToken(UserSettings.getAccessToken(app)!!.dropLast(4) + "AAAA", app)
            assertEquals(null, load(all, today, 0))
            assertEquals(listOf(ApiMessageEvent.ApiState.NoValidRefreshCredentials), events)
        } finally {
            EventBus.getDefault().unregister(listener)
        }
    }

    @Test
    fun topUpYearsAreSortedWithTwelveMonthsAndAPastMonthCannotChange() {
        val year = Year.now().value
        val results = mutableListOf<String>()
        val responder = object : LunchKulturCallbackResponder {
            override fun onResponderSuccess(tag: String, successCode: String) { results += "$tag $successCode" }
            override fun onResponderError(tag: String, errorCode: String) { results += "$tag error $errorCode" }
        }
        TopUpCalendarHelper.emptyUserValues()
        // Next year is fetched first and this year second, so the order checked below must come
        // from sorting, not from fetch order.
        for (y in listOf(year + 1, year)) {
            TopUpCalendarHelper.getTopUpsByYear(y.toString(), responder)
            // For y = year + 1 this waits for 1 result and for y = year it waits for 2, so each
            // fetch finishes before the next one starts.
            TestHost.idleUntil { results.size == year + 2 - y }
        }
        val payloads = TopUpCalendarHelper.topUpsByYearPayloads
        assertEquals(listOf(year.toLong(), year + 1L), payloads.map { it.topupYear })
        val months = listOf("jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec")
        payloads.forEach { assertEquals(months, it.topupMonths.map { m -> m.prefix }) }

        // December of last year is in the past, so the back end refuses the change and the third
        // result is the 400 error.
        TopUpCalendarHelper.setTopUpForMonth(12, year - 1L, 0, responder)
        TestHost.idleUntil { results.size == 3 }
        assertEquals("setTopUpForMonth error 400", results[2])
    }

    @Test
    fun signedPinViewMapsAWrongCodeAndAnUnknownCard() {
        // A bare FragmentActivity is enough here: it supplies the context and resolves the string
        // resources the error callback passes.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        var pin: ViewPinResponse? = null
        val responder = object : AuthenticationCallbackResponder {
            override fun onError(tag: String, errorCode: String?, errorMessage: Int?, httpCode: Int?) {
                calls += "$httpCode ${activity.getString(errorMessage!!)}"
            }
            override fun onSuccess(tag: String, token: String?, data: Any?) { calls += tag; pin = data as? ViewPinResponse }
            override fun onCancel(tag: String, errorCode: Int?) { calls += "cancel" }
        }
        // next runs one action and returns the first callback entry recorded after it.
        fun next(action: () -> Unit): String {
            val n = calls.size
            action()
            TestHost.idleUntil { calls.size > n }
            return calls.last()
        }
        assertEquals("otpRequestedSuccessfully", next { EmailAuthenticateHelper.requestOTP(responder, activity, OTPPurpose.VIEW_PIN) })
        val code = TestHost.backend.lastOtp
        // The chosen code always differs from the real OTP, so it is always wrong.
        val wrong = if (code == "000000") "111111" else "000000"
        assertEquals("400 " + activity.getString(R.string.invalid_otp),
            next { SecureAPIManager.viewPIN(activity, responder, wrong, LoginType.EMAIL) })

        val card = UserSettings.getActiveCard()!!
        // An unknown processor card id takes the 404 path, which maps to view_pin_error.
        UserSettings.storeActiveCard(card.copy(processorCardId = "PC-404"))
        assertEquals("404 " + activity.getString(R.string.view_pin_error),
            next { SecureAPIManager.viewPIN(activity, responder, code, LoginType.EMAIL) })

        // With the real card restored, the correct code succeeds, and the PIN URL is built from
        // the server URL plus "pages/pin".
        UserSettings.storeActiveCard(card)
        assertEquals("onSecureApiSuccessResponse", next { SecureAPIManager.viewPIN(activity, responder, code, LoginType.EMAIL) })
        assertNotNull(pin!!.id)
        assertEquals(System.getProperty("lunch.server.url") + "pages/pin", pin!!.pinURL)
    }
}
