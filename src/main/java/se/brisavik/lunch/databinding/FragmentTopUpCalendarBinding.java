/*
 * Binds the views of the top-up calendar screen layout to typed, final fields so callers reach
 * them without repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads or pass an already inflated root to bind; both paths end in bind, which finds every
 * required child by id and only then calls the private constructor. The finished object is
 * immutable: it holds the root and the twenty-eight child views found at bind time. If any
 * required child is absent, no binding is built and a NullPointerException names the missing
 * resource.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import se.brisavik.lunch.R;

/**
 * Each instance is tied to one inflated view tree, so a new tree, such as one made when the
 * screen's view is recreated, needs a new binding from bind or inflate.
 */
public final class FragmentTopUpCalendarBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows the interface's View
   * to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivCardError;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout llPendingTopUp;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlAutoTopUps;

  @NonNull
  public final RelativeLayout rlCard;

  @NonNull
  public final RelativeLayout rlCutOff;

  @NonNull
  public final RelativeLayout rlInner;

  @NonNull
  public final RelativeLayout rlToolbarContainer;

  /**
   * Typed as LinearLayout here, so callers get LinearLayout methods and layout params for it, not
   * RelativeLayout ones.
   */
  @NonNull
  public final LinearLayout rlTopUpContent;

  @NonNull
  public final RelativeLayout rlerror;

  /**
   * Holds the swipe-to-refresh container; bind requires it as a descendant of the root, like every
   * other field.
   */
  @NonNull
  public final SwipeRefreshLayout srlTopUpCalendarFragment;

  /**
   * SwitchCompat from AppCompat, so the layout must declare this exact class (or a subclass) under
   * that id.
   */
  @NonNull
  public final SwitchCompat swAutoTopUps;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAutoTopUpsDescription;

  @NonNull
  public final TextView tvAutoTopUpsTitle;

  @NonNull
  public final TextView tvBigTitle;

  @NonNull
  public final TextView tvCutOff;

  @NonNull
  public final TextView tvDaysRemainError;

  @NonNull
  public final TextView tvDaysRemains;

  @NonNull
  public final TextView tvPendingTopUpSum;

  @NonNull
  public final TextView tvPendingTopUpsCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to obtain an instance is through bind, which has already checked
   * every argument for null.
   */
  private FragmentTopUpCalendarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView ivCalendar, @NonNull ImageView ivCard,
      @NonNull ImageView ivCardError, @NonNull ImageView ivProfile,
      @NonNull LinearLayout llPendingTopUp, @NonNull ImageView logoImageView,
      @NonNull NestedScrollView nsvContent, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlAutoTopUps, @NonNull RelativeLayout rlCard,
      @NonNull RelativeLayout rlCutOff, @NonNull RelativeLayout rlInner,
      @NonNull RelativeLayout rlToolbarContainer, @NonNull LinearLayout rlTopUpContent,
      @NonNull RelativeLayout rlerror, @NonNull SwipeRefreshLayout srlTopUpCalendarFragment,
      @NonNull SwitchCompat swAutoTopUps, @NonNull Toolbar toolbar,
      @NonNull TextView tvAutoTopUpsDescription, @NonNull TextView tvAutoTopUpsTitle,
      @NonNull TextView tvBigTitle, @NonNull TextView tvCutOff, @NonNull TextView tvDaysRemainError,
      @NonNull TextView tvDaysRemains, @NonNull TextView tvPendingTopUpSum,
      @NonNull TextView tvPendingTopUpsCount, @NonNull TextView tvTitle) {
    // Plain field assignments in the same order as the parameters; no views are touched or changed
    // here.
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivCalendar = ivCalendar;
    this.ivCard = ivCard;
    this.ivCardError = ivCardError;
    this.ivProfile = ivProfile;
    this.llPendingTopUp = llPendingTopUp;
    this.logoImageView = logoImageView;
    this.nsvContent = nsvContent;
    this.progressBar = progressBar;
    this.rlAutoTopUps = rlAutoTopUps;
    this.rlCard = rlCard;
    this.rlCutOff = rlCutOff;
    this.rlInner = rlInner;
    this.rlToolbarContainer = rlToolbarContainer;
    this.rlTopUpContent = rlTopUpContent;
    this.rlerror = rlerror;
    this.srlTopUpCalendarFragment = srlTopUpCalendarFragment;
    this.swAutoTopUps = swAutoTopUps;
    this.toolbar = toolbar;
    this.tvAutoTopUpsDescription = tvAutoTopUpsDescription;
    this.tvAutoTopUpsTitle = tvAutoTopUpsTitle;
    this.tvBigTitle = tvBigTitle;
    this.tvCutOff = tvCutOff;
    this.tvDaysRemainError = tvDaysRemainError;
    this.tvDaysRemains = tvDaysRemains;
    this.tvPendingTopUpSum = tvPendingTopUpSum;
    this.tvPendingTopUpsCount = tvPendingTopUpsCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root that bind received, so detaching or reusing this view affects every
    // field's parent tree.
    return rootView;
  }

  /**
   * Shortcut that inflates without a parent, so the root's layout params from the XML are not
   * resolved against any container.
   */
  @NonNull
  public static FragmentTopUpCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false means no parent is needed, so the null parent never reaches addView.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentTopUpCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate returns the layout's own
    // root rather than parent; parent is still used to build layout params for that root.
    View root = inflater.inflate(R.layout.fragment_top_up_calendar, parent, false);
    // Attaching is done by hand after inflation so that root, not parent, is what bind receives
    // below.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share one path, so a missing view fails here in the same way as a
    // direct bind call.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a CoordinatorLayout and contains all listed ids; it does
   * not inflate anything itself.
   */
  @NonNull
  public static FragmentTopUpCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A labeled block: any break jumps straight past the return to the code after the block, which
    // throws.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only the first absent id in
      // this order is reported even if several are missing.
      id = R.id.appbar;
      // findChildViewById scans the root's descendants for the id and returns null when none
      // matches; a match of the wrong view type fails with ClassCastException on assignment
      // instead.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.ivCalendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.ivCard;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.ivCardError;
      ImageView ivCardError = ViewBindings.findChildViewById(rootView, id);
      if (ivCardError == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.llPendingTopUp;
      LinearLayout llPendingTopUp = ViewBindings.findChildViewById(rootView, id);
      if (llPendingTopUp == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlAutoTopUps;
      RelativeLayout rlAutoTopUps = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoTopUps == null) {
        break missingId;
      }

      id = R.id.rlCard;
      RelativeLayout rlCard = ViewBindings.findChildViewById(rootView, id);
      if (rlCard == null) {
        break missingId;
      }

      id = R.id.rlCutOff;
      RelativeLayout rlCutOff = ViewBindings.findChildViewById(rootView, id);
      if (rlCutOff == null) {
        break missingId;
      }

      id = R.id.rlInner;
      RelativeLayout rlInner = ViewBindings.findChildViewById(rootView, id);
      if (rlInner == null) {
        break missingId;
      }

      id = R.id.rlToolbarContainer;
      RelativeLayout rlToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbarContainer == null) {
        break missingId;
      }

      id = R.id.rlTopUpContent;
      LinearLayout rlTopUpContent = ViewBindings.findChildViewById(rootView, id);
      if (rlTopUpContent == null) {
        break missingId;
      }

      id = R.id.rlerror;
      RelativeLayout rlerror = ViewBindings.findChildViewById(rootView, id);
      if (rlerror == null) {
        break missingId;
      }

      id = R.id.srlTopUpCalendarFragment;
      SwipeRefreshLayout srlTopUpCalendarFragment = ViewBindings.findChildViewById(rootView, id);
      if (srlTopUpCalendarFragment == null) {
        break missingId;
      }

      id = R.id.swAutoTopUps;
      SwitchCompat swAutoTopUps = ViewBindings.findChildViewById(rootView, id);
      if (swAutoTopUps == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAutoTopUpsDescription;
      TextView tvAutoTopUpsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoTopUpsDescription == null) {
        break missingId;
      }

      id = R.id.tvAutoTopUpsTitle;
      TextView tvAutoTopUpsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoTopUpsTitle == null) {
        break missingId;
      }

      id = R.id.tvBigTitle;
      TextView tvBigTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBigTitle == null) {
        break missingId;
      }

      id = R.id.tvCutOff;
      TextView tvCutOff = ViewBindings.findChildViewById(rootView, id);
      if (tvCutOff == null) {
        break missingId;
      }

      id = R.id.tvDaysRemainError;
      TextView tvDaysRemainError = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysRemainError == null) {
        break missingId;
      }

      id = R.id.tvDaysRemains;
      TextView tvDaysRemains = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysRemains == null) {
        break missingId;
      }

      id = R.id.tvPendingTopUpSum;
      TextView tvPendingTopUpSum = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingTopUpSum == null) {
        break missingId;
      }

      id = R.id.tvPendingTopUpsCount;
      TextView tvPendingTopUpsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingTopUpsCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded; the cast throws ClassCastException
      // if the given root is not a CoordinatorLayout.
      return new FragmentTopUpCalendarBinding((CoordinatorLayout) rootView, appbar, ivCalendar,
          ivCard, ivCardError, ivProfile, llPendingTopUp, logoImageView, nsvContent, progressBar,
          rlAutoTopUps, rlCard, rlCutOff, rlInner, rlToolbarContainer, rlTopUpContent, rlerror,
          srlTopUpCalendarFragment, swAutoTopUps, toolbar, tvAutoTopUpsDescription,
          tvAutoTopUpsTitle, tvBigTitle, tvCutOff, tvDaysRemainError, tvDaysRemains,
          tvPendingTopUpSum, tvPendingTopUpsCount, tvTitle);
    }
    // Reached only through a break, when id still holds the failed lookup; getResourceName turns
    // it into a full name such as se.brisavik.lunch:id/toolbar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException rather than returning null, so callers
    // cannot receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
