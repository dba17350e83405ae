/*
 * Binds the onboarding wizard layout, whose LinearLayout root holds a ComposeView for the wizard's
 * content. inflate builds the tree from R.layout.activity_onboarding_wizard and calls bind, which
 * requires only cvOnboardingWizardContainer below the root and takes the root itself as
 * llOnboardingWizard.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;

public final class ActivityOnboardingWizardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView cvOnboardingWizardContainer;

  /**
   * The same object as the root, taken by a cast rather than a lookup, because findChildViewById
   * never returns the root itself.
   */
  @NonNull
  public final LinearLayout llOnboardingWizard;

  private ActivityOnboardingWizardBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView cvOnboardingWizardContainer,
      @NonNull LinearLayout llOnboardingWizard) {
    this.rootView = rootView;
    this.cvOnboardingWizardContainer = cvOnboardingWizardContainer;
    this.llOnboardingWizard = llOnboardingWizard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingWizardBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail here, so a break always leaves id set to
    // cvOnboardingWizardContainer.
    missingId: {
      id = R.id.cvOnboardingWizardContainer;
      ComposeView cvOnboardingWizardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvOnboardingWizardContainer == null) {
        break missingId;
      }

      // The root is cast only after the container lookup, so a missing container is reported
      // before a root that is not a LinearLayout.
      LinearLayout llOnboardingWizard = (LinearLayout) rootView;

      return new ActivityOnboardingWizardBinding((LinearLayout) rootView,
          cvOnboardingWizardContainer, llOnboardingWizard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
