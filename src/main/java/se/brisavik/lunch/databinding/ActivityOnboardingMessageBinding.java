/*
 * Binds the onboarding message layout to five typed view fields. inflate builds the tree from
 * R.layout.activity_onboarding_message and calls bind, which searches below the root for each ID
 * in order and throws if any is missing. The root is cast to RelativeLayout only after all lookups
 * have succeeded.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;

public final class ActivityOnboardingMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnEnableNotification;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final ImageView ivDevlivery;

  @NonNull
  public final TextView screenOnboardingHeader;

  @NonNull
  public final TextView screenOnboardingText;

  /**
   * Private, and called only by bind once all five views have been found, so none of these fields
   * are null.
   */
  private ActivityOnboardingMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnEnableNotification, @NonNull Button btnSkip, @NonNull ImageView ivDevlivery,
      @NonNull TextView screenOnboardingHeader, @NonNull TextView screenOnboardingText) {
    this.rootView = rootView;
    this.btnEnableNotification = btnEnableNotification;
    this.btnSkip = btnSkip;
    this.ivDevlivery = ivDevlivery;
    this.screenOnboardingHeader = screenOnboardingHeader;
    this.screenOnboardingText = screenOnboardingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent provides layout params. When attachToParent is true, parent must be non-null, and
   * the root is added before bind runs.
   */
  @NonNull
  public static ActivityOnboardingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The break leaves id set to the first missing view's ID in this order: btnEnableNotification,
    // btnSkip, ivDevlivery, header, text.
    missingId: {
      id = R.id.btnEnableNotification;
      Button btnEnableNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableNotification == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.ivDevlivery;
      ImageView ivDevlivery = ViewBindings.findChildViewById(rootView, id);
      if (ivDevlivery == null) {
        break missingId;
      }

      id = R.id.screen_onboarding_header;
      TextView screenOnboardingHeader = ViewBindings.findChildViewById(rootView, id);
      if (screenOnboardingHeader == null) {
        break missingId;
      }

      id = R.id.screen_onboarding_text;
      TextView screenOnboardingText = ViewBindings.findChildViewById(rootView, id);
      if (screenOnboardingText == null) {
        break missingId;
      }

      // Here, unlike the onboarding binding, the root cast comes after every lookup, so a missing
      // child is reported before a wrong root type.
      return new ActivityOnboardingMessageBinding((RelativeLayout) rootView, btnEnableNotification,
          btnSkip, ivDevlivery, screenOnboardingHeader, screenOnboardingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
