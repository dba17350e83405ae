/*
 * Gives typed access to the views of the activity_email_login layout, a RelativeLayout root
 * holding input fields, buttons, images and a CoordinatorLayout. inflate creates the tree and
 * passes its root to bind, which checks the children one id at a time in declaration order. When
 * all are present, the private constructor stores them in final fields. The root appears twice, as
 * rootView behind getRoot and as the public root field. Any absent child makes bind throw a
 * NullPointerException carrying that child's resource name.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;

public final class ActivityEmailLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public root field.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The ProgressBar found under the beachBall id.
   */
  @NonNull
  public final ProgressBar beachBall;

  @NonNull
  public final Button btnForgetPasswordNavigation;

  @NonNull
  public final Button btnLogIn;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivBackEL;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llLoginOptions;

  /**
   * The root view itself, not a child found by id; bind fills it by casting rootView.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * Found by id lookup, so it lies inside the root and is not the root itself.
   */
  @NonNull
  public final CoordinatorLayout snackRoot;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWelcome;

  private ActivityEmailLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar beachBall, @NonNull Button btnForgetPasswordNavigation,
      @NonNull Button btnLogIn, @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull ImageView ivBackEL, @NonNull ImageView ivTitle, @NonNull LinearLayout llLoginOptions,
      @NonNull RelativeLayout root, @NonNull CoordinatorLayout snackRoot,
      @NonNull TextView tvTitle, @NonNull TextView tvWelcome) {
    // Plain assignment: bind has already confirmed that every argument is non-null.
    this.rootView = rootView;
    this.beachBall = beachBall;
    this.btnForgetPasswordNavigation = btnForgetPasswordNavigation;
    this.btnLogIn = btnLogIn;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.ivBackEL = ivBackEL;
    this.ivTitle = ivTitle;
    this.llLoginOptions = llLoginOptions;
    this.root = root;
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
  public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach off, so the parent only supplies layout params and the returned
    // view stays the layout's own root.
    View root = inflater.inflate(R.layout.activity_email_login, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailLoginBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is updated before each lookup so that a break leaves the failing id in it; the first
      // miss ends the search, and later children are not checked.
      id = R.id.beachBall;
      ProgressBar beachBall = ViewBindings.findChildViewById(rootView, id);
      if (beachBall == null) {
        break missingId;
      }

      id = R.id.btnForgetPasswordNavigation;
      Button btnForgetPasswordNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPasswordNavigation == null) {
        break missingId;
      }

      id = R.id.btnLogIn;
      Button btnLogIn = ViewBindings.findChildViewById(rootView, id);
      if (btnLogIn == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivBackEL;
      ImageView ivBackEL = ViewBindings.findChildViewById(rootView, id);
      if (ivBackEL == null) {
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

      // root needs no lookup: the cast happens mid-sequence, so a root that is not a
      // RelativeLayout throws ClassCastException only after the first eight children have been
      // found.
      RelativeLayout root = (RelativeLayout) rootView;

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

      // Reached only when every lookup succeeded; rootView and root hold the same view.
      return new ActivityEmailLoginBinding((RelativeLayout) rootView, beachBall,
          btnForgetPasswordNavigation, btnLogIn, etEmail, etPassword, ivBackEL, ivTitle,
          llLoginOptions, root, snackRoot, tvTitle, tvWelcome);
    }
    // Maps the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
