/*
 * Wraps the activity_forgot_password layout, a RelativeLayout root, with final typed fields for
 * ten of its child views. inflate builds the tree without attaching it through the inflater,
 * optionally adds it to a parent, and passes it to bind. bind checks each required id in field
 * order and constructs the binding only when all ten children exist. A missing child ends bind
 * with a NullPointerException naming the first id not found.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it was given, not by a lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnForgotPassword;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView ivBackFP;

  @NonNull
  public final ImageView ivSubImage;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llLoginOptions;

  /**
   * The field name is the camelCase form of the id screen_onboarding_notifications_intro, unlike
   * the other fields, whose names match their ids as written.
   */
  @NonNull
  public final TextView screenOnboardingNotificationsIntro;

  /**
   * Found by id lookup inside the root, so this CoordinatorLayout is a child and not the root.
   */
  @NonNull
  public final CoordinatorLayout snackRoot;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWelcome;

  private ActivityForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnForgotPassword, @NonNull EditText etEmail, @NonNull ImageView ivBackFP,
      @NonNull ImageView ivSubImage, @NonNull ImageView ivTitle, @NonNull LinearLayout llLoginOptions,
      @NonNull TextView screenOnboardingNotificationsIntro, @NonNull CoordinatorLayout snackRoot,
      @NonNull TextView tvTitle, @NonNull TextView tvWelcome) {
    // Assignment only: bind has already checked all ten children for null.
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.etEmail = etEmail;
    this.ivBackFP = ivBackFP;
    this.ivSubImage = ivSubImage;
    this.ivTitle = ivTitle;
    this.llLoginOptions = llLoginOptions;
    this.screenOnboardingNotificationsIntro = screenOnboardingNotificationsIntro;
    this.snackRoot = snackRoot;
    this.tvTitle = tvTitle;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the method returns the layout's own root even when a parent
    // is given.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup first records its id, so a break carries the failing id out of the block; the
      // checks end at the first miss.
      id = R.id.btnForgotPassword;
      Button btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ivBackFP;
      ImageView ivBackFP = ViewBindings.findChildViewById(rootView, id);
      if (ivBackFP == null) {
        break missingId;
      }

      id = R.id.ivSubImage;
      ImageView ivSubImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSubImage == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.llLoginOptions;
      LinearLayout llLoginOptions = ViewBindings.findChildViewById(rootView, id);
      if (llLoginOptions == null) {
        break missingId;
      }

      // The lookup uses the snake_case id, while the local variable and field use its camelCase
      // form.
      id = R.id.screen_onboarding_notifications_intro;
      TextView screenOnboardingNotificationsIntro = ViewBindings.findChildViewById(rootView, id);
      if (screenOnboardingNotificationsIntro == null) {
        break missingId;
      }

      id = R.id.snackRoot;
      CoordinatorLayout snackRoot = ViewBindings.findChildViewById(rootView, id);
      if (snackRoot == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after every lookup succeeds, so a root of another
      // type throws ClassCastException here.
      return new ActivityForgotPasswordBinding((RelativeLayout) rootView, btnForgotPassword, etEmail,
          ivBackFP, ivSubImage, ivTitle, llLoginOptions, screenOnboardingNotificationsIntro,
          snackRoot, tvTitle, tvWelcome);
    }
    // The failed id is turned into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
