// Stand-in for com.noelchew.ncapprating.library.NcAppRatingConfig (app-rating prompt library, not served by any
// registry): when the rating dialog shows (days since first launch, number of launches), the rating that counts as
// positive, the listener, and the dialog's texts (string resource ids). The button texts have get/set pairs, since
// MainActivity sets them with Kotlin property syntax.
package com.noelchew.ncapprating.library;

public class NcAppRatingConfig {
    final int installedDays;
    final int launchedTimes;
    final int minimumTargetRating;
    final NcAppRatingListener listener;
    int title;
    int message;
    private int yesButtonText;
    private int noButtonText;
    private int cancelButtonText;

    public NcAppRatingConfig(int installedDays, int launchedTimes, int minimumTargetRating, NcAppRatingListener listener) {
        this.installedDays = installedDays;
        this.launchedTimes = launchedTimes;
        this.minimumTargetRating = minimumTargetRating;
        this.listener = listener;
    }

    public void setTitle(int title) { this.title = title; }
    public void setMessage(int message) { this.message = message; }

    public int getYesButtonText() { return yesButtonText; }
    public void setYesButtonText(int yesButtonText) { this.yesButtonText = yesButtonText; }
    public int getNoButtonText() { return noButtonText; }
    public void setNoButtonText(int noButtonText) { this.noButtonText = noButtonText; }
    public int getCancelButtonText() { return cancelButtonText; }
    public void setCancelButtonText(int cancelButtonText) { this.cancelButtonText = cancelButtonText; }
}
