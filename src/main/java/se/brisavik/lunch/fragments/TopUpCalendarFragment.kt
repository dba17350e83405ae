/*
 * Renders a top-up calendar screen: a row for each month with a status and an optional accept or
 * decline button, a next top-up date, a confirmation deadline, a pending top-up total and an auto
 * top-up switch. Every helper request passes this fragment as the responder, and
 * onResponderSuccess or onResponderError routes each reply by its tag string to a redraw step.
 * Changes made on the screen lead to refreshCalendars, which empties the shared year payload list
 * and requests this year and next. The counters numOfCalendarCalls and awaitingCalendars hold back
 * the redraw until both replies are in. While a month request runs, the progress bar shows and the
 * pressed button stays disabled through controlToReEnable.
 */
package se.brisavik.lunch.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

import org.joda.time.format.DateTimeFormat

import se.brisavik.lunch.R
import se.brisavik.lunch.databinding.FragmentTopUpCalendarBinding
import se.brisavik.lunch.external.LunchKulturCallbackResponder
import se.brisavik.lunch.external.TextStyleHelper
import se.brisavik.lunch.external.TopUpCalendarHelper
import se.brisavik.lunch.general.GeneralHelper
import se.brisavik.lunch.models.TopUpsByYear
import se.brisavik.lunch.views.MainTabInteraction

class TopUpCalendarFragment : Fragment(), LunchKulturCallbackResponder {

    /**
     * Action codes sent to TopUpCalendarHelper.setTopUpForMonth: 0 declines a month's top-up and 1
     * confirms it.
     */
    private var calendarActionDeclined = 0
    private val calendarActionConfirmed = 1


    /**
     * Today's date, refreshed by each initializeCalendar; currentMonth keeps Calendar's 0-based
     * month, so January is 0.
     */
    private var currentYear = 0
    private var currentMonth = 0
    private var currentDay = 0
    /**
     * Set to 1 by refreshCalendars and lowered back to 0 once its replies are all in; a
     * getTopUpsByYear reply arriving while it is 0 only lowers numOfCalendarCalls and does not
     * redraw.
     */
    private var awaitingCalendars = 0
    private var hideCurrentMonth = true
    /**
     * Year requests still outstanding from the last refreshCalendars; each getTopUpsByYear reply
     * lowers it, and the redraw runs when it reaches 0.
     */
    private var numOfCalendarCalls = 0
    /**
     * Set only for option 11 in resolveTopUpMonthOption and emptied at the end of every call.
     */
    private var datePassedMessage = ""


    /**
     * Host activity, set in onAttach and cleared in onDetach; the profile click dereferences it
     * with !!, so that click relies on the fragment being attached.
     */
    private var mainTabInteraction: MainTabInteraction? = null

    /**
     * Assigned in onCreateView, so every method that touches the views must run after that.
     */
    private lateinit var binding: FragmentTopUpCalendarBinding

    /**
     * Button disabled while its setTopUpForMonth request runs; any error, and any success that
     * starts no calendar reload, re-enables it and clears this reference.
     */
    private var controlToReEnable: View? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTopUpCalendarBinding.inflate(layoutInflater)
        return binding.root
    }
    /**
     * Captured when the fragment is created and read again in initializeScreen, so a language
     * change is picked up on the next redraw.
     */
    private var defLocale: Locale = Locale.getDefault()

    /**
     * Only compared with "sv" to pick Swedish ordinal suffixes.
     */
    private var currentLanguage: String = defLocale.language
    override fun onViewCreated(baseView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(baseView, savedInstanceState)

        setUpView()

        TopUpCalendarHelper.getPendingTopUps(this)

        // show progress bar
        showProgressBar()

        // If year payloads are already held in TopUpCalendarHelper, this draws the screen at once
        // and hides the progress bar; otherwise it starts refreshCalendars and the screen is drawn
        // later from onResponderSuccess.
        setNextTopUpDate()

        // A reply of "1" goes on to getSubscription and shows the auto top-up row; any other value
        // hides the row.
        TopUpCalendarHelper.getAutoSubscriptionEnabled(this)



    }

    private fun setUpView() {
        binding.ivProfile.setOnClickListener { v ->
            mainTabInteraction!!.onProfileButtonClick()
        }
        // Starts empty; month rows are added only by initializeCalendar.
        binding.rlTopUpContent.removeAllViews()

        //toggle button on click or change
        binding.swAutoTopUps.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                // The isPressed guard means only a user touch sends putSubscription; the isChecked
                // writes in the getSubscription reply and in its error path move the switch
                // without sending a request.
                TopUpCalendarHelper.putSubscription(isChecked, this)
            }
        }

        // Pull-to-refresh reloads only the pending total and the subscription state; isRefreshing
        // is cleared by whichever reply arrives first.
        binding.srlTopUpCalendarFragment.setOnRefreshListener {
            TopUpCalendarHelper.getPendingTopUps(this)
            TopUpCalendarHelper.getAutoSubscriptionEnabled(this)
        }

    }

    /**
     * Dispatches on tag; successCode is read only for the two subscription queries, where "1"
     * means enabled.
     */
    override fun onResponderSuccess(
        tag: String,
        successCode: String
    ) {
            // calendar reloads keep the progress bar and the disabled control until the calendars arrive
            var calendarsRequested = false
            // Each year reply lowers the counter; only the last reply of a pending refresh redraws
            // the rows, and setNextTopUpDate then redraws the header and, with payloads present,
            // the deadline.
            if ("getTopUpsByYear" == tag) {
                numOfCalendarCalls--
                if (awaitingCalendars > 0 && numOfCalendarCalls == 0) {
                    awaitingCalendars--
                    initializeCalendar(binding.root.rootView)
                    setNextTopUpDate()
                }
            } else if (tag == "putSubscription") {
                // A successful change reloads both years, so each month row reflects the updated
                // state.
                refreshCalendars()
                calendarsRequested = true

            } else if (tag == "setTopUpAmount") {
                refreshCalendars()
                calendarsRequested = true

            } else if (tag == "setTopUpForMonth") {
                refreshCalendars()
                calendarsRequested = true

            } else if (tag == "setPendingTopUp") {
                setPendingTopUps()
            } else if (tag == "getAutoSubscriptionEnabled"){

                if(successCode == "1"){
                    TopUpCalendarHelper.getSubscription(this)
                    binding.rlAutoTopUps.visibility = View.VISIBLE
                }
                else{
                    binding.rlAutoTopUps.visibility = View.GONE
                }

            }else if (tag == "getSubscription"){

                val isAutoSubEnabled = successCode == "1"
                binding.swAutoTopUps.isChecked = isAutoSubEnabled
            }
            // Every other tag, including each getTopUpsByYear reply, reaches this branch, which
            // hides the progress bar and re-enables any waiting button.
            if (!calendarsRequested) {
                hideProgressBar()
                controlToReEnable?.isEnabled = true
                controlToReEnable = null
            }
        // Cleared on every reply, so a pull-to-refresh spinner stops at the first of its two
        // answers.
        binding.srlTopUpCalendarFragment.isRefreshing = false

    }

    override fun onResponderError(
        tag: String,
        errorCode: String
    ) {

        // Any failure re-enables the waiting button, so the month action can be tried again.
        controlToReEnable?.isEnabled = true

        //Reset AutoSub back to default when failing to retrieve it
        if (tag == "getSubscription"){

            binding.swAutoTopUps.isChecked = false
        }
        controlToReEnable = null
        hideProgressBar()
        binding.srlTopUpCalendarFragment.isRefreshing = false
    }

    /**
     * Precondition: topUpsByYearPayloads is non-empty; the only caller, setNextTopUpDate, checks
     * that size > 0 first.
     */
    private fun initializeScreen(v: View) {

        defLocale = Locale.getDefault()
        currentLanguage = defLocale.language



        val payload: TopUpsByYear = TopUpCalendarHelper.topUpsByYearPayloads[0]





        initializeCalendar(v)
        binding.rlTopUpContent.visibility = View.VISIBLE


        //Set the monthly confirmation deadline here
        val finalDayToConfirm = payload.finalDayToConfirm


        // Worked cases: in English 22 gives "nd", while 11, 12 and 13 fall through to "th" because
        // only 1–3, 21–23 and 31 are listed; in Swedish 2 gives "a" and 12 gives "e".
        var ordinal = ""
        //Ordinal suffix based on the needed date
        if(currentLanguage == "sv"){
            when(finalDayToConfirm.toInt()){
                1,2,21,22,31-> ordinal = "a"
                else -> ordinal = "e"
            }
        }
        else{
            when(finalDayToConfirm.toInt()){
                1,21,31->ordinal = "st"
                2,22->ordinal = "nd"
                3,23->ordinal = "rd"
                else -> ordinal = "th"
            }
        }

        // The {day} and {ordinalSuffix} placeholders are filled in turn; for example, day 3 in
        // English becomes "3" followed by "rd".
        var tempCutOffString = getString(R.string.confirm_topup_before)
        tempCutOffString = tempCutOffString.replace("{day}",finalDayToConfirm.toString())
        tempCutOffString = tempCutOffString.replace("{ordinalSuffix}",ordinal)


        binding.tvCutOff.text = tempCutOffString
    }

    /**
     * Clears the content first, so repeated calls rebuild the rows rather than stacking
     * duplicates.
     */
    private fun initializeCalendar(v: View) {
        binding.rlTopUpContent.removeAllViews()
        // Month names follow the default locale, with January at index 0.
        val months = DateFormatSymbols().months
        val cal = Calendar.getInstance()
        currentYear = cal[Calendar.YEAR]
        currentMonth = cal[Calendar.MONTH]
        currentDay = cal[Calendar.DAY_OF_MONTH]
        var positionMonth = 0


        // With no payloads, for example right after refreshCalendars clears the list, the card is
        // replaced by the error view.
        if (TopUpCalendarHelper.topUpsByYearPayloads == null || TopUpCalendarHelper.topUpsByYearPayloads!!.isEmpty()) {
            binding.rlCard.visibility = View.GONE
            binding.rlerror.visibility = View.VISIBLE
            return
        }

        val firstPayload: TopUpsByYear = TopUpCalendarHelper.topUpsByYearPayloads[0]
        // A false showTopupCal on the first payload hides the calendar and the pending banner for
        // both years.
        if(!firstPayload.showTopupCal){
           binding.llPendingTopUp.visibility = View.GONE
            binding.rlCard.visibility = View.GONE
            binding.rlerror.visibility = View.VISIBLE
            return
        }

        for (year in currentYear until currentYear + 2) {
            if(positionMonth==12) break
            val relativePosition = year - currentYear
            // With only one payload, only the current year is drawn.
            if (TopUpCalendarHelper.topUpsByYearPayloads.size == relativePosition) break
            val payload: TopUpsByYear = TopUpCalendarHelper.topUpsByYearPayloads[relativePosition]
            val yearLabel = TextView(activity)
            yearLabel.text = year.toString()
            yearLabel.setTextAppearance(activity, R.style.SemiBold22)
            val parmsYear = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            // 5 dp converted to pixels, used for the year label margins and for each month row's
            // bottom margin.
            val dp5 = GeneralHelper.dpToPx(requireActivity(), 5f).toInt()
            parmsYear.setMargins(
                    dp5,
                    dp5,
                    dp5,
                    dp5
            )
            yearLabel.layoutParams = parmsYear
            binding.rlTopUpContent.addView(yearLabel)
            val startMonth: Int
            // Calendar.MONTH is 0-based, so currentMonth + 1 is today's month counted from 1; the
            // current year starts at today's month and the next year at January.
            startMonth = if (year > currentYear) 1 else currentMonth + 1
            for (month in startMonth until 13) {
                if(positionMonth==12) break
                hideCurrentMonth = false
                // Inflated without a parent; its layout params are set below before it is added.
                val view = layoutInflater.inflate(R.layout.layout_topup_calendar_month, null)
                val lblMonth: TextView = view.findViewById(R.id.monthLabel)
                val textColor: Int = ContextCompat.getColor(requireActivity(), R.color.textMain)
                lblMonth.setTextColor(textColor)
                // DateFormatSymbols months are 0-based while month is 1-based.
                val monthName = months[month - 1]
                lblMonth.text = monthName.substring(0, 1).uppercase(Locale.getDefault()) + monthName.substring(1)

                // Indexes topupMonths by month - 1, so every year payload needs twelve month entries.
                var monthPrefix = payload.topupMonths[month - 1].prefix.toString()
                // Selects the row's look and action in resolveTopUpMonthOption.
                val optionId = payload.topupMonths[month - 1].contentOptionId.toInt()

                // Turns the three-letter prefix into a two-digit month for the status date; a
                // prefix not listed passes through unchanged.
                when (monthPrefix) {
                    "jan" -> monthPrefix = "01"
                    "feb" -> monthPrefix = "02"
                    "mar" -> monthPrefix = "03"
                    "apr" -> monthPrefix = "04"
                    "may" -> monthPrefix = "05"
                    "jun" -> monthPrefix = "06"
                    "jul" -> monthPrefix = "07"
                    "aug" -> monthPrefix = "08"
                    "sep" -> monthPrefix = "09"
                    "oct" -> monthPrefix = "10"
                    "nov" -> monthPrefix = "11"
                    "dec" -> monthPrefix = "12"
                }
                // The last argument is passed empty, and resolveTopUpMonthOption never reads
                // statusCode.
                resolveTopUpMonthOption(optionId, view, payload, month, year, this, monthPrefix, "")
                val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(0, 14, 0, dp5)
                view.layoutParams = params
                binding.rlTopUpContent.addView(view)

                // Worked example with today in May: currentMonth is 4 and rows start at month 5.
                // This May is not counted, since 5 > 5 is false. June to December add 7. Next
                // year, January to May bring the count to 12, and the check at the top of the loop
                // stops at June. That gives 13 rows: the current month plus the twelve after it.
                if(positionMonth != 12 && (relativePosition > 0 || month > (currentMonth + 1))){
                    ++positionMonth
                }
            }

        }
        // Reached only after at least one year was drawn; it reverses the error view set by the
        // early returns.
        binding.nsvContent.visibility = View.VISIBLE
        binding.rlCard.visibility = View.VISIBLE
        binding.rlerror.visibility = View.GONE
    }




    /**
     * Click handlers send the payload's topupYear with the 1-based monthNumber; yearNumber, prefix
     * and the padded day only build the status date text.
     */
    private fun resolveTopUpMonthOption(
        contentOptionId: Int,
        topUpMonthLayout: View,
        topUpsPayload: TopUpsByYear,
        monthNumber: Int,
        yearNumber: Int,
        responder: LunchKulturCallbackResponder?,
        prefix: String?,
        statusCode: String
    ) {
        val topUpActionButton = topUpMonthLayout.findViewById<Button>(R.id.actionTopUpButton)
        val topUpStatusLabel = topUpMonthLayout.findViewById<TextView>(R.id.topUpStatus)
        // Pads a one-digit day, so 5 becomes "05" and the status date reads as year-03-05 for a
        // March row.
        var topUpDay:String = topUpsPayload.topupDate.toString()
        if(topUpDay.length==1) topUpDay = "0$topUpDay"
        val statusMessage = getString(R.string.status_topup_accepted)
        // Options 0 and 3 show a decline button that sends calendarActionDeclined; 1 and 2 show an
        // accept button that sends calendarActionConfirmed; 4 to 11 show no button.
        when (contentOptionId) {
            0 -> {
                topUpActionButton.visibility = View.VISIBLE
                topUpStatusLabel.visibility = View.GONE
                topUpActionButton.setText(R.string.imperative_decline)
                topUpActionButton.background = (ContextCompat.getDrawable(requireContext(), R.drawable.btn_white_top_up_calendar))
                topUpActionButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.topUpCalendarBtn))
                // Shows progress, then records and disables the button before sending, so a
                // disabled button ignores further taps while the request runs; success triggers
                // refreshCalendars, and an error re-enables the button.
                topUpActionButton.setOnClickListener { v ->
                    showProgressBar()
                    controlToReEnable = topUpActionButton
                    topUpActionButton.isEnabled = false

                        TopUpCalendarHelper.setTopUpForMonth(
                            monthNumber,
                            topUpsPayload.topupYear,
                            calendarActionDeclined,
                            responder
                        )


                }
                // Option 0 pairs the decline button with the dated accepted status.
                topUpStatusLabel.visibility = View.VISIBLE
                topUpStatusLabel.text = statusMessage.replace("{date}","$yearNumber-$prefix-$topUpDay")
            }
            1 -> {
                topUpActionButton.visibility = View.VISIBLE
                topUpActionButton.background = (ContextCompat.getDrawable(requireContext(), R.drawable.btn_gray_top_up_calendar))
                topUpActionButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                topUpActionButton.setText(R.string.imperative_accept)
                topUpActionButton.setOnClickListener { v ->
                    showProgressBar()
                    controlToReEnable = topUpActionButton
                    topUpActionButton.isEnabled = false

                    TopUpCalendarHelper.setTopUpForMonth(
                        monthNumber,
                        topUpsPayload.topupYear,
                        calendarActionConfirmed,
                        responder
                    )
                }
                topUpStatusLabel.visibility = View.VISIBLE
                // Option 1 pairs the accept button with the dated declined status.
                topUpStatusLabel.text = getString(R.string.status_topup_declined).replace("{date}","$yearNumber-$prefix-$topUpDay")
            }
            2 -> {
                topUpActionButton.visibility = View.VISIBLE
                topUpActionButton.setText(R.string.imperative_accept)
                topUpActionButton.background = (ContextCompat.getDrawable(requireContext(), R.drawable.btn_gray_top_up_calendar))
                topUpActionButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                // Option 2 leaves the status label's visibility as inflated.
                topUpStatusLabel.text = getString(R.string.status_topup_declined).replace("{date}","$yearNumber-$prefix-$topUpDay")
                topUpActionButton.setOnClickListener { v ->
                    showProgressBar()
                    controlToReEnable = topUpActionButton
                    topUpActionButton.isEnabled = false

                    TopUpCalendarHelper.setTopUpForMonth(
                        monthNumber,
                        topUpsPayload.topupYear,
                        calendarActionConfirmed,
                        responder
                    )
                }
            }
            3 -> {
                topUpActionButton.visibility = View.VISIBLE
                topUpActionButton.setText(R.string.imperative_decline)
                topUpActionButton.background = (ContextCompat.getDrawable(requireContext(), R.drawable.btn_white_top_up_calendar))
                topUpActionButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.topUpCalendarBtn))
                topUpStatusLabel.text = getString(R.string.status_topup_accepted).replace("{date}","$yearNumber-$prefix-$topUpDay")
                topUpActionButton.setOnClickListener { v ->
                    showProgressBar()
                    controlToReEnable = topUpActionButton
                    topUpActionButton.isEnabled = false

                    TopUpCalendarHelper.setTopUpForMonth(
                        monthNumber,
                        topUpsPayload.topupYear,
                        calendarActionDeclined,
                        responder
                    )
                }
            }
            4 -> {
                topUpActionButton.visibility = View.GONE
                // Options 4 to 6 hide the button and show fixed text, leaving the label's
                // visibility as inflated.
                topUpStatusLabel.setText(R.string.status_not_eligible)
            }
            5 -> {
                topUpActionButton.visibility = View.GONE
                topUpStatusLabel.setText(R.string.status_not_yet_available)
            }
            6 -> {
                topUpActionButton.visibility = View.GONE
                topUpStatusLabel.setText(R.string.status_blocked)
            }
            7 -> {
                topUpActionButton.visibility = View.GONE
                // Option 7 hides both the button and the status.
                topUpStatusLabel.visibility = View.GONE
            }
            8 -> {
                topUpActionButton.visibility = View.GONE
                // Options 8 to 10 show a dated accepted or declined status with no action.
                topUpStatusLabel.text = getString(R.string.status_topup_accepted).replace("{date}","$yearNumber-$prefix-$topUpDay")

            }
            9 -> {
                topUpActionButton.visibility = View.GONE
                topUpStatusLabel.text = getString(R.string.status_topup_declined).replace("{date}","$yearNumber-$prefix-$topUpDay")
            }
            10 -> {
                topUpActionButton.visibility = View.GONE
                topUpStatusLabel.text = getString(R.string.status_topup_accepted).replace("{date}","$yearNumber-$prefix-$topUpDay")
            }
            11 -> { //Shown when the confirmation date has passed
                datePassedMessage = resources.getString(R.string.confirmation_date_passed)
                topUpActionButton.visibility = View.GONE
                topUpStatusLabel.visibility = View.VISIBLE
                topUpStatusLabel.text = datePassedMessage
                // Only option 11 recolors the label; each row is freshly inflated, so the color
                // stays on that row.
                topUpStatusLabel.setTextColor(resources.getColor(R.color.brandGrey))
            }
            else -> Log.w("resolveTopUpMonthOption", "Unknown value received: $contentOptionId")
        }

        // Emptied after every row, so no message carries over from an earlier option-11 row.
        datePassedMessage = ""


    }

    private fun refreshCalendars() {
        // show progress bar
        showProgressBar()

        // reset calendars
        TopUpCalendarHelper.topUpsByYearPayloads.clear()
        // Marks one pending refresh; onResponderSuccess redraws only while this is above 0.
        awaitingCalendars = 1

        // request the calendars of this year and the next
        val cal = Calendar.getInstance()
        val calendarYear = cal[Calendar.YEAR]
        // The loop runs twice, so the counter ends at 2 and the redraw waits for two
        // getTopUpsByYear replies; raising it before each request keeps it above 0 until that
        // request's own reply.
        numOfCalendarCalls = 0
        var year = calendarYear
        while (year < calendarYear + 2) {
            numOfCalendarCalls++
            TopUpCalendarHelper.getTopUpsByYear(year.toString(), this)
            year++
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host without MainTabInteraction fails the cast, which is rethrown with the context
            // in the message.
            mainTabInteraction = context as MainTabInteraction
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement IFragmentToActivity")
        }
    }

    override fun onDetach() {
        // Cleared so the detached fragment holds no reference to the activity.
        mainTabInteraction = null
        super.onDetach()
    }



    private fun setNextTopUpDate() {
        // Expects a two-digit day and month and a four-digit year separated by slashes; Joda's
        // parseDateTime throws IllegalArgumentException for text that does not match.
        val formatter = DateTimeFormat.forPattern("dd/MM/yyyy")

        //number next topupdate
        if (TopUpCalendarHelper.topUpsByYearPayloads != null && TopUpCalendarHelper.topUpsByYearPayloads.size > 0) {
            val payload = TopUpCalendarHelper.topUpsByYearPayloads[0]
            if (payload.nextTopupDate != null && payload.nextTopupDate!!.isNotEmpty()) {
                val dtNext = formatter.parseDateTime(payload.nextTopupDate)
                // Reformats as the day and the abbreviated month name in the default locale, then
                // splits at the first space.
                val dayAndMonth = dtNext.toString("dd MMM")
                val index = dayAndMonth.indexOf(" ")
                val lblDays = dayAndMonth.substring(0, index)
                val lblMonth = dayAndMonth.substring(index + 1)
                // Month text longer than three characters is cut to three, so "sept." becomes
                // "sep"; shorter text is used whole.
                if (lblMonth.length >= 3) {
                    val daysTopUp = resources.getString(R.string.days_days)
                   binding.tvDaysRemains.text =
                            daysTopUp.replace("{days}", "$lblDays ${lblMonth.substring(0, 3)}")
                } else {
                    val daysTopUp = resources.getString(R.string.days_days)
                  binding.tvDaysRemains.text =
                            daysTopUp.replace("{days}", "$lblDays $lblMonth")
                }
            } else {
                // With no next date, the {days} placeholder is replaced by nothing.
                val daysTopUp = resources.getString(R.string.days_days)
                binding.tvDaysRemains.text =
                        daysTopUp.replace("{days}", "")
            }
            binding.tvDaysRemains.visibility = View.VISIBLE
        }


        // Non-empty payloads draw the whole screen and end the loading state; an empty list starts
        // refreshCalendars, whose final reply calls back into this method.
        if (TopUpCalendarHelper.topUpsByYearPayloads.size > 0) {
            initializeScreen(binding.root.rootView)
            hideProgressBar()
        } else {
            refreshCalendars()
        }
    }

    private fun showProgressBar() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        // INVISIBLE keeps the bar's space in the layout, so hiding it does not shift the content.
        binding.progressBar.visibility = View.INVISIBLE
    }



    private fun setPendingTopUps() {
        // With no pending top-up, the banner keeps whatever visibility it already had; this method
        // never hides it.
        if (TopUpCalendarHelper.pendingTopUps.hasPendingTopUp) {
           binding.llPendingTopUp.visibility = View.VISIBLE
           // The amount is formatted by TextStyleHelper.visualTextFromAmount with " kr" appended,
           // and the month count is passed as a string.
           binding.tvPendingTopUpSum.text = getString(R.string.pending_top_ups_total_amount,
                    TopUpCalendarHelper.pendingTopUps.totalPendingTopUpAmount?.let { TextStyleHelper.visualTextFromAmount(it.toInt()) } + " kr")
           binding.tvPendingTopUpsCount.text = getString(R.string.pending_top_ups_count,
                    "" + TopUpCalendarHelper.pendingTopUps.pendingTopUpMonthsCount)
        }
    }

}
