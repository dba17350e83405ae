package se.brisavik.lunch.views.components

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import se.brisavik.lunch.R
import se.brisavik.lunch.databinding.NotificationComponentLayoutBinding
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.models.NotificationChannel

class NotificationComponent : LinearLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        this.init(context)
    }

    /** Elements  */
    private lateinit var binding: NotificationComponentLayoutBinding

    private lateinit var notificationItems: NotificationChannel
    private var isPressedForDetailChanges = false
    private var hasPushPermission = true // true by default, updated in setUpInformation and setPushEnabled

    enum class NotificationType {
        IMPORTANT_MESSAGES,
        SPECIAL_OFFERS,
        ABROAD_TRANSACTIONS,
        LOW_BALANCE,
        HIGH_BALANCE,
        TOP_UP_REMINDER,
        BALANCE_STATEMENT,
    }

    private fun init(context: Context) {
        // Inflated without a parent, then added as the only child of this layout.
        binding = NotificationComponentLayoutBinding.inflate(LayoutInflater.from(context))
        this.addView(binding.root)
        // initialize notifications object
        notificationItems = NotificationChannel()

        // Enable layout changes
        binding.llMain.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        /** Main Switch Button Listener  */
        binding.scNotification.setOnCheckedChangeListener { buttonView, isChecked ->
            // Transitions between states
            TransitionManager.beginDelayedTransition(binding.llMain, AutoTransition())
            // Show check options only if the main switch is checked
            binding.llCheckBoxes.visibility = if (isChecked) View.VISIBLE else View.GONE

            // Propagate tap to other notifications states
            if (buttonView.isPressed || isPressedForDetailChanges) {
                // Runs for a user tap or once after setComponentEnabledOrDisabled: email and SMS
                // are cleared and push follows the main switch, e.g. turning it on gives
                // email=false, sms=false, push=true.
                binding.scEmail.setCheckedSilently(false)
                binding.scSMS.setCheckedSilently(false)
                binding.scAppNotification.setCheckedSilently(isChecked)
                notificationItems.email = false
                notificationItems.sms = false
                notificationItems.push = isChecked
                notificationItems.isOn = isChecked
                isPressedForDetailChanges = false
            }
            // Only taps reach onToggleStateChanged; changes made from code, as in setUpInformation
            // or checkAllSubFieldsDisabled, are not reported here.
            if (buttonView.isPressed) {
                mOnChannelChangeListener.onToggleStateChanged(notificationItems)
            }
            // If the main notification setting toggled off without any checked settings
            if (!isPressedForDetailChanges && !isChecked) {
                checkAllSubFieldsDisabled()
            }
        }

        /** Email Switch Button Listener  */
        binding.scEmail.setOnCheckedChangeListener { buttonView, isChecked ->
            notificationItems.email = isChecked
            if (buttonView.isPressed) {
                mOnChannelChangeListener.onToggleStateChanged(notificationItems)
            }
            // If the email notification setting toggled off without any checked settings
            if (!isChecked) {
                checkAllSubFieldsDisabled()
            }
        }

        /** SMS Switch Button Listener  */
        binding.scSMS.setOnCheckedChangeListener { buttonView, isChecked ->
            notificationItems.sms = isChecked
            if (buttonView.isPressed) {
                mOnChannelChangeListener.onToggleStateChanged(notificationItems)
            }
            // If the SMS notification setting toggled off without any checked settings
            if (!isChecked) {
                checkAllSubFieldsDisabled()
            }
        }

        /** App Notification Switch Button Listener  */
        binding.scAppNotification.setOnCheckedChangeListener { buttonView, isChecked ->
            if (hasPushPermission) {
                // Without push permission the push flag keeps its value, yet taps are still
                // reported and the empty-channel check still runs.
                notificationItems.push = isChecked
            }
            if (buttonView.isPressed) {
                mOnChannelChangeListener.onToggleStateChanged(notificationItems)
            }
            // If the app notification setting toggled off without any checked settings
            if (!isChecked) {
                checkAllSubFieldsDisabled()
            }
        }
    }

    /** If the channel ends up with no checked notification we turn it off and inform the listener */
    private fun checkAllSubFieldsDisabled() {
        // Checks if there are any other notification for this channel activate otherwise set everything to false
        if (!notificationItems.email && !notificationItems.push && !notificationItems.sms) {
            // Clearing the main switch re-enters its listener, which hides the sub-options and
            // runs this check again.
            binding.scNotification.isChecked = false
            notificationItems.isOn = false
            mOnChannelChangeListener.onChannelDisabled(notificationItems)
        }
    }

    fun initializeView(type: NotificationType?) {
        // A null type falls back to the transactions title and description.
        val titleId: Int = when (type) {
            NotificationType.IMPORTANT_MESSAGES -> R.string.card_related_important_messages
            NotificationType.SPECIAL_OFFERS -> R.string.marketing_and_special_offers
            NotificationType.ABROAD_TRANSACTIONS -> R.string.abroad_transactions_notification
            NotificationType.LOW_BALANCE -> R.string.low_balance_notification
            NotificationType.TOP_UP_REMINDER -> {
                // Hide this channel when the calendar is disabled
                if (UserSettings.disableCalendar) {
                    // Once hidden, nothing in this view makes it visible again.
                    binding.rootViewNotificationComponent.visibility = GONE
                }
                R.string.top_up_reminder_notification
            }
            NotificationType.BALANCE_STATEMENT -> R.string.balance_notification
            NotificationType.HIGH_BALANCE -> R.string.high_balance
            else -> R.string.transactions_notification
        }
        val descId: Int = when (type) {
            NotificationType.IMPORTANT_MESSAGES -> R.string.card_related_important_messages_body
            NotificationType.SPECIAL_OFFERS -> R.string.marketing_and_special_offers_body
            NotificationType.ABROAD_TRANSACTIONS -> R.string.abroad_transactions_notification_body
            NotificationType.LOW_BALANCE -> R.string.low_balance_notification_body
            NotificationType.TOP_UP_REMINDER -> R.string.top_up_reminder_notification_body
            NotificationType.BALANCE_STATEMENT -> R.string.balance_notification_body
            NotificationType.HIGH_BALANCE -> R.string.high_balance_body
            else -> R.string.transactions_notification_body
        }
        val title = resources.getString(titleId)
        val desc = resources.getString(descId)

        binding.tvSectionTitle.text = title
        binding.tvSectionDescription.text = desc
    }

    fun setUpInformation(notificationItemsObject: NotificationChannel, isPushAllowed: Boolean) {
        // Keeps the caller's instance, so later toggles change that same object.
        notificationItems = notificationItemsObject
        /** Initialize sub fields  */
        binding.scEmail.isChecked = notificationItems.email
        binding.scSMS.isChecked = notificationItems.sms
        binding.scAppNotification.isChecked = notificationItems.push
        /** if push permission is not enabled we disable the button  */
        if (!isPushAllowed) {
            // Only setPushEnabled restores permission; passing true here never re-enables the
            // switch.
            hasPushPermission = false
            binding.scAppNotification.isEnabled = false
        }

        /** initialize main notification field  */
        // if there are any other field activate we activate main too
        val channelStatus: Boolean = (notificationItems.email
                || notificationItems.sms
                || notificationItems.push)

        // Derived from the sub-switches, e.g. email=false, sms=false, push=true checks the main
        // switch; all false clears it and can report the channel disabled.
        binding.scNotification.isChecked = channelStatus
    }

    fun setComponentEnabledOrDisabled(isEnabled: Boolean?) {
        // Makes the main switch listener apply the email, SMS and push reset even though this
        // change is not a tap; the listener is not notified. If the switch already has this state,
        // no change event fires, and the flag is cleared here all the same.
        isPressedForDetailChanges = true
        // A null argument throws NullPointerException.
        binding.scNotification.isChecked = isEnabled!!
        isPressedForDetailChanges = false
        notificationItems.isOn = isEnabled
    }

    fun setPushEnabled() {
        hasPushPermission = true
        binding.scAppNotification.isEnabled = true
    }

    /** Interface to listen to changes between states  */
    interface OnChannelChangeListener {
        // Channel disabled when we set everything to false ( email, push and sms )
        fun onChannelDisabled(notificationChannel: NotificationChannel)

        // Channel enable or disabled
        fun onToggleStateChanged(notificationChannel: NotificationChannel)
    }

    /**
     * Must be set before any tap, and before setUpInformation or checkAllSubFieldsDisabled can
     * clear the main switch; otherwise reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var mOnChannelChangeListener: OnChannelChangeListener

    fun setOnChannelChangeListener(listener: OnChannelChangeListener) {
        mOnChannelChangeListener = listener
    }
}
