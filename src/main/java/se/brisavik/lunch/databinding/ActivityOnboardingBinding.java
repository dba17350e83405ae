/*
 * Binds the onboarding screen's layout to typed fields. inflate builds the view tree from
 * R.layout.activity_onboarding and hands its root to bind, which looks up each required child by
 * ID and passes all of them to the private constructor; bind can also be called directly on a tree
 * inflated elsewhere. The lookups run in a fixed order inside a labeled block. The first lookup
 * that finds nothing breaks out with its ID still held in a shared variable, and that ID becomes a
 * resource name in the thrown exception. A built instance holds only final view references, with
 * the root returned by getRoot.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;

/**
 * Instances are created only through bind, after every lookup has succeeded, so none of the public
 * fields can be null. They are set once in the constructor and cannot be reassigned.
 */
public final class ActivityOnboardingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot to satisfy ViewBinding. It refers to the same object
   * as activityOnboarding, because bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by lookup but taken from the root itself through a cast.
   * ViewBindings.findChildViewById searches only below the root view, so an ID placed on the root
   * could never be found that way.
   */
  @NonNull
  public final RelativeLayout activityOnboarding;

  /**
   * These background views are typed as plain View, so any widget carrying the ID satisfies the
   * lookup. Changing the widget in the layout needs no change here.
   */
  @NonNull
  public final View bgScreenOnboardingEmail;

  @NonNull
  public final View bgScreenOnboardingEmailVerify;

  @NonNull
  public final View bgScreenOnboardingName;

  @NonNull
  public final View bgScreenOnboardingPhone;

  @NonNull
  public final View bgScreenOnboardingTerms;

  /**
   * Typed as ImageButton. If the layout puts a different widget type under this ID, bind fails
   * with a ClassCastException when the lookup result is assigned, not with the missing-view
   * exception.
   */
  @NonNull
  public final ImageButton emailDeleteButton;

  @NonNull
  public final ImageButton emailVerifyDeleteButton;

  @NonNull
  public final EditText onboardingEmail;

  /**
   * The error labels must exist in the layout even when they are not shown, because bind treats
   * every listed ID as required and does not check visibility.
   */
  @NonNull
  public final TextView onboardingEmailError;

  @NonNull
  public final EditText onboardingEmailVerify;

  @NonNull
  public final EditText onboardingName;

  @NonNull
  public final EditText onboardingPhone;

  @NonNull
  public final TextView onboardingPhoneError;

  @NonNull
  public final Button onboardingRegisterButton;

  /**
   * Looked up from the root like every other field. The guideline fields that follow are also
   * searched from the root, not from inside this layout, so any descendant carrying the ID is
   * returned.
   */
  @NonNull
  public final ConstraintLayout onboardingScreen;

  /**
   * Guideline references are held but never read in this class. Positioning is decided by the
   * layout's constraints, not by this binding.
   */
  @NonNull
  public final Guideline onboardingScreenCenterOfScreenGuideline;

  @NonNull
  public final Guideline onboardingScreenDeleteButtonLeft;

  @NonNull
  public final Guideline onboardingScreenEditButtonLeft;

  @NonNull
  public final Guideline onboardingScreenGuidelineButtonLeft;

  @NonNull
  public final Guideline onboardingScreenGuidelineButtonRight;

  @NonNull
  public final Guideline onboardingScreenGuidelineLeft;

  @NonNull
  public final Guideline onboardingScreenGuidelineRight;

  @NonNull
  public final Guideline onboardingScreenGuidelineTop;

  @NonNull
  public final Guideline onboardingScreenMaxTextLeft;

  @NonNull
  public final Guideline onboardingScreenMaxTextRight;

  @NonNull
  public final EditText onboardingServerError;

  /**
   * Declared as the appcompat SwitchCompat, so a platform Switch placed under this ID would fail
   * the cast in bind.
   */
  @NonNull
  public final SwitchCompat onboardingTosCheckbox;

  @NonNull
  public final ImageButton phoneDeleteButton;

  @NonNull
  public final TextView screenOnboardingHeader;

  @NonNull
  public final TextView screenOnboardingText;

  @NonNull
  public final TextView screenOnboardingTosCheckboxTitle;

  /**
   * Private so that the only way to get an instance is through bind. bind passes its arguments in
   * declaration order, and the parameter order must match that call.
   */
  private ActivityOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityOnboarding, @NonNull View bgScreenOnboardingEmail,
      @NonNull View bgScreenOnboardingEmailVerify, @NonNull View bgScreenOnboardingName,
      @NonNull View bgScreenOnboardingPhone, @NonNull View bgScreenOnboardingTerms,
      @NonNull ImageButton emailDeleteButton, @NonNull ImageButton emailVerifyDeleteButton,
      @NonNull EditText onboardingEmail, @NonNull TextView onboardingEmailError,
      @NonNull EditText onboardingEmailVerify, @NonNull EditText onboardingName,
      @NonNull EditText onboardingPhone, @NonNull TextView onboardingPhoneError,
      @NonNull Button onboardingRegisterButton, @NonNull ConstraintLayout onboardingScreen,
      @NonNull Guideline onboardingScreenCenterOfScreenGuideline,
      @NonNull Guideline onboardingScreenDeleteButtonLeft,
      @NonNull Guideline onboardingScreenEditButtonLeft,
      @NonNull Guideline onboardingScreenGuidelineButtonLeft,
      @NonNull Guideline onboardingScreenGuidelineButtonRight,
      @NonNull Guideline onboardingScreenGuidelineLeft,
      @NonNull Guideline onboardingScreenGuidelineRight,
      @NonNull Guideline onboardingScreenGuidelineTop,
      @NonNull Guideline onboardingScreenMaxTextLeft,
      @NonNull Guideline onboardingScreenMaxTextRight, @NonNull EditText onboardingServerError,
      @NonNull SwitchCompat onboardingTosCheckbox, @NonNull ImageButton phoneDeleteButton,
      @NonNull TextView screenOnboardingHeader, @NonNull TextView screenOnboardingText,
      @NonNull TextView screenOnboardingTosCheckboxTitle) {
    // Many parameters share a type, such as the ten Guideline arguments. Two of them swapped in
    // bind would still compile and would silently bind the wrong view to a field.
    this.rootView = rootView;
    this.activityOnboarding = activityOnboarding;
    this.bgScreenOnboardingEmail = bgScreenOnboardingEmail;
    this.bgScreenOnboardingEmailVerify = bgScreenOnboardingEmailVerify;
    this.bgScreenOnboardingName = bgScreenOnboardingName;
    this.bgScreenOnboardingPhone = bgScreenOnboardingPhone;
    this.bgScreenOnboardingTerms = bgScreenOnboardingTerms;
    this.emailDeleteButton = emailDeleteButton;
    this.emailVerifyDeleteButton = emailVerifyDeleteButton;
    this.onboardingEmail = onboardingEmail;
    this.onboardingEmailError = onboardingEmailError;
    this.onboardingEmailVerify = onboardingEmailVerify;
    this.onboardingName = onboardingName;
    this.onboardingPhone = onboardingPhone;
    this.onboardingPhoneError = onboardingPhoneError;
    this.onboardingRegisterButton = onboardingRegisterButton;
    this.onboardingScreen = onboardingScreen;
    this.onboardingScreenCenterOfScreenGuideline = onboardingScreenCenterOfScreenGuideline;
    this.onboardingScreenDeleteButtonLeft = onboardingScreenDeleteButtonLeft;
    this.onboardingScreenEditButtonLeft = onboardingScreenEditButtonLeft;
    this.onboardingScreenGuidelineButtonLeft = onboardingScreenGuidelineButtonLeft;
    this.onboardingScreenGuidelineButtonRight = onboardingScreenGuidelineButtonRight;
    this.onboardingScreenGuidelineLeft = onboardingScreenGuidelineLeft;
    this.onboardingScreenGuidelineRight = onboardingScreenGuidelineRight;
    this.onboardingScreenGuidelineTop = onboardingScreenGuidelineTop;
    this.onboardingScreenMaxTextLeft = onboardingScreenMaxTextLeft;
    this.onboardingScreenMaxTextRight = onboardingScreenMaxTextRight;
    this.onboardingServerError = onboardingServerError;
    this.onboardingTosCheckbox = onboardingTosCheckbox;
    this.phoneDeleteButton = phoneDeleteButton;
    this.screenOnboardingHeader = screenOnboardingHeader;
    this.screenOnboardingText = screenOnboardingText;
    this.screenOnboardingTosCheckboxTitle = screenOnboardingTosCheckboxTitle;
  }

  /**
   * Returns the same RelativeLayout that bind received, which is the object callers hand to
   * setContentView or add to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout params declared on the layout's root element are not
   * resolved against any container, and the result is left unattached.
   */
  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params for the inflated root even when it is not attached.
   * Attaching is decided only by attachToParent.
   */
  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so that inflate returns the new root rather than the parent.
    // Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added. If a required view is missing, the exception is
    // thrown while the root stays attached to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The normal path returns from inside this block. The statements after the block therefore run
    // only when a break signals a missing view, and id then holds the ID of that view.
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout throws a
      // ClassCastException before any ID is checked.
      RelativeLayout activityOnboarding = (RelativeLayout) rootView;

      // Each step writes id before searching, and the checks run in this order. If both
      // onboarding_email and onboarding_phone are missing, the exception names onboarding_email,
      // because its check comes first.
      id = R.id.bg_screen_onboarding_email;
      // ViewBindings.findChildViewById returns null when no descendant of the root carries the ID.
      // That null is the only signal the break checks react to.
      View bgScreenOnboardingEmail = ViewBindings.findChildViewById(rootView, id);
      if (bgScreenOnboardingEmail == null) {
        break missingId;
      }

      id = R.id.bg_screen_onboarding_email_verify;
      View bgScreenOnboardingEmailVerify = ViewBindings.findChildViewById(rootView, id);
      if (bgScreenOnboardingEmailVerify == null) {
        break missingId;
      }

      id = R.id.bg_screen_onboarding_name;
      View bgScreenOnboardingName = ViewBindings.findChildViewById(rootView, id);
      if (bgScreenOnboardingName == null) {
        break missingId;
      }

      id = R.id.bg_screen_onboarding_phone;
      View bgScreenOnboardingPhone = ViewBindings.findChildViewById(rootView, id);
      if (bgScreenOnboardingPhone == null) {
        break missingId;
      }

      id = R.id.bg_screen_onboarding_terms;
      View bgScreenOnboardingTerms = ViewBindings.findChildViewById(rootView, id);
      if (bgScreenOnboardingTerms == null) {
        break missingId;
      }

      id = R.id.emailDeleteButton;
      // The generic lookup infers its type from the local variable, so the cast to ImageButton
      // happens at this assignment, and a view of another type under this ID throws here.
      ImageButton emailDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (emailDeleteButton == null) {
        break missingId;
      }

      id = R.id.emailVerifyDeleteButton;
      ImageButton emailVerifyDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (emailVerifyDeleteButton == null) {
        break missingId;
      }

      id = R.id.onboarding_email;
      EditText onboardingEmail = ViewBindings.findChildViewById(rootView, id);
      if (onboardingEmail == null) {
        break missingId;
      }

      id = R.id.onboarding_email_error;
      TextView onboardingEmailError = ViewBindings.findChildViewById(rootView, id);
      if (onboardingEmailError == null) {
        break missingId;
      }

      id = R.id.onboarding_email_verify;
      EditText onboardingEmailVerify = ViewBindings.findChildViewById(rootView, id);
      if (onboardingEmailVerify == null) {
        break missingId;
      }

      id = R.id.onboarding_name;
      EditText onboardingName = ViewBindings.findChildViewById(rootView, id);
      if (onboardingName == null) {
        break missingId;
      }

      id = R.id.onboarding_phone;
      EditText onboardingPhone = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPhone == null) {
        break missingId;
      }

      id = R.id.onboarding_phone_error;
      TextView onboardingPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPhoneError == null) {
        break missingId;
      }

      id = R.id.onboarding_register_button;
      Button onboardingRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingRegisterButton == null) {
        break missingId;
      }

      id = R.id.onboarding_screen;
      ConstraintLayout onboardingScreen = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreen == null) {
        break missingId;
      }

      id = R.id.onboardingScreenCenterOfScreenGuideline;
      Guideline onboardingScreenCenterOfScreenGuideline = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenCenterOfScreenGuideline == null) {
        break missingId;
      }

      id = R.id.onboardingScreenDeleteButtonLeft;
      Guideline onboardingScreenDeleteButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenDeleteButtonLeft == null) {
        break missingId;
      }

      id = R.id.onboardingScreenEditButtonLeft;
      Guideline onboardingScreenEditButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenEditButtonLeft == null) {
        break missingId;
      }

      id = R.id.onboardingScreenGuidelineButtonLeft;
      Guideline onboardingScreenGuidelineButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenGuidelineButtonLeft == null) {
        break missingId;
      }

      id = R.id.onboardingScreenGuidelineButtonRight;
      Guideline onboardingScreenGuidelineButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenGuidelineButtonRight == null) {
        break missingId;
      }

      id = R.id.onboardingScreenGuidelineLeft;
      Guideline onboardingScreenGuidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenGuidelineLeft == null) {
        break missingId;
      }

      id = R.id.onboardingScreenGuidelineRight;
      Guideline onboardingScreenGuidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenGuidelineRight == null) {
        break missingId;
      }

      id = R.id.onboardingScreenGuidelineTop;
      Guideline onboardingScreenGuidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenGuidelineTop == null) {
        break missingId;
      }

      id = R.id.onboardingScreenMaxTextLeft;
      Guideline onboardingScreenMaxTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenMaxTextLeft == null) {
        break missingId;
      }

      id = R.id.onboardingScreenMaxTextRight;
      Guideline onboardingScreenMaxTextRight = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenMaxTextRight == null) {
        break missingId;
      }

      id = R.id.onboarding_server_error;
      EditText onboardingServerError = ViewBindings.findChildViewById(rootView, id);
      if (onboardingServerError == null) {
        break missingId;
      }

      id = R.id.onboarding_tos_checkbox;
      SwitchCompat onboardingTosCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTosCheckbox == null) {
        break missingId;
      }

      id = R.id.phoneDeleteButton;
      ImageButton phoneDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneDeleteButton == null) {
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

      id = R.id.screen_onboarding_tos_checkbox_title;
      TextView screenOnboardingTosCheckboxTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenOnboardingTosCheckboxTitle == null) {
        break missingId;
      }

      // The root is passed twice: once as the private root and once as activityOnboarding, so both
      // refer to one view.
      return new ActivityOnboardingBinding((RelativeLayout) rootView, activityOnboarding,
          bgScreenOnboardingEmail, bgScreenOnboardingEmailVerify, bgScreenOnboardingName,
          bgScreenOnboardingPhone, bgScreenOnboardingTerms, emailDeleteButton,
          emailVerifyDeleteButton, onboardingEmail, onboardingEmailError, onboardingEmailVerify,
          onboardingName, onboardingPhone, onboardingPhoneError, onboardingRegisterButton,
          onboardingScreen, onboardingScreenCenterOfScreenGuideline,
          onboardingScreenDeleteButtonLeft, onboardingScreenEditButtonLeft,
          onboardingScreenGuidelineButtonLeft, onboardingScreenGuidelineButtonRight,
          onboardingScreenGuidelineLeft, onboardingScreenGuidelineRight,
          onboardingScreenGuidelineTop, onboardingScreenMaxTextLeft, onboardingScreenMaxTextRight,
          onboardingServerError, onboardingTosCheckbox, phoneDeleteButton, screenOnboardingHeader,
          screenOnboardingText, screenOnboardingTosCheckboxTitle);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry. For
    // example, a missing onboarding_phone yields a message ending in id/onboarding_phone.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying that name, so a caller wanting to
    // handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
