/*
 * Gives typed access to the views of the switch-cards alert layout under a RelativeLayout root:
 * two MaterialCardView containers, two spinners, four icons, a header, a message and a save
 * button. inflate builds the tree from R.layout.alert_switch_cards, and bind resolves eleven child
 * views by ID. bind creates the binding only when all of them are found; otherwise it throws
 * NullPointerException with the resource name of the first absent one. Callers read the views
 * through the final public fields once bind returns.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import se.brisavik.lunch.R;

public final class AlertSwitchCardsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView ivBackIcon;

  /**
   * ivBackIcon1 and ivFrontIcon1 are separate views with their own IDs, looked up independently of
   * ivBackIcon and ivFrontIcon; a missing one fails bind just like any other.
   */
  @NonNull
  public final ImageView ivBackIcon1;

  @NonNull
  public final ImageView ivFrontIcon;

  @NonNull
  public final ImageView ivFrontIcon1;

  @NonNull
  public final MaterialCardView mcvAccounts;

  @NonNull
  public final MaterialCardView mcvCards;

  @NonNull
  public final AppCompatSpinner spAccounts;

  @NonNull
  public final AppCompatSpinner spCards;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvMessage;

  /**
   * Private so that instances come only from bind, after each of the eleven lookups has returned a
   * non-null view.
   */
  private AlertSwitchCardsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull ImageView ivBackIcon, @NonNull ImageView ivBackIcon1, @NonNull ImageView ivFrontIcon,
      @NonNull ImageView ivFrontIcon1, @NonNull MaterialCardView mcvAccounts,
      @NonNull MaterialCardView mcvCards, @NonNull AppCompatSpinner spAccounts,
      @NonNull AppCompatSpinner spCards, @NonNull TextView tvHeader, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ivBackIcon = ivBackIcon;
    this.ivBackIcon1 = ivBackIcon1;
    this.ivFrontIcon = ivFrontIcon;
    this.ivFrontIcon1 = ivFrontIcon1;
    this.mcvAccounts = mcvAccounts;
    this.mcvCards = mcvCards;
    this.spAccounts = spAccounts;
    this.spCards = spCards;
    this.tvHeader = tvHeader;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertSwitchCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout parameters and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertSwitchCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; addView does the attaching afterwards, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.alert_switch_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks IDs in a fixed order from btnSave to tvMessage; if spCards and tvHeader were both
   * absent, the block stops at spCards and only that name is reported.
   */
  @NonNull
  public static AlertSwitchCardsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // Each step stores the ID in id before looking it up, so a break leaves id pointing at the
    // view that was not found.
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ivBackIcon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.ivBackIcon1;
      ImageView ivBackIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon1 == null) {
        break missingId;
      }

      id = R.id.ivFrontIcon;
      ImageView ivFrontIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFrontIcon == null) {
        break missingId;
      }

      id = R.id.ivFrontIcon1;
      ImageView ivFrontIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFrontIcon1 == null) {
        break missingId;
      }

      id = R.id.mcvAccounts;
      MaterialCardView mcvAccounts = ViewBindings.findChildViewById(rootView, id);
      if (mcvAccounts == null) {
        break missingId;
      }

      id = R.id.mcvCards;
      MaterialCardView mcvCards = ViewBindings.findChildViewById(rootView, id);
      if (mcvCards == null) {
        break missingId;
      }

      id = R.id.spAccounts;
      AppCompatSpinner spAccounts = ViewBindings.findChildViewById(rootView, id);
      if (spAccounts == null) {
        break missingId;
      }

      id = R.id.spCards;
      AppCompatSpinner spCards = ViewBindings.findChildViewById(rootView, id);
      if (spCards == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root of another type throws
      // ClassCastException at this point.
      return new AlertSwitchCardsBinding((RelativeLayout) rootView, btnSave, ivBackIcon,
          ivBackIcon1, ivFrontIcon, ivFrontIcon1, mcvAccounts, mcvCards, spAccounts, spCards,
          tvHeader, tvMessage);
    }
    // getResourceName gives a package:id/name string, for example one ending in id/spCards, which
    // becomes part of the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
