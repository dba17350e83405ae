package se.brisavik.lunch.models

object NotificationResponseMapper {
    /**
     * Copies the server's per-method flags into each channel, then derives each channel's isOn and
     * the overall allowNotification from those flags.
     */
    fun toModel(response: ExternalNotification): NotificationTypes {
        return NotificationTypes().also {
            it.importantMessages.email = response.importantCardCommunicationViaEmail
            it.importantMessages.sms = response.importantCardCommunicationViaSms
            it.importantMessages.push = response.importantCardCommunicationViaPush
            // isOn must be set after the three flags above, because setChannelOn reads them;
            // computed earlier it would stay false.
            it.importantMessages.isOn = setChannelOn(it.importantMessages)

            it.specialOffers.email = response.specialOffersViaEmail
            it.specialOffers.sms = response.specialOffersViaSms
            it.specialOffers.push = response.specialOffersViaPush
            it.specialOffers.isOn = setChannelOn(it.specialOffers)

            it.abroadTransactions.email = response.abroadTransactionsViaEmail
            it.abroadTransactions.sms = response.abroadTransactionsViaSms
            it.abroadTransactions.push = response.abroadTransactionsViaPush
            it.abroadTransactions.isOn = setChannelOn(it.abroadTransactions)

            it.lowBalance.email = response.lowOnCreditViaEmail
            it.lowBalance.sms = response.lowOnCreditViaSms
            it.lowBalance.push = response.lowOnCreditViaPush
            it.lowBalance.isOn = setChannelOn(it.lowBalance)

            it.highBalance.email = response.highOnCreditViaEmail
            it.highBalance.sms = response.highOnCreditViaSms
            it.highBalance.push = response.highOnCreditViaPush
            it.highBalance.isOn = setChannelOn(it.highBalance)

            it.topUpReminder.email = response.topUpReminderViaEmail
            it.topUpReminder.sms = response.topUpReminderViaSms
            it.topUpReminder.push = response.topUpReminderViaPush
            it.topUpReminder.isOn = setChannelOn(it.topUpReminder)

            it.balanceStatement.email = response.balanceStatementsViaEmail
            it.balanceStatement.sms = response.balanceStatementsViaSms
            it.balanceStatement.push = response.balanceStatementsViaPush
            it.balanceStatement.isOn = setChannelOn(it.balanceStatement)

            // True when any channel is on. For example, if only lowBalance.sms is true,
            // lowBalance.isOn is true and so this is true.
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
     * Only the email, sms and push flags are copied back. isOn and allowNotification are not sent,
     * so a channel's on state reaches the server only through its three flags.
     */
    fun fromModel(response: NotificationTypes): ExternalNotification {
        return ExternalNotification().also {
            it.importantCardCommunicationViaSms = response.importantMessages.sms
            it.importantCardCommunicationViaEmail = response.importantMessages.email
            it.importantCardCommunicationViaPush = response.importantMessages.push

            it.specialOffersViaSms = response.specialOffers.sms
            it.specialOffersViaEmail = response.specialOffers.email
            it.specialOffersViaPush = response.specialOffers.push

            it.abroadTransactionsViaSms = response.abroadTransactions.sms
            it.abroadTransactionsViaEmail = response.abroadTransactions.email
            it.abroadTransactionsViaPush = response.abroadTransactions.push

            it.lowOnCreditViaSms = response.lowBalance.sms
            it.lowOnCreditViaEmail = response.lowBalance.email
            it.lowOnCreditViaPush = response.lowBalance.push

            it.highOnCreditViaSms = response.highBalance.sms
            it.highOnCreditViaEmail = response.highBalance.email
            it.highOnCreditViaPush = response.highBalance.push

            it.topUpReminderViaSms = response.topUpReminder.sms
            it.topUpReminderViaEmail = response.topUpReminder.email
            it.topUpReminderViaPush = response.topUpReminder.push

            it.balanceStatementsViaSms = response.balanceStatement.sms
            it.balanceStatementsViaEmail = response.balanceStatement.email
            it.balanceStatementsViaPush = response.balanceStatement.push
        }
    }

    // A channel counts as on when any of its delivery methods is enabled
    private fun setChannelOn(model: NotificationChannel): Boolean {
        return model.email || model.sms || model.push
    }
}
