/*
 * Binds the notification settings section layout: a master SwitchCompat, title and description
 * texts, container LinearLayouts and seven NotificationComponent rows, all reachable as final
 * fields. The inflate overloads create the tree from the layout resource and delegate to bind,
 * which resolves every id in a fixed order and either returns a fully populated holder or throws
 * naming the first id it could not find. A binding is immutable once built, so a tree whose
 * children are later replaced needs a fresh bind call.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;
import se.brisavik.lunch.views.components.NotificationComponent;

public final class MasterNotificationComponentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCollapsable;

  @NonNull
  public final LinearLayout llMain;

  /**
   * This field and the six NotificationComponent fields below it are each found by their own id,
   * and bind refuses to build the holder unless every one of them exists in the layout.
   */
  @NonNull
  public final NotificationComponent ncAbroadTransactions;

  @NonNull
  public final NotificationComponent ncBalanceStatements;

  @NonNull
  public final NotificationComponent ncHighBalance;

  @NonNull
  public final NotificationComponent ncImportantMessages;

  @NonNull
  public final NotificationComponent ncLowBalance;

  @NonNull
  public final NotificationComponent ncSpecialOffers;

  @NonNull
  public final NotificationComponent ncTopUpReminder;

  @NonNull
  public final LinearLayout rlImportantInfoWrapper;

  @NonNull
  public final SwitchCompat scNotification;

  @NonNull
  public final TextView tvSectionDescription;

  @NonNull
  public final TextView tvSectionTitle;

  /**
   * Private, so bind is the only way in; it receives views that were already checked for null and
   * only stores the references.
   */
  private MasterNotificationComponentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCollapsable, @NonNull LinearLayout llMain,
      @NonNull NotificationComponent ncAbroadTransactions,
      @NonNull NotificationComponent ncBalanceStatements,
      @NonNull NotificationComponent ncHighBalance,
      @NonNull NotificationComponent ncImportantMessages,
      @NonNull NotificationComponent ncLowBalance,
      @NonNull NotificationComponent ncSpecialOffers,
      @NonNull NotificationComponent ncTopUpReminder,
      @NonNull LinearLayout rlImportantInfoWrapper, @NonNull SwitchCompat scNotification,
      @NonNull TextView tvSectionDescription, @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.llCollapsable = llCollapsable;
    this.llMain = llMain;
    this.ncAbroadTransactions = ncAbroadTransactions;
    this.ncBalanceStatements = ncBalanceStatements;
    this.ncHighBalance = ncHighBalance;
    this.ncImportantMessages = ncImportantMessages;
    this.ncLowBalance = ncLowBalance;
    this.ncSpecialOffers = ncSpecialOffers;
    this.ncTopUpReminder = ncTopUpReminder;
    this.rlImportantInfoWrapper = rlImportantInfoWrapper;
    this.scNotification = scNotification;
    this.tvSectionDescription = tvSectionDescription;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflated root gets no layout params from a container; use the
   * three-argument overload when the view is going into a known ViewGroup.
   */
  @NonNull
  public static MasterNotificationComponentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MasterNotificationComponentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it supply layout params; the explicit
    // addView afterwards keeps the attach step under the caller's flag, and it needs a non-null
    // parent when that flag is true.
    View root = inflater.inflate(R.layout.master_notification_component_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MasterNotificationComponentLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.llCollapsable;
      // findChildViewById searches below the root, so an id placed on the root element itself is
      // not matched here.
      LinearLayout llCollapsable = ViewBindings.findChildViewById(rootView, id);
      if (llCollapsable == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ncAbroadTransactions;
      NotificationComponent ncAbroadTransactions = ViewBindings.findChildViewById(rootView, id);
      if (ncAbroadTransactions == null) {
        break missingId;
      }

      id = R.id.ncBalanceStatements;
      NotificationComponent ncBalanceStatements = ViewBindings.findChildViewById(rootView, id);
      if (ncBalanceStatements == null) {
        break missingId;
      }

      id = R.id.ncHighBalance;
      NotificationComponent ncHighBalance = ViewBindings.findChildViewById(rootView, id);
      if (ncHighBalance == null) {
        break missingId;
      }

      id = R.id.ncImportantMessages;
      NotificationComponent ncImportantMessages = ViewBindings.findChildViewById(rootView, id);
      if (ncImportantMessages == null) {
        break missingId;
      }

      id = R.id.ncLowBalance;
      NotificationComponent ncLowBalance = ViewBindings.findChildViewById(rootView, id);
      if (ncLowBalance == null) {
        break missingId;
      }

      id = R.id.ncSpecialOffers;
      NotificationComponent ncSpecialOffers = ViewBindings.findChildViewById(rootView, id);
      if (ncSpecialOffers == null) {
        break missingId;
      }

      id = R.id.ncTopUpReminder;
      NotificationComponent ncTopUpReminder = ViewBindings.findChildViewById(rootView, id);
      if (ncTopUpReminder == null) {
        break missingId;
      }

      id = R.id.rlImportantInfoWrapper;
      LinearLayout rlImportantInfoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlImportantInfoWrapper == null) {
        break missingId;
      }

      id = R.id.scNotification;
      SwitchCompat scNotification = ViewBindings.findChildViewById(rootView, id);
      if (scNotification == null) {
        break missingId;
      }

      id = R.id.tvSectionDescription;
      TextView tvSectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionDescription == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException after all twelve lookups have passed.
      return new MasterNotificationComponentLayoutBinding((LinearLayout) rootView, llCollapsable,
          llMain, ncAbroadTransactions, ncBalanceStatements, ncHighBalance, ncImportantMessages,
          ncLowBalance, ncSpecialOffers, ncTopUpReminder, rlImportantInfoWrapper, scNotification,
          tvSectionDescription, tvSectionTitle);
    }
    // The message contains the full resource name of the failed id rather than its integer value,
    // which makes the broken layout file identifiable from the stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
