/*
 * Converts between the flat ExternalNotification, which has three delivery flags per category, and
 * NotificationTypes, which groups those flags into one NotificationChannel per category. toModel
 * copies the flags and derives each channel's isOn from them through isChannelOn. It then derives
 * allowNotification from those switches. fromModel copies only the delivery flags back, so isOn
 * and allowNotification are never sent and are recomputed on the next toModel. Both methods build
 * fresh objects and keep no state between calls.
 */
package se.brisavik.lunch.models

object NotificationResponseMapper {
    /**
     * Example: a response where only lowOnCreditViaSms is true yields lowBalance.sms and
     * lowBalance.isOn true, every other channel off, and allowNotification true.
     */
    fun toModel(response: ExternalNotification): NotificationTypes {
        // also returns the new NotificationTypes after the block fills it; its channels start as
        // separate all-false instances and are mutated in place.
        return NotificationTypes().also {
            // The response's importantCardCommunication fields feed the importantMessages channel.
            it.importantMessages.email = response.importantCardCommunicationViaEmail
            it.importantMessages.sms = response.importantCardCommunicationViaSms
            it.importantMessages.push = response.importantCardCommunicationViaPush
            // isOn must be set after the three flags above, because isChannelOn reads them;
            // computed earlier it would stay false.
            it.importantMessages.isOn = isChannelOn(it.importantMessages)

            it.specialOffers.email = response.specialOffersViaEmail
            it.specialOffers.sms = response.specialOffersViaSms
            it.specialOffers.push = response.specialOffersViaPush
            it.specialOffers.isOn = isChannelOn(it.specialOffers)

            it.abroadTransactions.email = response.abroadTransactionsViaEmail
            it.abroadTransactions.sms = response.abroadTransactionsViaSms
            it.abroadTransactions.push = response.abroadTransactionsViaPush
            it.abroadTransactions.isOn = isChannelOn(it.abroadTransactions)

            // The response calls this category lowOnCredit while the model calls it lowBalance;
            // highOnCredit maps to highBalance the same way.
            it.lowBalance.email = response.lowOnCreditViaEmail
            it.lowBalance.sms = response.lowOnCreditViaSms
            it.lowBalance.push = response.lowOnCreditViaPush
            it.lowBalance.isOn = isChannelOn(it.lowBalance)

            it.highBalance.email = response.highOnCreditViaEmail
            it.highBalance.sms = response.highOnCreditViaSms
            it.highBalance.push = response.highOnCreditViaPush
            it.highBalance.isOn = isChannelOn(it.highBalance)

            it.topUpReminder.email = response.topUpReminderViaEmail
            it.topUpReminder.sms = response.topUpReminderViaSms
            it.topUpReminder.push = response.topUpReminderViaPush
            it.topUpReminder.isOn = isChannelOn(it.topUpReminder)

            it.balanceStatement.email = response.balanceStatementsViaEmail
            it.balanceStatement.sms = response.balanceStatementsViaSms
            it.balanceStatement.push = response.balanceStatementsViaPush
            it.balanceStatement.isOn = isChannelOn(it.balanceStatement)

            // True when at least one of the seven channels has any delivery method enabled, and
            // false when every flag is false. It must run after all seven isOn assignments,
            // because it reads them.
            it.allowNotification = it.importantMessages.isOn ||
                    it.specialOffers.isOn ||
                    it.abroadTransactions.isOn ||
                    it.lowBalance.isOn ||
                    it.highBalance.isOn ||
                    it.topUpReminder.isOn ||
                    it.balanceStatement.isOn
        }
    }

    /**
     * model.isOn and allowNotification are ignored here, so a channel switched off while its flags
     * are still set is sent with those flags set; to turn a channel off, clear its three flags.
     */
    fun fromModel(model: NotificationTypes): ExternalNotification {
        return ExternalNotification().also {
            it.importantCardCommunicationViaSms = model.importantMessages.sms
            it.importantCardCommunicationViaEmail = model.importantMessages.email
            it.importantCardCommunicationViaPush = model.importantMessages.push

            it.specialOffersViaSms = model.specialOffers.sms
            it.specialOffersViaEmail = model.specialOffers.email
            it.specialOffersViaPush = model.specialOffers.push

            it.abroadTransactionsViaSms = model.abroadTransactions.sms
            it.abroadTransactionsViaEmail = model.abroadTransactions.email
            it.abroadTransactionsViaPush = model.abroadTransactions.push

            it.lowOnCreditViaSms = model.lowBalance.sms
            it.lowOnCreditViaEmail = model.lowBalance.email
            it.lowOnCreditViaPush = model.lowBalance.push

            it.highOnCreditViaSms = model.highBalance.sms
            it.highOnCreditViaEmail = model.highBalance.email
            it.highOnCreditViaPush = model.highBalance.push

            it.topUpReminderViaSms = model.topUpReminder.sms
            it.topUpReminderViaEmail = model.topUpReminder.email
            it.topUpReminderViaPush = model.topUpReminder.push

            it.balanceStatementsViaSms = model.balanceStatement.sms
            it.balanceStatementsViaEmail = model.balanceStatement.email
            it.balanceStatementsViaPush = model.balanceStatement.push
        }
    }

    // A channel counts as on when any of its delivery methods is enabled
    private fun isChannelOn(model: NotificationChannel): Boolean {
        // Example: email false, sms false, push true gives true; all three false gives false.
        return model.email || model.sms || model.push
    }
}
