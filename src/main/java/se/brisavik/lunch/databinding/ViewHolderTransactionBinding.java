/*
 * Binds one inflated transaction-row layout to typed, non-null view fields so callers can reach
 * each child view without searching for it. The inflate overloads create the layout from a
 * resource and pass its root to bind. bind looks up each required child by ID, in a fixed order,
 * and builds the binding only when all of them are found. Otherwise it throws at the first missing
 * one.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;

@SuppressWarnings("unused")
public final class ViewHolderTransactionBinding implements ViewBinding {

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView ivEndArrow;

  @NonNull
  public final ImageView ivReservation;

  @NonNull
  public final LinearLayout llSubLine;

  @NonNull
  public final RelativeLayout rlTextWrapper;

  @NonNull
  public final RelativeLayout rlWrapper;

  /**
   * Refers to the same object as rootView, because bind passes the cast root view for both
   * parameters.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView secondaryTransactionIconView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView tokenTextView;

  @NonNull
  public final ImageView transactionIconView;

  @NonNull
  public final TextView valueTextView;

  private ViewHolderTransactionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dateTextView, @NonNull ImageView ivEndArrow, @NonNull ImageView ivReservation,
      @NonNull LinearLayout llSubLine, @NonNull RelativeLayout rlTextWrapper, @NonNull RelativeLayout rlWrapper,
      @NonNull RelativeLayout root, @NonNull ImageView secondaryTransactionIconView,
      @NonNull TextView statusTextView, @NonNull TextView titleTextView, @NonNull TextView tokenTextView,
      @NonNull ImageView transactionIconView, @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.ivEndArrow = ivEndArrow;
    this.ivReservation = ivReservation;
    this.llSubLine = llSubLine;
    this.rlTextWrapper = rlTextWrapper;
    this.rlWrapper = rlWrapper;
    this.root = root;
    this.secondaryTransactionIconView = secondaryTransactionIconView;
    this.statusTextView = statusTextView;
    this.titleTextView = titleTextView;
    this.tokenTextView = tokenTextView;
    this.transactionIconView = transactionIconView;
    this.valueTextView = valueTextView;
  }

  /**
   * Returned by getRoot as the interface's root; it is assigned from the view given to bind, cast
   * to RelativeLayout.
   */
  private final RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new row is not attached anywhere, and no parent's layout parameters are
    // used while inflating.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false here so that the returned View is the layout's own root, not
    // the parent. Attaching is then done by hand below. When attachToParent is true the parent
    // must be non-null, since it is dereferenced.
    View root = inflater.inflate(R.layout.view_holder_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderTransactionBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break it names exactly the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the throw below. Lookups stop at the first missing view.
    missingId: {
      id = R.id.dateTextView;
      // A null result means no view with this ID was found under rootView.
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.ivEndArrow;
      ImageView ivEndArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivEndArrow == null) {
        break missingId;
      }

      id = R.id.ivReservation;
      ImageView ivReservation = ViewBindings.findChildViewById(rootView, id);
      if (ivReservation == null) {
        break missingId;
      }

      id = R.id.llSubLine;
      LinearLayout llSubLine = ViewBindings.findChildViewById(rootView, id);
      if (llSubLine == null) {
        break missingId;
      }

      id = R.id.rlTextWrapper;
      RelativeLayout rlTextWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlTextWrapper == null) {
        break missingId;
      }

      id = R.id.rlWrapper;
      RelativeLayout rlWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlWrapper == null) {
        break missingId;
      }

      // The root needs no lookup because it is rootView itself. This cast throws
      // ClassCastException if the given view is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.secondaryTransactionIconView;
      ImageView secondaryTransactionIconView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTransactionIconView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.tokenTextView;
      TextView tokenTextView = ViewBindings.findChildViewById(rootView, id);
      if (tokenTextView == null) {
        break missingId;
      }

      id = R.id.transactionIconView;
      ImageView transactionIconView = ViewBindings.findChildViewById(rootView, id);
      if (transactionIconView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded, so every field of the binding is
      // non-null.
      return new ViewHolderTransactionBinding((RelativeLayout) rootView, dateTextView, ivEndArrow,
          ivReservation, llSubLine, rlTextWrapper, rlWrapper, root, secondaryTransactionIconView,
          statusTextView, titleTextView, tokenTextView, transactionIconView, valueTextView);
    }
    // Turns the numeric ID into its full resource name for the message. For example, if
    // statusTextView were absent, id would still hold R.id.statusTextView, and the message would
    // end with that view's name in the resource-name format package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
