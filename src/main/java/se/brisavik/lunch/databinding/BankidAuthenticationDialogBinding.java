/*
 * Inflates or wraps the BankID authentication dialog layout and exposes its views as typed final
 * fields. Both inflate overloads end in bind, which finds each required child by ID and passes
 * them all to the private constructor, so a binding is built only once every view has been found.
 * The instance holds no state beyond these references, and getRoot returns the same
 * ConstraintLayout that activateDialogCardRootView points to.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.brisavik.lunch.R;

public final class BankidAuthenticationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind casts the root view itself, so this field and rootView refer to one
   * object.
   */
  @NonNull
  public final ConstraintLayout activateDialogCardRootView;

  @NonNull
  public final RelativeLayout bottomSheetView;

  @NonNull
  public final MaterialButton btnAuthenticate;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageView ivBackEL;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView tvTitle;

  private BankidAuthenticationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activateDialogCardRootView,
      @NonNull RelativeLayout bottomSheetView, @NonNull MaterialButton btnAuthenticate,
      @NonNull Button btnCancel, @NonNull ImageView ivBackEL, @NonNull ImageView ivLogo,
      @NonNull View shadow, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.activateDialogCardRootView = activateDialogCardRootView;
    this.bottomSheetView = bottomSheetView;
    this.btnAuthenticate = btnAuthenticate;
    this.btnCancel = btnCancel;
    this.ivBackEL = ivBackEL;
    this.ivLogo = ivLogo;
    this.shadow = shadow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankidAuthenticationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false, so the parent only supplies layout
   * parameters, and the view is then added by hand; passing true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static BankidAuthenticationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bankid_authentication_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankidAuthenticationDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so when a view is missing the break leaves
    // id naming exactly that view, and the code after the block turns it into a readable error.
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child exists.
      ConstraintLayout activateDialogCardRootView = (ConstraintLayout) rootView;

      id = R.id.bottomSheetView;
      RelativeLayout bottomSheetView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetView == null) {
        break missingId;
      }

      id = R.id.btnAuthenticate;
      MaterialButton btnAuthenticate = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthenticate == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BankidAuthenticationDialogBinding((ConstraintLayout) rootView,
          activateDialogCardRootView, bottomSheetView, btnAuthenticate, btnCancel, ivBackEL, ivLogo,
          shadow, tvTitle);
    }
    // For example, if ivLogo is absent the block breaks with id equal to R.id.ivLogo, and the
    // message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
