// Stand-in for com.noelchew.ncapprating.library.NcAppRating (app-rating prompt library, not served by any registry).
// Each showRateDialogIfNeeded counts a launch in SharedPreferences (and the first launch's date, once). When at least
// the configured number of launches and days are reached, and the user has not answered yet, it shows an AppCompat
// AlertDialog with the given theme: the configured title and message, a 5-star RatingBar and three buttons.
// Yes: rating >= minimumTargetRating calls onOpenMarket(rating), a lower one onShowFeedbackDialog(rating);
// No: onNoClicked. Both end the prompting for good. Cancel: onCancelClicked, and counting starts again.
package com.noelchew.ncapprating.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import androidx.appcompat.app.AlertDialog;

public class NcAppRating {
    private static final String PREFS = "nc_app_rating";
    private static final String KEY_FIRST_LAUNCH = "first_launch_millis";
    private static final String KEY_LAUNCHES = "launch_count";
    private static final String KEY_ANSWERED = "answered";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Context context;
    private final NcAppRatingConfig config;
    private final SharedPreferences prefs;

    public NcAppRating(Context context, NcAppRatingConfig config) {
        this.context = context;
        this.config = config;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Counts this launch; shows the dialog and returns true when it is due. */
    public boolean showRateDialogIfNeeded(int themeResId) {
        long now = System.currentTimeMillis();
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, now);
        int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
        prefs.edit().putLong(KEY_FIRST_LAUNCH, firstLaunch).putInt(KEY_LAUNCHES, launches).apply();
        if (prefs.getBoolean(KEY_ANSWERED, false) || launches < config.launchedTimes
                || (now - firstLaunch) / DAY_MILLIS < config.installedDays) {
            return false;
        }
        showDialog(themeResId);
        return true;
    }

    private void showDialog(int themeResId) {
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        new AlertDialog.Builder(context, themeResId)
                .setTitle(config.title)
                .setMessage(config.message)
                .setView(frame)
                .setCancelable(false)
                .setPositiveButton(config.getYesButtonText(), (dialog, which) -> {
                    prefs.edit().putBoolean(KEY_ANSWERED, true).apply();
                    int rating = Math.round(ratingBar.getRating());
                    if (rating >= config.minimumTargetRating) {
                        config.listener.onOpenMarket(rating);
                    } else {
                        config.listener.onShowFeedbackDialog(rating);
                    }
                })
                .setNegativeButton(config.getNoButtonText(), (dialog, which) -> {
                    prefs.edit().putBoolean(KEY_ANSWERED, true).apply();
                    config.listener.onNoClicked();
                })
                .setNeutralButton(config.getCancelButtonText(), (dialog, which) -> {
                    prefs.edit().putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis()).putInt(KEY_LAUNCHES, 0).apply();
                    config.listener.onCancelClicked();
                })
                .show();
    }
}
