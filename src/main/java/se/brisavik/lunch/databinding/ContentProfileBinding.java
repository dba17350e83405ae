/*
 * Holds typed references to the views of the content_profile layout, whose root must be a
 * FrameLayout. Callers either use an inflate overload, which inflates the layout and passes the
 * new tree to bind, or call bind directly with a tree that is already inflated. bind looks up each
 * required child by resource ID in a fixed order. At the first absent view it throws a
 * NullPointerException naming that view. Only when every lookup succeeds does it build the binding
 * through the private constructor. All fields are final and set once, so a binding reflects the
 * tree as it was at bind time and never refreshes.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot; instances come
 * only from bind, because the constructor is private.
 */
public final class ContentProfileBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; typed as FrameLayout because bind casts the root to that
   * class before construction.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountDetails;

  /**
   * Typed as plain View, like the other background and line fields, so callers need a cast for any
   * widget-specific method.
   */
  @NonNull
  public final View bgEmail;

  @NonNull
  public final View bgName;

  @NonNull
  public final View bgPhone;

  /**
   * ConstraintLayout Guideline; it only marks a position for constraints, yet it is held here
   * because bind requires every one of these IDs to be present.
   */
  @NonNull
  public final Guideline centerOfScreenGuideline;

  @NonNull
  public final ImageView changeEmailButton;

  @NonNull
  public final ImageView changePhoneButton;

  @NonNull
  public final Guideline editButtonLeft;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final Guideline maxTextLeft;

  @NonNull
  public final Guideline maxTextRight;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final ImageButton profileEmailDeleteButton;

  @NonNull
  public final TextView profileEmailError;

  @NonNull
  public final Guideline profileLeft;

  @NonNull
  public final ImageButton profilePhoneDeleteButton;

  @NonNull
  public final TextView profilePhoneError;

  @NonNull
  public final Guideline profileRight;

  @NonNull
  public final ScrollView profileScrollView;

  @NonNull
  public final Guideline profileTop;

  @NonNull
  public final RelativeLayout rlEmailWrapper;

  @NonNull
  public final RelativeLayout rlNameWrapper;

  @NonNull
  public final RelativeLayout rlPhoneWrapper;

  @NonNull
  public final RelativeLayout rlTopBanner;

  /**
   * Filled from R.id.tvEmialTitle in bind; the field, constructor parameter and resource ID all
   * share this exact spelling, so a change to one must be carried to the others.
   */
  @NonNull
  public final TextView tvEmialTitle;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvSubMsg;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final View vHline2;

  @NonNull
  public final View vHline3;

  @NonNull
  public final View vHline4;

  @NonNull
  public final View vhLine1;

  /**
   * Filled from R.id.view, the last lookup in bind.
   */
  @NonNull
  public final View view;

  /**
   * Takes one argument per field, and bind passes them by position. Reordering parameters without
   * matching the call in bind would silently swap views of the same type, for example bgEmail and
   * bgName, which are both View.
   */
  private ContentProfileBinding(@NonNull FrameLayout rootView, @NonNull TextView accountDetails,
      @NonNull View bgEmail, @NonNull View bgName, @NonNull View bgPhone,
      @NonNull Guideline centerOfScreenGuideline, @NonNull ImageView changeEmailButton,
      @NonNull ImageView changePhoneButton, @NonNull Guideline editButtonLeft,
      @NonNull EditText emailEditText, @NonNull ImageView ivCard, @NonNull Guideline maxTextLeft,
      @NonNull Guideline maxTextRight, @NonNull TextView nameTextView,
      @NonNull EditText phoneEditText, @NonNull ImageButton profileEmailDeleteButton,
      @NonNull TextView profileEmailError, @NonNull Guideline profileLeft,
      @NonNull ImageButton profilePhoneDeleteButton, @NonNull TextView profilePhoneError,
      @NonNull Guideline profileRight, @NonNull ScrollView profileScrollView,
      @NonNull Guideline profileTop, @NonNull RelativeLayout rlEmailWrapper,
      @NonNull RelativeLayout rlNameWrapper, @NonNull RelativeLayout rlPhoneWrapper,
      @NonNull RelativeLayout rlTopBanner, @NonNull TextView tvEmialTitle,
      @NonNull TextView tvNameTitle, @NonNull TextView tvPhoneTitle, @NonNull TextView tvSubMsg,
      @NonNull TextView tvSubTitle, @NonNull View vHline2, @NonNull View vHline3,
      @NonNull View vHline4, @NonNull View vhLine1, @NonNull View view) {
    // Plain assignments with no checks; non-null values are guaranteed only because bind tests
    // each lookup before calling here.
    this.rootView = rootView;
    this.accountDetails = accountDetails;
    this.bgEmail = bgEmail;
    this.bgName = bgName;
    this.bgPhone = bgPhone;
    this.centerOfScreenGuideline = centerOfScreenGuideline;
    this.changeEmailButton = changeEmailButton;
    this.changePhoneButton = changePhoneButton;
    this.editButtonLeft = editButtonLeft;
    this.emailEditText = emailEditText;
    this.ivCard = ivCard;
    this.maxTextLeft = maxTextLeft;
    this.maxTextRight = maxTextRight;
    this.nameTextView = nameTextView;
    this.phoneEditText = phoneEditText;
    this.profileEmailDeleteButton = profileEmailDeleteButton;
    this.profileEmailError = profileEmailError;
    this.profileLeft = profileLeft;
    this.profilePhoneDeleteButton = profilePhoneDeleteButton;
    this.profilePhoneError = profilePhoneError;
    this.profileRight = profileRight;
    this.profileScrollView = profileScrollView;
    this.profileTop = profileTop;
    this.rlEmailWrapper = rlEmailWrapper;
    this.rlNameWrapper = rlNameWrapper;
    this.rlPhoneWrapper = rlPhoneWrapper;
    this.rlTopBanner = rlTopBanner;
    this.tvEmialTitle = tvEmialTitle;
    this.tvNameTitle = tvNameTitle;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvSubMsg = tvSubMsg;
    this.tvSubTitle = tvSubTitle;
    this.vHline2 = vHline2;
    this.vHline3 = vHline3;
    this.vHline4 = vHline4;
    this.vhLine1 = vhLine1;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view object that was passed to bind, so the binding and the screen share
    // one tree.
    return rootView;
  }

  @NonNull
  public static ContentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes from the XML are not resolved
    // against any container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, even when attaching is requested, because inflate with attach set
    // to true would return the parent rather than the layout root that bind needs. Passing parent
    // still lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.content_profile, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProfileBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Labeled block used as an early exit. Any break skips the constructor and lands on the error
    // path below, while the block's final return means success never falls through to the throw.
    missingId: {
      id = R.id.accountDetails;
      // If accountDetails is absent, control leaves the block here with id equal to
      // R.id.accountDetails, and none of the later lookups run.
      TextView accountDetails = ViewBindings.findChildViewById(rootView, id);
      if (accountDetails == null) {
        break missingId;
      }

      id = R.id.bgEmail;
      View bgEmail = ViewBindings.findChildViewById(rootView, id);
      if (bgEmail == null) {
        break missingId;
      }

      id = R.id.bgName;
      View bgName = ViewBindings.findChildViewById(rootView, id);
      if (bgName == null) {
        break missingId;
      }

      id = R.id.bgPhone;
      View bgPhone = ViewBindings.findChildViewById(rootView, id);
      if (bgPhone == null) {
        break missingId;
      }

      id = R.id.centerOfScreenGuideline;
      // Guidelines are looked up like any other view, so the layout must give each one its ID or
      // binding fails at this step.
      Guideline centerOfScreenGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerOfScreenGuideline == null) {
        break missingId;
      }

      id = R.id.changeEmailButton;
      ImageView changeEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailButton == null) {
        break missingId;
      }

      id = R.id.changePhoneButton;
      ImageView changePhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneButton == null) {
        break missingId;
      }

      id = R.id.editButtonLeft;
      Guideline editButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (editButtonLeft == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.ivCard;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.maxTextLeft;
      Guideline maxTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (maxTextLeft == null) {
        break missingId;
      }

      id = R.id.maxTextRight;
      Guideline maxTextRight = ViewBindings.findChildViewById(rootView, id);
      if (maxTextRight == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.profileEmailDeleteButton;
      ImageButton profileEmailDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailDeleteButton == null) {
        break missingId;
      }

      id = R.id.profileEmailError;
      TextView profileEmailError = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailError == null) {
        break missingId;
      }

      id = R.id.profileLeft;
      Guideline profileLeft = ViewBindings.findChildViewById(rootView, id);
      if (profileLeft == null) {
        break missingId;
      }

      id = R.id.profilePhoneDeleteButton;
      ImageButton profilePhoneDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoneDeleteButton == null) {
        break missingId;
      }

      id = R.id.profilePhoneError;
      TextView profilePhoneError = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoneError == null) {
        break missingId;
      }

      id = R.id.profileRight;
      Guideline profileRight = ViewBindings.findChildViewById(rootView, id);
      if (profileRight == null) {
        break missingId;
      }

      id = R.id.profileScrollView;
      ScrollView profileScrollView = ViewBindings.findChildViewById(rootView, id);
      if (profileScrollView == null) {
        break missingId;
      }

      id = R.id.profileTop;
      Guideline profileTop = ViewBindings.findChildViewById(rootView, id);
      if (profileTop == null) {
        break missingId;
      }

      id = R.id.rlEmailWrapper;
      RelativeLayout rlEmailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlEmailWrapper == null) {
        break missingId;
      }

      id = R.id.rlNameWrapper;
      RelativeLayout rlNameWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlNameWrapper == null) {
        break missingId;
      }

      id = R.id.rlPhoneWrapper;
      RelativeLayout rlPhoneWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneWrapper == null) {
        break missingId;
      }

      id = R.id.rlTopBanner;
      RelativeLayout rlTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBanner == null) {
        break missingId;
      }

      id = R.id.tvEmialTitle;
      TextView tvEmialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmialTitle == null) {
        break missingId;
      }

      id = R.id.tvNameTitle;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tvPhoneTitle;
      TextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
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

      id = R.id.vHline2;
      View vHline2 = ViewBindings.findChildViewById(rootView, id);
      if (vHline2 == null) {
        break missingId;
      }

      id = R.id.vHline3;
      View vHline3 = ViewBindings.findChildViewById(rootView, id);
      if (vHline3 == null) {
        break missingId;
      }

      id = R.id.vHline4;
      View vHline4 = ViewBindings.findChildViewById(rootView, id);
      if (vHline4 == null) {
        break missingId;
      }

      id = R.id.vhLine1;
      View vhLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vhLine1 == null) {
        break missingId;
      }

      id = R.id.view;
      // Last lookup. Passing this check means all of the lookups above returned non-null views.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after every child lookup has succeeded, so a layout
      // whose root is another class throws ClassCastException here, not the missing-view error.
      // Arguments follow the constructor's parameter order.
      return new ContentProfileBinding((FrameLayout) rootView, accountDetails, bgEmail, bgName,
          bgPhone, centerOfScreenGuideline, changeEmailButton, changePhoneButton, editButtonLeft,
          emailEditText, ivCard, maxTextLeft, maxTextRight, nameTextView, phoneEditText,
          profileEmailDeleteButton, profileEmailError, profileLeft, profilePhoneDeleteButton,
          profilePhoneError, profileRight, profileScrollView, profileTop, rlEmailWrapper,
          rlNameWrapper, rlPhoneWrapper, rlTopBanner, tvEmialTitle, tvNameTitle, tvPhoneTitle,
          tvSubMsg, tvSubTitle, vHline2, vHline3, vHline4, vhLine1, view);
    }
    // Turns the numeric ID into its full resource name for the message, for example
    // "se.brisavik.lunch:id/ivCard". Resources.getResourceName throws NotFoundException if the ID
    // has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break in the block above, so at most one missing view is reported per
    // call, even if several are absent. Callers see a NullPointerException, not a resource
    // exception, for a layout that lacks a required ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
