/*
 * Gives typed, final references to the views of the fragment_transactions layout, whose root must
 * be a CoordinatorLayout. A caller either calls inflate, which inflates the layout detached,
 * optionally adds it to a parent and hands the root to bind, or calls bind directly on an already
 * inflated root. bind looks up every required child by ID in a fixed order and builds the instance
 * through the private constructor only when all are present. Otherwise it throws, naming the first
 * missing ID. Each field is set once, so the object reflects the views found at bind time.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import se.brisavik.lunch.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the class is final
 * and its constructor private, so instances come only from bind.
 */
public final class FragmentTransactionsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the root it receives to
   * CoordinatorLayout, so a layout with another root type fails there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final View bg;

  @NonNull
  public final RelativeLayout bottomSheet;

  /**
   * Filled from R.id.bottom_sheet, an ID distinct from R.id.bottomSheet used for the field above;
   * both are looked up separately and both must exist.
   */
  @NonNull
  public final RelativeLayout bottomSheet1;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivReservation;

  @NonNull
  public final ImageView ivTransactionType;

  @NonNull
  public final LinearLayout llMoreInfo;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView noTransactionsTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlToolbarContainer;

  @NonNull
  public final RecyclerView rlTransaction;

  @NonNull
  public final View shadow;

  @NonNull
  public final SwipeRefreshLayout srlTransactionFragment;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAbroadLabel;

  @NonNull
  public final TextView tvAbroadValue;

  @NonNull
  public final TextView tvBigTitle;

  @NonNull
  public final TextView tvConvertLabel;

  @NonNull
  public final TextView tvConvertValue;

  @NonNull
  public final TextView tvLabelMoreInfo;

  @NonNull
  public final TextView tvOrginalLabel;

  @NonNull
  public final TextView tvOrginalValue;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToatlValue;

  @NonNull
  public final TextView tvTotalLabel;

  @NonNull
  public final TextView tvTransactionName;

  @NonNull
  public final TextView tvTransactionStatus;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View vSeparator;

  private FragmentTransactionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull View bg, @NonNull RelativeLayout bottomSheet,
      @NonNull RelativeLayout bottomSheet1, @NonNull ImageView ivProfile,
      @NonNull ImageView ivReservation, @NonNull ImageView ivTransactionType,
      @NonNull LinearLayout llMoreInfo, @NonNull ImageView logoImageView,
      @NonNull TextView noTransactionsTextView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlToolbarContainer, @NonNull RecyclerView rlTransaction,
      @NonNull View shadow, @NonNull SwipeRefreshLayout srlTransactionFragment,
      @NonNull Toolbar toolbar, @NonNull TextView tvAbroadLabel, @NonNull TextView tvAbroadValue,
      @NonNull TextView tvBigTitle, @NonNull TextView tvConvertLabel,
      @NonNull TextView tvConvertValue, @NonNull TextView tvLabelMoreInfo,
      @NonNull TextView tvOrginalLabel, @NonNull TextView tvOrginalValue, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvToatlValue, @NonNull TextView tvTotalLabel,
      @NonNull TextView tvTransactionName, @NonNull TextView tvTransactionStatus,
      @NonNull TextView tvValue, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bg = bg;
    this.bottomSheet = bottomSheet;
    this.bottomSheet1 = bottomSheet1;
    this.ivProfile = ivProfile;
    this.ivReservation = ivReservation;
    this.ivTransactionType = ivTransactionType;
    this.llMoreInfo = llMoreInfo;
    this.logoImageView = logoImageView;
    this.noTransactionsTextView = noTransactionsTextView;
    this.progressBar = progressBar;
    this.rlToolbarContainer = rlToolbarContainer;
    this.rlTransaction = rlTransaction;
    this.shadow = shadow;
    this.srlTransactionFragment = srlTransactionFragment;
    this.toolbar = toolbar;
    this.tvAbroadLabel = tvAbroadLabel;
    this.tvAbroadValue = tvAbroadValue;
    this.tvBigTitle = tvBigTitle;
    this.tvConvertLabel = tvConvertLabel;
    this.tvConvertValue = tvConvertValue;
    this.tvLabelMoreInfo = tvLabelMoreInfo;
    this.tvOrginalLabel = tvOrginalLabel;
    this.tvOrginalValue = tvOrginalValue;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvToatlValue = tvToatlValue;
    this.tvTotalLabel = tvTotalLabel;
    this.tvTransactionName = tvTransactionName;
    this.tvTransactionStatus = tvTransactionStatus;
    this.tvValue = tvValue;
    this.vSeparator = vSeparator;
  }

  /**
   * Returns the exact view bind received, typed as CoordinatorLayout; this is the view to place in
   * a hierarchy, not any of the child fields.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container and the view is not attached; the caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because with true LayoutInflater returns the parent instead of
    // the layout's own root, and bind needs that root; the parent is still passed so the root's
    // layout params are built for it.
    View root = inflater.inflate(R.layout.fragment_transactions, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent throws
    // NullPointerException here, so parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown after
    // the root has already been added to the parent.
    return bind(root);
  }

  /**
   * rootView must be the layout root itself: findChildViewById searches only beneath it, and a
   * rootView that is not a ViewGroup makes the first lookup return null and throw.
   */
  @NonNull
  public static FragmentTransactionsBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    // Labeled block used as one failure exit: a null lookup breaks out with id still holding that
    // lookup's ID, skipping the remaining checks and the constructor call.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the exception names the
      // earliest; for example, with both appbar and toolbar absent, only appbar is reported.
      id = R.id.appbar;
      // findChildViewById is generic, so this assignment casts to the declared type; a view with
      // this ID but another class throws ClassCastException instead of taking the missing-ID path.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      RelativeLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      RelativeLayout bottomSheet1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet1 == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivReservation;
      ImageView ivReservation = ViewBindings.findChildViewById(rootView, id);
      if (ivReservation == null) {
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

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.noTransactionsTextView;
      TextView noTransactionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noTransactionsTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlToolbarContainer;
      RelativeLayout rlToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbarContainer == null) {
        break missingId;
      }

      id = R.id.rlTransaction;
      RecyclerView rlTransaction = ViewBindings.findChildViewById(rootView, id);
      if (rlTransaction == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.srlTransactionFragment;
      SwipeRefreshLayout srlTransactionFragment = ViewBindings.findChildViewById(rootView, id);
      if (srlTransactionFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAbroadLabel;
      TextView tvAbroadLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAbroadLabel == null) {
        break missingId;
      }

      id = R.id.tvAbroadValue;
      TextView tvAbroadValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAbroadValue == null) {
        break missingId;
      }

      id = R.id.tvBigTitle;
      TextView tvBigTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBigTitle == null) {
        break missingId;
      }

      id = R.id.tvConvertLabel;
      TextView tvConvertLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertLabel == null) {
        break missingId;
      }

      id = R.id.tvConvertValue;
      TextView tvConvertValue = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertValue == null) {
        break missingId;
      }

      id = R.id.tvLabelMoreInfo;
      TextView tvLabelMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMoreInfo == null) {
        break missingId;
      }

      id = R.id.tvOrginalLabel;
      TextView tvOrginalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOrginalLabel == null) {
        break missingId;
      }

      id = R.id.tvOrginalValue;
      TextView tvOrginalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrginalValue == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvToatlValue;
      TextView tvToatlValue = ViewBindings.findChildViewById(rootView, id);
      if (tvToatlValue == null) {
        break missingId;
      }

      id = R.id.tvTotalLabel;
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      id = R.id.tvTransactionName;
      TextView tvTransactionName = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionName == null) {
        break missingId;
      }

      id = R.id.tvTransactionStatus;
      TextView tvTransactionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionStatus == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast throws ClassCastException for a
      // non-CoordinatorLayout root. Many arguments share the type TextView, so swapping two of
      // them would still compile and bind the wrong views.
      return new FragmentTransactionsBinding((CoordinatorLayout) rootView, appbar, bg, bottomSheet,
          bottomSheet1, ivProfile, ivReservation, ivTransactionType, llMoreInfo, logoImageView,
          noTransactionsTextView, progressBar, rlToolbarContainer, rlTransaction, shadow,
          srlTransactionFragment, toolbar, tvAbroadLabel, tvAbroadValue, tvBigTitle, tvConvertLabel,
          tvConvertValue, tvLabelMoreInfo, tvOrginalLabel, tvOrginalValue, tvTime, tvTitle,
          tvToatlValue, tvTotalLabel, tvTransactionName, tvTransactionStatus, tvValue, vSeparator);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, so an absent toolbar yields a message whose name ends in
    // id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so no binding instance exists after a failed bind and
    // callers catching that type also catch a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
