/*
 * Gives typed access to the views of the authentication component layout, rooted in a
 * ConstraintLayout. The views include title and message text, alert text, buttons such as
 * btnAuthenticate, btnBankIdAuthenticate, btnCancel, btnClose and btnTryAgain, a loading view, a
 * progress bar, an alert view, a bottom sheet and an email content area. inflate builds the tree
 * from R.layout.authentication_component, and bind resolves fourteen child views by ID. bind
 * constructs the binding only if every lookup succeeds; a failing lookup ends it with a
 * NullPointerException carrying the resource name of that ID.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.brisavik.lunch.R;

public final class AuthenticationComponentBinding implements ViewBinding {
  /**
   * Backs getRoot; bind passes the same root object here and to the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final RelativeLayout authAlertView;

  @NonNull
  public final LinearLayout bottomSheetView;

  @NonNull
  public final MaterialButton btnAuthenticate;

  /**
   * Typed as MaterialButton rather than plain Button; if the view under this ID is another type,
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton btnBankIdAuthenticate;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final LinearLayout emailContent;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Public alias of the root: it is not looked up by ID but cast from the view given to bind, so
   * it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAlertMessage;

  @NonNull
  public final TextView tvAlertTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller, and it passes the root twice, as rootView_ and as rootView.
   */
  private AuthenticationComponentBinding(@NonNull ConstraintLayout rootView_,
      @NonNull RelativeLayout authAlertView, @NonNull LinearLayout bottomSheetView,
      @NonNull MaterialButton btnAuthenticate, @NonNull MaterialButton btnBankIdAuthenticate,
      @NonNull Button btnCancel, @NonNull Button btnClose, @NonNull Button btnTryAgain,
      @NonNull LinearLayout emailContent, @NonNull RelativeLayout loadingView,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvAlertMessage, @NonNull TextView tvAlertTitle, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.authAlertView = authAlertView;
    this.bottomSheetView = bottomSheetView;
    this.btnAuthenticate = btnAuthenticate;
    this.btnBankIdAuthenticate = btnBankIdAuthenticate;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnTryAgain = btnTryAgain;
    this.emailContent = emailContent;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.tvAlertMessage = tvAlertMessage;
    this.tvAlertTitle = tvAlertTitle;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AuthenticationComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, which leaves the root detached and without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthenticationComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from that
    // container without adding the root to it; the addView below does the attaching and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.authentication_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the views one by one in field order, except rootView, and stops at the first absent
   * ID.
   */
  @NonNull
  public static AuthenticationComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // The labelled block gives a single exit for every failed lookup; falling out of it is the
    // only way to reach the throw below.
    missingId: {
      id = R.id.authAlertView;
      RelativeLayout authAlertView = ViewBindings.findChildViewById(rootView, id);
      if (authAlertView == null) {
        break missingId;
      }

      id = R.id.bottomSheetView;
      LinearLayout bottomSheetView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetView == null) {
        break missingId;
      }

      id = R.id.btnAuthenticate;
      MaterialButton btnAuthenticate = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthenticate == null) {
        break missingId;
      }

      id = R.id.btnBankIdAuthenticate;
      MaterialButton btnBankIdAuthenticate = ViewBindings.findChildViewById(rootView, id);
      if (btnBankIdAuthenticate == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.emailContent;
      LinearLayout emailContent = ViewBindings.findChildViewById(rootView, id);
      if (emailContent == null) {
        break missingId;
      }

      id = R.id.loadingView;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast sits among the lookups, so if the first ten views exist but the root is not a
      // ConstraintLayout, ClassCastException is thrown instead of the missing-view error.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.tvAlertMessage;
      TextView tvAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertMessage == null) {
        break missingId;
      }

      id = R.id.tvAlertTitle;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views, so no constructor argument is null.
      return new AuthenticationComponentBinding((ConstraintLayout) rootView, authAlertView,
          bottomSheetView, btnAuthenticate, btnBankIdAuthenticate, btnCancel, btnClose, btnTryAgain,
          emailContent, loadingView, progressBar, rootView2, tvAlertMessage, tvAlertTitle,
          tvMessage, tvTitle);
    }
    // For example, with only tvAlertTitle absent, id holds R.id.tvAlertTitle and the message ends
    // with id/tvAlertTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
