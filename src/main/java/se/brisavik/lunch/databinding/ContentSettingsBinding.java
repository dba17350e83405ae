/*
 * Gathers the views of the content_settings layout into one object, so callers reach each view
 * through a typed, non-null final field instead of looking it up by id. Callers start at one of
 * the two inflate methods, which inflate the layout and pass its root to bind, or they call bind
 * directly on a root they already have. bind looks up each required child by id in a fixed order.
 * It then either builds the object through the private constructor or throws, naming the first id
 * it could not find.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;

/**
 * Each public field holds the child view that bind found under the id of the same name. None of
 * them can be null in a live instance, because bind reaches the constructor only after every
 * lookup has succeeded.
 */
public final class ContentSettingsBinding implements ViewBinding {
  /**
   * The inflated layout root itself, kept private and handed out only through getRoot. It is the
   * same view object that was passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout blockCardEditText;

  @NonNull
  public final TextView dailyLimitValueTextView;

  @NonNull
  public final ImageView ivDailyLimit;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivOderderReplace;

  @NonNull
  public final ImageView ivOrdePhysicalCardArrow;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llMyCard;

  @NonNull
  public final LinearLayout llProfile;

  @NonNull
  public final LinearLayout llSupport;

  @NonNull
  public final ProgressBar orderCardReplacementBeachBall;

  @NonNull
  public final RelativeLayout rlAccountDetail;

  @NonNull
  public final RelativeLayout rlCardDetails;

  @NonNull
  public final RelativeLayout rlChangePin;

  @NonNull
  public final RelativeLayout rlDailyLimit;

  @NonNull
  public final RelativeLayout rlNotifications;

  /**
   * Declared as LinearLayout, so bind assigns its lookup result to a LinearLayout local. If the
   * view under this id has another class, that assignment throws ClassCastException rather than
   * taking the missing-id path.
   */
  @NonNull
  public final LinearLayout rlOrderPhysicalCard;

  @NonNull
  public final RelativeLayout rlOrderReplacement;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final RelativeLayout rlSupportCall;

  @NonNull
  public final RelativeLayout rlSupportEmail;

  @NonNull
  public final TextView tvBlockCardTitle;

  @NonNull
  public final TextView tvCardDetailsTitle;

  @NonNull
  public final TextView tvCardOrderedDate;

  @NonNull
  public final TextView tvChangePinTitle;

  @NonNull
  public final TextView tvDailyLimitTitle;

  @NonNull
  public final TextView tvMycardTitle;

  @NonNull
  public final TextView tvOderderReplace;

  @NonNull
  public final TextView tvProfileTitle;

  @NonNull
  public final TextView tvSupportTitle;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so bind is the only way to get an instance. The parameters arrive in the same order
   * as bind passes its locals, and two views of the same type sit next to each other here, so
   * reordering either list can silently swap fields.
   */
  private ContentSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout blockCardEditText, @NonNull TextView dailyLimitValueTextView,
      @NonNull ImageView ivDailyLimit, @NonNull ImageView ivLogo, @NonNull ImageView ivOderderReplace,
      @NonNull ImageView ivOrdePhysicalCardArrow, @NonNull LinearLayout llLogout,
      @NonNull LinearLayout llMyCard, @NonNull LinearLayout llProfile,
      @NonNull LinearLayout llSupport, @NonNull ProgressBar orderCardReplacementBeachBall,
      @NonNull RelativeLayout rlAccountDetail, @NonNull RelativeLayout rlCardDetails,
      @NonNull RelativeLayout rlChangePin, @NonNull RelativeLayout rlDailyLimit,
      @NonNull RelativeLayout rlNotifications, @NonNull LinearLayout rlOrderPhysicalCard,
      @NonNull RelativeLayout rlOrderReplacement, @NonNull RelativeLayout rlPrivacy,
      @NonNull RelativeLayout rlSupportCall, @NonNull RelativeLayout rlSupportEmail,
      @NonNull TextView tvBlockCardTitle, @NonNull TextView tvCardDetailsTitle,
      @NonNull TextView tvCardOrderedDate, @NonNull TextView tvChangePinTitle,
      @NonNull TextView tvDailyLimitTitle, @NonNull TextView tvMycardTitle,
      @NonNull TextView tvOderderReplace, @NonNull TextView tvProfileTitle,
      @NonNull TextView tvSupportTitle, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.blockCardEditText = blockCardEditText;
    this.dailyLimitValueTextView = dailyLimitValueTextView;
    this.ivDailyLimit = ivDailyLimit;
    this.ivLogo = ivLogo;
    this.ivOderderReplace = ivOderderReplace;
    this.ivOrdePhysicalCardArrow = ivOrdePhysicalCardArrow;
    this.llLogout = llLogout;
    this.llMyCard = llMyCard;
    this.llProfile = llProfile;
    this.llSupport = llSupport;
    this.orderCardReplacementBeachBall = orderCardReplacementBeachBall;
    this.rlAccountDetail = rlAccountDetail;
    this.rlCardDetails = rlCardDetails;
    this.rlChangePin = rlChangePin;
    this.rlDailyLimit = rlDailyLimit;
    this.rlNotifications = rlNotifications;
    this.rlOrderPhysicalCard = rlOrderPhysicalCard;
    this.rlOrderReplacement = rlOrderReplacement;
    this.rlPrivacy = rlPrivacy;
    this.rlSupportCall = rlSupportCall;
    this.rlSupportEmail = rlSupportEmail;
    this.tvBlockCardTitle = tvBlockCardTitle;
    this.tvCardDetailsTitle = tvCardDetailsTitle;
    this.tvCardOrderedDate = tvCardOrderedDate;
    this.tvChangePinTitle = tvChangePinTitle;
    this.tvDailyLimitTitle = tvDailyLimitTitle;
    this.tvMycardTitle = tvMycardTitle;
    this.tvOderderReplace = tvOderderReplace;
    this.tvProfileTitle = tvProfileTitle;
    this.tvSupportTitle = tvSupportTitle;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the returned root has no layout params from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the inflater returns the layout's own root rather than
    // the parent. A non-null parent is still used to build suitable layout params for the root.
    View root = inflater.inflate(R.layout.content_settings, parent, false);
    // Attaching is done by hand after inflation. It requires a non-null parent; passing null with
    // attachToParent true fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whichever inflate path was taken, bind is what checks that every required child is present.
    return bind(root);
  }

  @NonNull
  public static ContentSettingsBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means the view with the current id was not found.
    int id;
    // Each step stores the id before the lookup, so when a break leaves the block, id still names
    // the view that failed. Only a fully successful pass reaches the return.
    missingId: {
      // The lookup order decides which id is reported when several are missing. For example, if
      // both llLogout and tvVersion are absent, the llLogout step breaks first and tvVersion is
      // never checked.
      id = R.id.blockCardEditText;
      RelativeLayout blockCardEditText = ViewBindings.findChildViewById(rootView, id);
      if (blockCardEditText == null) {
        break missingId;
      }

      id = R.id.dailyLimitValueTextView;
      TextView dailyLimitValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitValueTextView == null) {
        break missingId;
      }

      id = R.id.ivDailyLimit;
      ImageView ivDailyLimit = ViewBindings.findChildViewById(rootView, id);
      if (ivDailyLimit == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivOderderReplace;
      ImageView ivOderderReplace = ViewBindings.findChildViewById(rootView, id);
      if (ivOderderReplace == null) {
        break missingId;
      }

      id = R.id.ivOrdePhysicalCardArrow;
      ImageView ivOrdePhysicalCardArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivOrdePhysicalCardArrow == null) {
        break missingId;
      }

      id = R.id.llLogout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.llMyCard;
      LinearLayout llMyCard = ViewBindings.findChildViewById(rootView, id);
      if (llMyCard == null) {
        break missingId;
      }

      id = R.id.llProfile;
      LinearLayout llProfile = ViewBindings.findChildViewById(rootView, id);
      if (llProfile == null) {
        break missingId;
      }

      id = R.id.llSupport;
      LinearLayout llSupport = ViewBindings.findChildViewById(rootView, id);
      if (llSupport == null) {
        break missingId;
      }

      id = R.id.orderCardReplacementBeachBall;
      ProgressBar orderCardReplacementBeachBall = ViewBindings.findChildViewById(rootView, id);
      if (orderCardReplacementBeachBall == null) {
        break missingId;
      }

      id = R.id.rlAccountDetail;
      RelativeLayout rlAccountDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountDetail == null) {
        break missingId;
      }

      id = R.id.rlCardDetails;
      RelativeLayout rlCardDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlCardDetails == null) {
        break missingId;
      }

      id = R.id.rlChangePin;
      RelativeLayout rlChangePin = ViewBindings.findChildViewById(rootView, id);
      if (rlChangePin == null) {
        break missingId;
      }

      id = R.id.rlDailyLimit;
      RelativeLayout rlDailyLimit = ViewBindings.findChildViewById(rootView, id);
      if (rlDailyLimit == null) {
        break missingId;
      }

      id = R.id.rlNotifications;
      RelativeLayout rlNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rlNotifications == null) {
        break missingId;
      }

      id = R.id.rlOrderPhysicalCard;
      LinearLayout rlOrderPhysicalCard = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderPhysicalCard == null) {
        break missingId;
      }

      id = R.id.rlOrderReplacement;
      RelativeLayout rlOrderReplacement = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderReplacement == null) {
        break missingId;
      }

      id = R.id.rlPrivacy;
      RelativeLayout rlPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacy == null) {
        break missingId;
      }

      id = R.id.rlSupportCall;
      RelativeLayout rlSupportCall = ViewBindings.findChildViewById(rootView, id);
      if (rlSupportCall == null) {
        break missingId;
      }

      id = R.id.rlSupportEmail;
      RelativeLayout rlSupportEmail = ViewBindings.findChildViewById(rootView, id);
      if (rlSupportEmail == null) {
        break missingId;
      }

      id = R.id.tvBlockCardTitle;
      TextView tvBlockCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockCardTitle == null) {
        break missingId;
      }

      id = R.id.tvCardDetailsTitle;
      TextView tvCardDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDetailsTitle == null) {
        break missingId;
      }

      id = R.id.tvCardOrderedDate;
      TextView tvCardOrderedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCardOrderedDate == null) {
        break missingId;
      }

      id = R.id.tvChangePinTitle;
      TextView tvChangePinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePinTitle == null) {
        break missingId;
      }

      id = R.id.tvDailyLimitTitle;
      TextView tvDailyLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyLimitTitle == null) {
        break missingId;
      }

      id = R.id.tvMycardTitle;
      TextView tvMycardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMycardTitle == null) {
        break missingId;
      }

      id = R.id.tvOderderReplace;
      TextView tvOderderReplace = ViewBindings.findChildViewById(rootView, id);
      if (tvOderderReplace == null) {
        break missingId;
      }

      id = R.id.tvProfileTitle;
      TextView tvProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileTitle == null) {
        break missingId;
      }

      id = R.id.tvSupportTitle;
      TextView tvSupportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportTitle == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast of the root to RelativeLayout runs only here, after all 31 child lookups have
      // succeeded. So a root of the wrong class is reported only when every child id is present.
      return new ContentSettingsBinding((RelativeLayout) rootView, blockCardEditText,
          dailyLimitValueTextView, ivDailyLimit, ivLogo, ivOderderReplace, ivOrdePhysicalCardArrow,
          llLogout, llMyCard, llProfile, llSupport, orderCardReplacementBeachBall, rlAccountDetail,
          rlCardDetails, rlChangePin, rlDailyLimit, rlNotifications, rlOrderPhysicalCard,
          rlOrderReplacement, rlPrivacy, rlSupportCall, rlSupportEmail, tvBlockCardTitle,
          tvCardDetailsTitle, tvCardOrderedDate, tvChangePinTitle, tvDailyLimitTitle,
          tvMycardTitle, tvOderderReplace, tvProfileTitle, tvSupportTitle, tvVersion);
    }
    // Turns the numeric id left in id into its full resource name for the message. The local name
    // missingId does not clash with the label of the same name, because Java keeps labels and
    // variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException with the resource name appended, so a crash report names the
    // absent view directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
