/*
 * Binds the email_authentication_dialog layout to typed fields, using the same inflate-then-bind
 * flow as the other binding classes. bind checks its eight child ids in a fixed order and throws
 * for the first one it cannot find. The root ScrollView is both the binding root and the
 * activateDialogCardRootView field.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;

public final class EmailAuthenticationDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView activateDialogCardRootView;

  @NonNull
  public final RelativeLayout bottomSheetView;

  @NonNull
  public final Button btnAuthenticate;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivBackEL;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvTitle;

  private EmailAuthenticationDialogBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView activateDialogCardRootView, @NonNull RelativeLayout bottomSheetView,
      @NonNull Button btnAuthenticate, @NonNull Button btnCancel, @NonNull EditText etEmail,
      @NonNull EditText etPassword, @NonNull ImageView ivBackEL, @NonNull ImageView ivLogo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.activateDialogCardRootView = activateDialogCardRootView;
    this.bottomSheetView = bottomSheetView;
    this.btnAuthenticate = btnAuthenticate;
    this.btnCancel = btnCancel;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.ivBackEL = ivBackEL;
    this.ivLogo = ivLogo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailAuthenticationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailAuthenticationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent by hand when asked, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.email_authentication_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailAuthenticationDialogBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means the view with the current id was not found.
    int id;
    // As in the other bind methods, id always holds the id being checked, so after a break it
    // names the missing view.
    missingId: {
      // This field is filled from the root itself rather than from a child lookup. The cast runs
      // before any lookup, so a root that is not a ScrollView throws ClassCastException before any
      // missing id can be reported.
      ScrollView activateDialogCardRootView = (ScrollView) rootView;

      id = R.id.bottomSheetView;
      RelativeLayout bottomSheetView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetView == null) {
        break missingId;
      }

      id = R.id.btnAuthenticate;
      Button btnAuthenticate = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthenticate == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the private root and once as
      // activateDialogCardRootView.
      return new EmailAuthenticationDialogBinding((ScrollView) rootView,
          activateDialogCardRootView, bottomSheetView, btnAuthenticate, btnCancel, etEmail,
          etPassword, ivBackEL, ivLogo, tvTitle);
    }
    // Reached only through a break; the resource name of the last id tried goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
