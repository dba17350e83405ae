/*
 * Binds the views of the activate_card_dialog layout to typed fields so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the inflate methods, which
 * hand the new root to bind, or passes an already inflated root to bind directly. bind finds each
 * required child by id and builds an immutable holder whose getRoot returns that root. If a child
 * is absent, no holder is built and a NullPointerException names the missing id.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.aabhasjindal.otptextview.OtpTextView;

import se.brisavik.lunch.R;

public final class ActivateCardDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the root view for both arguments.
   */
  @NonNull
  public final ConstraintLayout activateDialogCardRootView;

  @NonNull
  public final RelativeLayout bottomSheetView;

  @NonNull
  public final Button btnActivate;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final ImageView ivTransactionType;

  @NonNull
  public final LinearLayout llMoreInfo;

  @NonNull
  public final OtpTextView otpView;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView tvLabelMoreInfo;

  @NonNull
  public final TextView tvTransactionName;

  private ActivateCardDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activateDialogCardRootView,
      @NonNull RelativeLayout bottomSheetView, @NonNull Button btnActivate,
      @NonNull Button btnSkip, @NonNull ImageView ivTransactionType,
      @NonNull LinearLayout llMoreInfo, @NonNull OtpTextView otpView, @NonNull View shadow,
      @NonNull TextView tvLabelMoreInfo, @NonNull TextView tvTransactionName) {
    this.rootView = rootView;
    this.activateDialogCardRootView = activateDialogCardRootView;
    this.bottomSheetView = bottomSheetView;
    this.btnActivate = btnActivate;
    this.btnSkip = btnSkip;
    this.ivTransactionType = ivTransactionType;
    this.llMoreInfo = llMoreInfo;
    this.otpView = otpView;
    this.shadow = shadow;
    this.tvLabelMoreInfo = tvLabelMoreInfo;
    this.tvTransactionName = tvTransactionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivateCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // caller must add the returned root to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivateCardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; passing the parent still lets the root get suitable layout
    // parameters.
    View root = inflater.inflate(R.layout.activate_card_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivateCardDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a failed lookup it names exactly the view
    // that was not found.
    int id;
    // Each missing view breaks out of this block and skips the return. The check order decides
    // which id is reported: if both btnSkip and otpView are absent, btnSkip is named.
    missingId: {
      // This cast runs before any id check, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout activateDialogCardRootView = (ConstraintLayout) rootView;

      id = R.id.bottomSheetView;
      RelativeLayout bottomSheetView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetView == null) {
        break missingId;
      }

      id = R.id.btnActivate;
      Button btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.ivTransactionType;
      ImageView ivTransactionType = ViewBindings.findChildViewById(rootView, id);
      if (ivTransactionType == null) {
        break missingId;
      }

      id = R.id.llMoreInfo;
      LinearLayout llMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMoreInfo == null) {
        break missingId;
      }

      id = R.id.otpView;
      OtpTextView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tvLabelMoreInfo;
      TextView tvLabelMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMoreInfo == null) {
        break missingId;
      }

      id = R.id.tvTransactionName;
      TextView tvTransactionName = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionName == null) {
        break missingId;
      }

      return new ActivateCardDialogBinding((ConstraintLayout) rootView,
          activateDialogCardRootView, bottomSheetView, btnActivate, btnSkip, ivTransactionType,
          llMoreInfo, otpView, shadow, tvLabelMoreInfo, tvTransactionName);
    }
    // getResourceName yields the full package:type/entry name of the id, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
