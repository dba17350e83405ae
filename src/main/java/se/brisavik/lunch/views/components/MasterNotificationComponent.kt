/*
 * Wraps a master notification switch and seven NotificationComponent children in one LinearLayout,
 * each child bound to one channel field of a NotificationTypes object. setUpInformation swaps in
 * the caller's object and hands each child its channel. Children report back through listeners: a
 * disabled channel is written into the object and may switch the master off, while a toggle is
 * forwarded to the registered OnStateChangedListener. When the user presses the master switch, all
 * children are enabled or disabled together. setOnStateChangeListener must run before any toggle
 * callback or user press reaches this view.
 */
package se.brisavik.lunch.views.components

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import se.brisavik.lunch.databinding.MasterNotificationComponentLayoutBinding
import se.brisavik.lunch.models.NotificationChannel
import se.brisavik.lunch.models.NotificationTypes

class MasterNotificationComponent : LinearLayout {
    private lateinit var binding: MasterNotificationComponentLayoutBinding
    /**
     * Outside code can read this, but only this class can reassign it. setUpInformation replaces
     * it with the caller's instance, so the disabled-channel callbacks write straight into that
     * caller's object.
     */
    var notificationObject: NotificationTypes = NotificationTypes()
        private set

    /**
     * lateinit with no default, so a toggle callback or switch press before
     * setOnStateChangeListener throws UninitializedPropertyAccessException.
     */
    private lateinit var mOnStateChangeListener: OnStateChangedListener

    /**
     * A fun interface, so callers can pass a lambda to setOnStateChangeListener.
     */
    fun interface OnStateChangedListener {
        fun onItemStateChanged()
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context)
    }

    /**
     * All three constructors route here, so code-built and XML-inflated instances get the same
     * child tree and listeners.
     */
    private fun init(context: Context) {
        // Inflated with no parent, so addView attaches the root using this layout's default layout
        // params.
        binding = MasterNotificationComponentLayoutBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

        // The seven children follow the same pattern and differ only in their type and the
        // NotificationTypes field they write. onChannelDisabled stores the channel before
        // rechecking, so the check sees the new value.
        binding.ncImportantMessages.initializeView(NotificationComponent.NotificationType.IMPORTANT_MESSAGES)
        binding.ncImportantMessages.setOnChannelChangeListener(object :
            NotificationComponent.OnChannelChangeListener {
            override fun onChannelDisabled(notificationChannel: NotificationChannel) {
                notificationObject.importantMessages = notificationChannel
                checkIfAllComponentsDisabled()
            }

            override fun onToggleStateChanged(notificationChannel: NotificationChannel) {
                mOnStateChangeListener.onItemStateChanged()
            }
        })
        binding.ncSpecialOffers.initializeView(NotificationComponent.NotificationType.SPECIAL_OFFERS)
        binding.ncSpecialOffers.setOnChannelChangeListener(object :
            NotificationComponent.OnChannelChangeListener {
            override fun onChannelDisabled(notificationChannel: NotificationChannel) {
                notificationObject.specialOffers = notificationChannel
                checkIfAllComponentsDisabled()
            }

            override fun onToggleStateChanged(notificationChannel: NotificationChannel) {
                mOnStateChangeListener.onItemStateChanged()
            }
        })
        binding.ncAbroadTransactions.initializeView(NotificationComponent.NotificationType.ABROAD_TRANSACTIONS)
        binding.ncAbroadTransactions.setOnChannelChangeListener(object :
            NotificationComponent.OnChannelChangeListener {
            override fun onChannelDisabled(notificationChannel: NotificationChannel) {
                notificationObject.abroadTransactions = notificationChannel
                checkIfAllComponentsDisabled()
            }

            override fun onToggleStateChanged(notificationChannel: NotificationChannel) {
                mOnStateChangeListener.onItemStateChanged()
            }
        })
        binding.ncLowBalance.initializeView(NotificationComponent.NotificationType.LOW_BALANCE)
        binding.ncLowBalance.setOnChannelChangeListener(object :
            NotificationComponent.OnChannelChangeListener {
            override fun onChannelDisabled(notificationChannel: NotificationChannel) {
                notificationObject.lowBalance = notificationChannel
                checkIfAllComponentsDisabled()
            }

            override fun onToggleStateChanged(notificationChannel: NotificationChannel) {
                mOnStateChangeListener.onItemStateChanged()
            }
        })
        binding.ncHighBalance.initializeView(NotificationComponent.NotificationType.HIGH_BALANCE)
        binding.ncHighBalance.setOnChannelChangeListener(object :
            NotificationComponent.OnChannelChangeListener {
            override fun onChannelDisabled(notificationChannel: NotificationChannel) {
                notificationObject.highBalance = notificationChannel
                checkIfAllComponentsDisabled()
            }

            override fun onToggleStateChanged(notificationChannel: NotificationChannel) {
                mOnStateChangeListener.onItemStateChanged()
            }
        })
        binding.ncTopUpReminder.initializeView(NotificationComponent.NotificationType.TOP_UP_REMINDER)
        binding.ncTopUpReminder.setOnChannelChangeListener(object :
            NotificationComponent.OnChannelChangeListener {
            override fun onChannelDisabled(notificationChannel: NotificationChannel) {
                notificationObject.topUpReminder = notificationChannel
                checkIfAllComponentsDisabled()
            }

            override fun onToggleStateChanged(notificationChannel: NotificationChannel) {
                mOnStateChangeListener.onItemStateChanged()
            }
        })
        binding.ncBalanceStatements.initializeView(NotificationComponent.NotificationType.BALANCE_STATEMENT)
        binding.ncBalanceStatements.setOnChannelChangeListener(object :
            NotificationComponent.OnChannelChangeListener {
            override fun onChannelDisabled(notificationChannel: NotificationChannel) {
                notificationObject.balanceStatement = notificationChannel
                checkIfAllComponentsDisabled()
            }

            override fun onToggleStateChanged(notificationChannel: NotificationChannel) {
                mOnStateChangeListener.onItemStateChanged()
            }
        })
        // LayoutTransition leaves CHANGING off by default, and turning it on animates llMain's
        // size change when the section collapses. This assumes llMain's layout defines a
        // LayoutTransition, because layoutTransition is null otherwise.
        binding.llMain.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        // Programmatic isChecked changes also land here, from setUpInformation and
        // checkIfAllComponentsDisabled. Those runs only show or hide the section, because
        // isPressed is false for them.
        binding.scNotification.setOnCheckedChangeListener { buttonView, isChecked ->
            TransitionManager.beginDelayedTransition(binding.llMain, AutoTransition())
            binding.llCollapsable.visibility = if (isChecked) View.VISIBLE else View.GONE
            // Only propagate to the child components when the user toggled the switch
            if (buttonView.isPressed) {
                binding.ncImportantMessages.setComponentEnabledOrDisabled(isChecked)
                binding.ncSpecialOffers.setComponentEnabledOrDisabled(isChecked)
                binding.ncAbroadTransactions.setComponentEnabledOrDisabled(isChecked)
                binding.ncLowBalance.setComponentEnabledOrDisabled(isChecked)
                binding.ncHighBalance.setComponentEnabledOrDisabled(isChecked)
                binding.ncTopUpReminder.setComponentEnabledOrDisabled(isChecked)
                binding.ncBalanceStatements.setComponentEnabledOrDisabled(isChecked)
                // Fired once after all seven children are updated, not once per child. Example:
                // the user switches the master off, all seven children are disabled, and the
                // listener is told a single time.
                mOnStateChangeListener.onItemStateChanged()
            }
        }
    }

    /**
     * Setting isChecked first lets the switch listener show or hide the section (only if the value
     * changes) without touching the children. Each child is then handed its own channel together
     * with the same isPushAllowed flag.
     */
    fun setUpInformation(notificationItemsObject: NotificationTypes, isPushAllowed: Boolean) {
        notificationObject = notificationItemsObject
        binding.scNotification.isChecked = notificationObject.allowNotification
        binding.ncImportantMessages.setUpInformation(
            notificationObject.importantMessages,
            isPushAllowed
        )
        binding.ncSpecialOffers.setUpInformation(notificationObject.specialOffers, isPushAllowed)
        binding.ncAbroadTransactions.setUpInformation(
            notificationObject.abroadTransactions,
            isPushAllowed
        )
        binding.ncLowBalance.setUpInformation(notificationObject.lowBalance, isPushAllowed)
        binding.ncHighBalance.setUpInformation(notificationObject.highBalance, isPushAllowed)
        binding.ncTopUpReminder.setUpInformation(notificationObject.topUpReminder, isPushAllowed)
        binding.ncBalanceStatements.setUpInformation(
            notificationObject.balanceStatement,
            isPushAllowed
        )
    }

    /**
     * Forwards to all seven children in turn and leaves notificationObject untouched.
     */
    fun setPushEnabled() {
        binding.ncImportantMessages.setPushEnabled()
        binding.ncSpecialOffers.setPushEnabled()
        binding.ncAbroadTransactions.setPushEnabled()
        binding.ncLowBalance.setPushEnabled()
        binding.ncHighBalance.setPushEnabled()
        binding.ncTopUpReminder.setPushEnabled()
        binding.ncBalanceStatements.setPushEnabled()
    }

    // Turns the master switch off once every channel is off
    private fun checkIfAllComponentsDisabled() {
        // This can only turn the master off, never back on. Example: six channels are already off
        // and the seventh reports disabled, so all seven isOn values are false and the switch is
        // unchecked. That in turn collapses the section without calling onItemStateChanged.
        if (!notificationObject.importantMessages.isOn && !notificationObject.specialOffers.isOn && !notificationObject.abroadTransactions.isOn && !notificationObject.lowBalance.isOn && !notificationObject.highBalance.isOn && !notificationObject.topUpReminder.isOn && !notificationObject.balanceStatement.isOn) {
            binding.scNotification.isChecked = false
        }
    }

    /**
     * Call this before the view can receive input, because the toggle callbacks and the
     * pressed-switch path call the listener unconditionally.
     */
    fun setOnStateChangeListener(listener: OnStateChangedListener) {
        mOnStateChangeListener = listener
    }
}
