// Stand-in for com.noelchew.ncapprating.library.NcAppRatingListener (app-rating prompt library, not served by any
// registry): what the rating dialog's buttons report to MainActivity.
package com.noelchew.ncapprating.library;

public interface NcAppRatingListener {
    /** "Yes" with a rating of at least the configured minimum. */
    void onOpenMarket(int rating);

    /** "Yes" with a lower rating. */
    void onShowFeedbackDialog(int rating);

    void onNoClicked();

    void onCancelClicked();
}
