/*
 * Binds the notifications screen: a custom MasterNotificationComponent, a progress bar, a toolbar,
 * banner and permission containers, image views and text views, fourteen children in all, held as
 * final fields next to the root. Each inflate path hands its tree to bind, which looks up the ids
 * one by one in a fixed order, stops at the first that is absent and throws with its name. Only
 * when all fourteen are present does bind call the private constructor. Apart from the views it
 * holds, the binding keeps no state.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;
import se.brisavik.lunch.views.components.MasterNotificationComponent;

public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar beachBall;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivPinResetArrow;

  /**
   * Typed as the app's own component class, so the layout must place that class or a subclass
   * under this id; bind has no fallback for a plain view.
   */
  @NonNull
  public final MasterNotificationComponent mncNotifications;

  @NonNull
  public final RelativeLayout rlNotificationPermission;

  @NonNull
  public final RelativeLayout rlToolbarContainer;

  @NonNull
  public final RelativeLayout rlTopBanner;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPinResetTopic;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSubMsg;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Fifteen parameters in the same order as the fields; bind must pass them in this order, since
   * several share a type and a swap would still compile.
   */
  private ActivityNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar beachBall, @NonNull ImageView ivBack, @NonNull ImageView ivCard,
      @NonNull ImageView ivPinResetArrow, @NonNull MasterNotificationComponent mncNotifications,
      @NonNull RelativeLayout rlNotificationPermission,
      @NonNull RelativeLayout rlToolbarContainer, @NonNull RelativeLayout rlTopBanner,
      @NonNull Toolbar toolbar, @NonNull TextView tvPinResetTopic, @NonNull TextView tvSave,
      @NonNull TextView tvSubMsg, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.beachBall = beachBall;
    this.ivBack = ivBack;
    this.ivCard = ivCard;
    this.ivPinResetArrow = ivPinResetArrow;
    this.mncNotifications = mncNotifications;
    this.rlNotificationPermission = rlNotificationPermission;
    this.rlToolbarContainer = rlToolbarContainer;
    this.rlTopBanner = rlTopBanner;
    this.toolbar = toolbar;
    this.tvPinResetTopic = tvPinResetTopic;
    this.tvSave = tvSave;
    this.tvSubMsg = tvSubMsg;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment and returns a free-standing root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root; attaching happens
    // below by addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Setting id before each lookup lets the single error path after the block report the right
    // view; if only tvSave is missing, the first ten lookups succeed, the eleventh breaks, and id
    // equals R.id.tvSave.
    missingId: {
      id = R.id.beachBall;
      ProgressBar beachBall = ViewBindings.findChildViewById(rootView, id);
      if (beachBall == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCard;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.ivPinResetArrow;
      ImageView ivPinResetArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPinResetArrow == null) {
        break missingId;
      }

      id = R.id.mncNotifications;
      // The generic lookup is cast to MasterNotificationComponent at this assignment, so a view of
      // another class under this id throws ClassCastException instead of reaching the null check.
      MasterNotificationComponent mncNotifications = ViewBindings.findChildViewById(rootView, id);
      if (mncNotifications == null) {
        break missingId;
      }

      id = R.id.rlNotificationPermission;
      RelativeLayout rlNotificationPermission = ViewBindings.findChildViewById(rootView, id);
      if (rlNotificationPermission == null) {
        break missingId;
      }

      id = R.id.rlToolbarContainer;
      RelativeLayout rlToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbarContainer == null) {
        break missingId;
      }

      id = R.id.rlTopBanner;
      RelativeLayout rlTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBanner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPinResetTopic;
      TextView tvPinResetTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvPinResetTopic == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvSubMsg;
      TextView tvSubMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSubMsg == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all fourteen checks pass; the root cast assumes the layout's root is a
      // RelativeLayout.
      return new ActivityNotificationsBinding((RelativeLayout) rootView, beachBall, ivBack, ivCard,
          ivPinResetArrow, mncNotifications, rlNotificationPermission, rlToolbarContainer,
          rlTopBanner, toolbar, tvPinResetTopic, tvSave, tvSubMsg, tvSubTitle, tvTitle);
    }
    // A failed lookup ends here: the id is mapped to its resource name and wrapped in a
    // NullPointerException, so a layout that lacks a required view fails at bind time rather than
    // later on first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
