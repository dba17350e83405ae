/*
 * Binds a single notification setting row: a SwitchCompat master toggle, three CustomSwitch
 * channel toggles, a title, a description and container LinearLayouts. The inflate overloads
 * inflate the layout and delegate to bind, which looks up nine children in field order and throws
 * naming the first one missing. The root LinearLayout is exposed twice, through getRoot and
 * through rootViewNotificationComponent, both holding the same instance.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;
import se.brisavik.lunch.external.CustomSwitch;

public final class NotificationComponentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCheckBoxes;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout rlImportantInfoWrapper;

  /**
   * This is the root view itself rather than a child, so it needs no lookup and can never be
   * reported missing.
   */
  @NonNull
  public final LinearLayout rootViewNotificationComponent;

  /**
   * scAppNotification, scEmail and scSMS share the CustomSwitch type, while scNotification is a
   * plain SwitchCompat; swapping the view type of any of them in the layout makes the typed lookup
   * fail.
   */
  @NonNull
  public final CustomSwitch scAppNotification;

  @NonNull
  public final CustomSwitch scEmail;

  @NonNull
  public final SwitchCompat scNotification;

  @NonNull
  public final CustomSwitch scSMS;

  @NonNull
  public final TextView tvSectionDescription;

  @NonNull
  public final TextView tvSectionTitle;

  private NotificationComponentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCheckBoxes, @NonNull LinearLayout llMain,
      @NonNull LinearLayout rlImportantInfoWrapper,
      @NonNull LinearLayout rootViewNotificationComponent,
      @NonNull CustomSwitch scAppNotification, @NonNull CustomSwitch scEmail,
      @NonNull SwitchCompat scNotification, @NonNull CustomSwitch scSMS,
      @NonNull TextView tvSectionDescription, @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.llCheckBoxes = llCheckBoxes;
    this.llMain = llMain;
    this.rlImportantInfoWrapper = rlImportantInfoWrapper;
    this.rootViewNotificationComponent = rootViewNotificationComponent;
    this.scAppNotification = scAppNotification;
    this.scEmail = scEmail;
    this.scNotification = scNotification;
    this.scSMS = scSMS;
    this.tvSectionDescription = tvSectionDescription;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationComponentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationComponentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching is left to the explicit addView below;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_component_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationComponentLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.llCheckBoxes;
      LinearLayout llCheckBoxes = ViewBindings.findChildViewById(rootView, id);
      if (llCheckBoxes == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.rlImportantInfoWrapper;
      LinearLayout rlImportantInfoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlImportantInfoWrapper == null) {
        break missingId;
      }

      // The cast runs after the first three lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException there instead of reaching the later id checks.
      LinearLayout rootViewNotificationComponent = (LinearLayout) rootView;

      id = R.id.scAppNotification;
      CustomSwitch scAppNotification = ViewBindings.findChildViewById(rootView, id);
      if (scAppNotification == null) {
        break missingId;
      }

      id = R.id.scEmail;
      CustomSwitch scEmail = ViewBindings.findChildViewById(rootView, id);
      if (scEmail == null) {
        break missingId;
      }

      id = R.id.scNotification;
      SwitchCompat scNotification = ViewBindings.findChildViewById(rootView, id);
      if (scNotification == null) {
        break missingId;
      }

      id = R.id.scSMS;
      CustomSwitch scSMS = ViewBindings.findChildViewById(rootView, id);
      if (scSMS == null) {
        break missingId;
      }

      id = R.id.tvSectionDescription;
      TextView tvSectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionDescription == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // The same cast root is passed for both rootView and rootViewNotificationComponent, so
      // getRoot() and that field are one object and changes to either show in both.
      return new NotificationComponentLayoutBinding(rootViewNotificationComponent, llCheckBoxes,
          llMain, rlImportantInfoWrapper, rootViewNotificationComponent, scAppNotification,
          scEmail, scNotification, scSMS, tvSectionDescription, tvSectionTitle);
    }
    // id holds the last id tried, which is the one that failed, so for example a layout without
    // scSMS reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
