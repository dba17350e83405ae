/*
 * Binds the email_otp_dialog layout to typed fields, using the usual inflate-then-bind flow. bind
 * checks five child ids in order and throws for the first one that is absent. The root
 * ConstraintLayout is stored twice: privately as rootLayout, which getRoot returns, and publicly
 * as the rootView field.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import se.brisavik.lunch.R;

public final class EmailOtpDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout bottomSheetView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextInputEditText etCode;

  /**
   * Not a child lookup: bind sets this to the root view, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout tfCode;

  @NonNull
  public final TextView tvAlertTitle;

  private EmailOtpDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout bottomSheetView, @NonNull ImageView btnCancel,
      @NonNull Button btnSubmit, @NonNull TextInputEditText etCode,
      @NonNull ConstraintLayout rootView, @NonNull TextInputLayout tfCode,
      @NonNull TextView tvAlertTitle) {
    this.rootLayout = rootLayout;
    this.bottomSheetView = bottomSheetView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etCode = etCode;
    this.rootView = rootView;
    this.tfCode = tfCode;
    this.tvAlertTitle = tvAlertTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static EmailOtpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailOtpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then attaches by hand only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.email_otp_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailOtpDialogBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.bottomSheetView;
      LinearLayout bottomSheetView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etCode;
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      // The trailing underscore keeps this local apart from the parameter rootView. The cast sits
      // between the etCode and tfCode lookups, so a root of the wrong class throws
      // ClassCastException before tfCode or tvAlertTitle is checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tfCode;
      TextInputLayout tfCode = ViewBindings.findChildViewById(rootView, id);
      if (tfCode == null) {
        break missingId;
      }

      id = R.id.tvAlertTitle;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      // rootView_ is passed twice, filling both rootLayout and the public rootView field with the
      // same root.
      return new EmailOtpDialogBinding(rootView_, bottomSheetView, btnCancel,
          btnSubmit, etCode, rootView_, tfCode, tvAlertTitle);
    }
    // Reached only through a break; the message names the first id in lookup order that had no
    // matching view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
