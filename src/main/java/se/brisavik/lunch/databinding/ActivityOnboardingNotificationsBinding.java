/*
 * Binds the onboarding notifications layout, which includes the app's own
 * MasterNotificationComponent, to typed fields. inflate builds the tree from
 * R.layout.activity_onboarding_notifications and passes its root to bind. bind looks up seven
 * views below the root in a fixed order and constructs the binding only if every one is found.
 * When a lookup returns null, the ID it used is turned into a resource name and thrown in a
 * NullPointerException.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;
import se.brisavik.lunch.views.components.MasterNotificationComponent;

public final class ActivityOnboardingNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar beachBall;

  @NonNull
  public final ImageView ivPinResetArrow;

  /**
   * Typed as the app's MasterNotificationComponent, so the layout must place that exact component
   * class, or a subclass, under this ID; any other view fails the cast in bind.
   */
  @NonNull
  public final MasterNotificationComponent mncNotifications;

  @NonNull
  public final Button onBoardingNotificationsRegister;

  /**
   * A nested RelativeLayout found by ID. It is a separate view from the root, which is also a
   * RelativeLayout but is never looked up.
   */
  @NonNull
  public final RelativeLayout rlNotificationPermission;

  @NonNull
  public final TextView screenOnboardingNotificationsHeader;

  @NonNull
  public final TextView tvPinResetTopic;

  private ActivityOnboardingNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar beachBall, @NonNull ImageView ivPinResetArrow,
      @NonNull MasterNotificationComponent mncNotifications,
      @NonNull Button onBoardingNotificationsRegister,
      @NonNull RelativeLayout rlNotificationPermission,
      @NonNull TextView screenOnboardingNotificationsHeader, @NonNull TextView tvPinResetTopic) {
    this.rootView = rootView;
    this.beachBall = beachBall;
    this.ivPinResetArrow = ivPinResetArrow;
    this.mncNotifications = mncNotifications;
    this.onBoardingNotificationsRegister = onBoardingNotificationsRegister;
    this.rlNotificationPermission = rlNotificationPermission;
    this.screenOnboardingNotificationsHeader = screenOnboardingNotificationsHeader;
    this.tvPinResetTopic = tvPinResetTopic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the call returns the inflated root rather than the parent. A true
    // attachToParent with a null parent then throws at addView.
    View root = inflater.inflate(R.layout.activity_onboarding_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingNotificationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the field order. The first ID whose view is not found stays in id when the
    // break leaves the block.
    missingId: {
      id = R.id.beachBall;
      ProgressBar beachBall = ViewBindings.findChildViewById(rootView, id);
      if (beachBall == null) {
        break missingId;
      }

      id = R.id.ivPinResetArrow;
      ImageView ivPinResetArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPinResetArrow == null) {
        break missingId;
      }

      id = R.id.mncNotifications;
      MasterNotificationComponent mncNotifications = ViewBindings.findChildViewById(rootView, id);
      if (mncNotifications == null) {
        break missingId;
      }

      id = R.id.onBoardingNotificationsRegister;
      Button onBoardingNotificationsRegister = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingNotificationsRegister == null) {
        break missingId;
      }

      id = R.id.rlNotificationPermission;
      RelativeLayout rlNotificationPermission = ViewBindings.findChildViewById(rootView, id);
      if (rlNotificationPermission == null) {
        break missingId;
      }

      id = R.id.screen_onboarding_notifications_header;
      TextView screenOnboardingNotificationsHeader = ViewBindings.findChildViewById(rootView, id);
      if (screenOnboardingNotificationsHeader == null) {
        break missingId;
      }

      id = R.id.tvPinResetTopic;
      TextView tvPinResetTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvPinResetTopic == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all seven lookups, so a root of
      // another type throws a ClassCastException at this point.
      return new ActivityOnboardingNotificationsBinding((RelativeLayout) rootView, beachBall,
          ivPinResetArrow, mncNotifications, onBoardingNotificationsRegister,
          rlNotificationPermission, screenOnboardingNotificationsHeader, tvPinResetTopic);
    }
    // Reached only after a break. The message names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
