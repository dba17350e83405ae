/*
 * Holds typed references to the views of the fragment_balance layout that are listed as fields, so
 * callers reach them without repeated id lookups. The inflate overloads turn the layout resource
 * into a view tree and hand its root to bind. bind looks up each required child by id, takes the
 * root itself as a CoordinatorLayout, and passes all of them to the private constructor. Either
 * path returns a binding whose fields are all non-null, or throws with the resource name of the
 * first id it could not find. The fields are final and set once, so a binding stays tied to the
 * tree it was built from.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import se.brisavik.lunch.R;
import se.brisavik.lunch.views.components.BannerComponent;

/**
 * Implements ViewBinding so generic code can ask any binding for its root view through getRoot.
 */
public final class FragmentBalanceBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; it is the same object as balanceRootView.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ComposeView balanceCardCompose;

  /**
   * Not found by id: bind casts the root itself into this field, so it and rootView refer to one
   * object.
   */
  @NonNull
  public final CoordinatorLayout balanceRootView;

  @NonNull
  public final TextView btnViewAll;

  @NonNull
  public final ImageView ivAlertClose;

  @NonNull
  public final ImageView ivPinResetArrow;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView noNewsTextView;

  @NonNull
  public final TextView noOffersTextView;

  @NonNull
  public final TextView noRestaurantsTextView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The view under this id must be a BannerComponent, because bind assigns the looked-up view to
   * this type without an instanceof check.
   */
  @NonNull
  public final BannerComponent restaurantBanner;

  @NonNull
  public final RelativeLayout rlAlertArea;

  @NonNull
  public final RecyclerView rlNews;

  @NonNull
  public final RecyclerView rlOffers;

  @NonNull
  public final RecyclerView rlRestaurants;

  @NonNull
  public final RelativeLayout rlSubNews;

  @NonNull
  public final RelativeLayout rlSubOffers;

  @NonNull
  public final RelativeLayout rlSubRestaurants;

  @NonNull
  public final RelativeLayout rlToolbarContainer;

  @NonNull
  public final RelativeLayout rlUnblockPin;

  @NonNull
  public final SwipeRefreshLayout srlBalanceFragment;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAlertBody;

  @NonNull
  public final TextView tvAlertLink;

  @NonNull
  public final TextView tvAlertTitle;

  @NonNull
  public final TextView tvBigTitle;

  @NonNull
  public final TextView tvNews;

  @NonNull
  public final TextView tvOffers;

  @NonNull
  public final TextView tvPinResetBody;

  @NonNull
  public final TextView tvPinResetTopic;

  @NonNull
  public final TextView tvRestaurants;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor only stores references and does no lookups.
   */
  private FragmentBalanceBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ComposeView balanceCardCompose, @NonNull CoordinatorLayout balanceRootView,
      @NonNull TextView btnViewAll, @NonNull ImageView ivAlertClose,
      @NonNull ImageView ivPinResetArrow, @NonNull ImageView ivProfile,
      @NonNull ImageView logoImageView, @NonNull TextView noNewsTextView,
      @NonNull TextView noOffersTextView, @NonNull TextView noRestaurantsTextView,
      @NonNull ProgressBar progressBar, @NonNull BannerComponent restaurantBanner,
      @NonNull RelativeLayout rlAlertArea, @NonNull RecyclerView rlNews,
      @NonNull RecyclerView rlOffers, @NonNull RecyclerView rlRestaurants,
      @NonNull RelativeLayout rlSubNews, @NonNull RelativeLayout rlSubOffers,
      @NonNull RelativeLayout rlSubRestaurants, @NonNull RelativeLayout rlToolbarContainer,
      @NonNull RelativeLayout rlUnblockPin, @NonNull SwipeRefreshLayout srlBalanceFragment,
      @NonNull Toolbar toolbar, @NonNull TextView tvAlertBody, @NonNull TextView tvAlertLink,
      @NonNull TextView tvAlertTitle, @NonNull TextView tvBigTitle, @NonNull TextView tvNews,
      @NonNull TextView tvOffers, @NonNull TextView tvPinResetBody,
      @NonNull TextView tvPinResetTopic, @NonNull TextView tvRestaurants,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.balanceCardCompose = balanceCardCompose;
    this.balanceRootView = balanceRootView;
    this.btnViewAll = btnViewAll;
    this.ivAlertClose = ivAlertClose;
    this.ivPinResetArrow = ivPinResetArrow;
    this.ivProfile = ivProfile;
    this.logoImageView = logoImageView;
    this.noNewsTextView = noNewsTextView;
    this.noOffersTextView = noOffersTextView;
    this.noRestaurantsTextView = noRestaurantsTextView;
    this.progressBar = progressBar;
    this.restaurantBanner = restaurantBanner;
    this.rlAlertArea = rlAlertArea;
    this.rlNews = rlNews;
    this.rlOffers = rlOffers;
    this.rlRestaurants = rlRestaurants;
    this.rlSubNews = rlSubNews;
    this.rlSubOffers = rlSubOffers;
    this.rlSubRestaurants = rlSubRestaurants;
    this.rlToolbarContainer = rlToolbarContainer;
    this.rlUnblockPin = rlUnblockPin;
    this.srlBalanceFragment = srlBalanceFragment;
    this.toolbar = toolbar;
    this.tvAlertBody = tvAlertBody;
    this.tvAlertLink = tvAlertLink;
    this.tvAlertTitle = tvAlertTitle;
    this.tvBigTitle = tvBigTitle;
    this.tvNews = tvNews;
    this.tvOffers = tvOffers;
    this.tvPinResetBody = tvPinResetBody;
    this.tvPinResetTopic = tvPinResetTopic;
    this.tvRestaurants = tvRestaurants;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root stored by bind, the view a host puts on screen or adds to a container.
    return rootView;
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML have no container to be
    // built against, and the caller must add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, inflate would return the parent instead of the
    // layout's own root, and bind needs that root. The parent is still passed so it can supply
    // layout params, and attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.fragment_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown while the root
    // is already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBalanceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A labeled block instead of a throw at each check: every failed lookup breaks out to the
    // single throw after the block, and the success path returns from inside, so code after the
    // block runs only on failure.
    missingId: {
      // id is assigned before each lookup so that at a break it still holds the id just searched.
      // Example: if both toolbar and tvNews are absent, toolbar is checked first, the break
      // happens there, and the message names toolbar.
      id = R.id.appbar;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.balanceCardCompose;
      ComposeView balanceCardCompose = ViewBindings.findChildViewById(rootView, id);
      if (balanceCardCompose == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById never matches the root. If the
      // layout's root is another type, this cast throws ClassCastException rather than the
      // missing-view error.
      CoordinatorLayout balanceRootView = (CoordinatorLayout) rootView;

      id = R.id.btnViewAll;
      TextView btnViewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAll == null) {
        break missingId;
      }

      id = R.id.ivAlertClose;
      ImageView ivAlertClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertClose == null) {
        break missingId;
      }

      id = R.id.ivPinResetArrow;
      ImageView ivPinResetArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPinResetArrow == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.noNewsTextView;
      TextView noNewsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noNewsTextView == null) {
        break missingId;
      }

      id = R.id.noOffersTextView;
      TextView noOffersTextView = ViewBindings.findChildViewById(rootView, id);
      if (noOffersTextView == null) {
        break missingId;
      }

      id = R.id.noRestaurantsTextView;
      TextView noRestaurantsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noRestaurantsTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.restaurantBanner;
      BannerComponent restaurantBanner = ViewBindings.findChildViewById(rootView, id);
      if (restaurantBanner == null) {
        break missingId;
      }

      id = R.id.rlAlertArea;
      RelativeLayout rlAlertArea = ViewBindings.findChildViewById(rootView, id);
      if (rlAlertArea == null) {
        break missingId;
      }

      id = R.id.rlNews;
      RecyclerView rlNews = ViewBindings.findChildViewById(rootView, id);
      if (rlNews == null) {
        break missingId;
      }

      id = R.id.rlOffers;
      RecyclerView rlOffers = ViewBindings.findChildViewById(rootView, id);
      if (rlOffers == null) {
        break missingId;
      }

      id = R.id.rlRestaurants;
      RecyclerView rlRestaurants = ViewBindings.findChildViewById(rootView, id);
      if (rlRestaurants == null) {
        break missingId;
      }

      id = R.id.rlSubNews;
      RelativeLayout rlSubNews = ViewBindings.findChildViewById(rootView, id);
      if (rlSubNews == null) {
        break missingId;
      }

      id = R.id.rlSubOffers;
      RelativeLayout rlSubOffers = ViewBindings.findChildViewById(rootView, id);
      if (rlSubOffers == null) {
        break missingId;
      }

      id = R.id.rlSubRestaurants;
      RelativeLayout rlSubRestaurants = ViewBindings.findChildViewById(rootView, id);
      if (rlSubRestaurants == null) {
        break missingId;
      }

      id = R.id.rlToolbarContainer;
      RelativeLayout rlToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbarContainer == null) {
        break missingId;
      }

      id = R.id.rlUnblockPin;
      RelativeLayout rlUnblockPin = ViewBindings.findChildViewById(rootView, id);
      if (rlUnblockPin == null) {
        break missingId;
      }

      id = R.id.srlBalanceFragment;
      SwipeRefreshLayout srlBalanceFragment = ViewBindings.findChildViewById(rootView, id);
      if (srlBalanceFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAlertBody;
      TextView tvAlertBody = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertBody == null) {
        break missingId;
      }

      id = R.id.tvAlertLink;
      TextView tvAlertLink = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertLink == null) {
        break missingId;
      }

      id = R.id.tvAlertTitle;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tvBigTitle;
      TextView tvBigTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBigTitle == null) {
        break missingId;
      }

      id = R.id.tvNews;
      TextView tvNews = ViewBindings.findChildViewById(rootView, id);
      if (tvNews == null) {
        break missingId;
      }

      id = R.id.tvOffers;
      TextView tvOffers = ViewBindings.findChildViewById(rootView, id);
      if (tvOffers == null) {
        break missingId;
      }

      id = R.id.tvPinResetBody;
      TextView tvPinResetBody = ViewBindings.findChildViewById(rootView, id);
      if (tvPinResetBody == null) {
        break missingId;
      }

      id = R.id.tvPinResetTopic;
      TextView tvPinResetTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvPinResetTopic == null) {
        break missingId;
      }

      id = R.id.tvRestaurants;
      TextView tvRestaurants = ViewBindings.findChildViewById(rootView, id);
      if (tvRestaurants == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 33 lookups passed; the root is cast again for the rootView
      // parameter, so rootView and balanceRootView receive one object.
      return new FragmentBalanceBinding((CoordinatorLayout) rootView, appbar, balanceCardCompose,
          balanceRootView, btnViewAll, ivAlertClose, ivPinResetArrow, ivProfile, logoImageView,
          noNewsTextView, noOffersTextView, noRestaurantsTextView, progressBar, restaurantBanner,
          rlAlertArea, rlNews, rlOffers, rlRestaurants, rlSubNews, rlSubOffers, rlSubRestaurants,
          rlToolbarContainer, rlUnblockPin, srlBalanceFragment, toolbar, tvAlertBody, tvAlertLink,
          tvAlertTitle, tvBigTitle, tvNews, tvOffers, tvPinResetBody, tvPinResetTopic,
          tvRestaurants, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message. Only a
    // break reaches this line, so id is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
