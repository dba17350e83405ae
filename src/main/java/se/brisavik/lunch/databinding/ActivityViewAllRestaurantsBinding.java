/*
 * Gives typed access to the views of the all-restaurants screen layout, whose root is a
 * RelativeLayout. The inflate methods build the view tree from
 * R.layout.activity_view_all_restaurants and pass it to bind. bind looks up ten child views by ID
 * and creates the binding only when every one of them is found. Each field is set once in the
 * private constructor, so callers read the views straight from the public fields after inflate or
 * bind returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;
import se.brisavik.lunch.views.components.BannerComponent;

public final class ActivityViewAllRestaurantsBinding implements ViewBinding {
  /**
   * Backs getRoot; bind passes the same root object here and to the public rootView field, so both
   * refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView noRestaurantsTextView;

  @NonNull
  public final ProgressBar pbRestaurantList;

  @NonNull
  public final BannerComponent restaurantBanner;

  @NonNull
  public final RecyclerView rlRestaurants;

  @NonNull
  public final RelativeLayout rlToolbarContainer;

  /**
   * Unlike the other view fields, this one is not found with findChildViewById: bind casts the
   * view it was given, so it is the root itself.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout srlRestaurantListView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNewsDone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that bind is the only way to build an instance, which means every argument has
   * already been checked for null.
   */
  private ActivityViewAllRestaurantsBinding(@NonNull RelativeLayout rootView_,
      @NonNull ImageView ivBack, @NonNull TextView noRestaurantsTextView,
      @NonNull ProgressBar pbRestaurantList, @NonNull BannerComponent restaurantBanner,
      @NonNull RecyclerView rlRestaurants, @NonNull RelativeLayout rlToolbarContainer,
      @NonNull RelativeLayout rootView, @NonNull SwipeRefreshLayout srlRestaurantListView,
      @NonNull Toolbar toolbar, @NonNull TextView tvNewsDone, @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.ivBack = ivBack;
    this.noRestaurantsTextView = noRestaurantsTextView;
    this.pbRestaurantList = pbRestaurantList;
    this.restaurantBanner = restaurantBanner;
    this.rlRestaurants = rlRestaurants;
    this.rlToolbarContainer = rlToolbarContainer;
    this.rootView = rootView;
    this.srlRestaurantListView = srlRestaurantListView;
    this.toolbar = toolbar;
    this.tvNewsDone = tvNewsDone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityViewAllRestaurantsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewAllRestaurantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // parameters; addView then does the attaching, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_view_all_restaurants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on the first absent ID, in the order below; for example, if only tvNewsDone is
   * absent, the eight lookups before it succeed and the exception names that ID.
   */
  @NonNull
  public static ActivityViewAllRestaurantsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.noRestaurantsTextView;
      TextView noRestaurantsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noRestaurantsTextView == null) {
        break missingId;
      }

      id = R.id.pbRestaurantList;
      ProgressBar pbRestaurantList = ViewBindings.findChildViewById(rootView, id);
      if (pbRestaurantList == null) {
        break missingId;
      }

      id = R.id.restaurantBanner;
      BannerComponent restaurantBanner = ViewBindings.findChildViewById(rootView, id);
      if (restaurantBanner == null) {
        break missingId;
      }

      id = R.id.rlRestaurants;
      RecyclerView rlRestaurants = ViewBindings.findChildViewById(rootView, id);
      if (rlRestaurants == null) {
        break missingId;
      }

      id = R.id.rlToolbarContainer;
      RelativeLayout rlToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbarContainer == null) {
        break missingId;
      }

      // The cast runs between lookups, so a root that holds the first six views but is not a
      // RelativeLayout throws ClassCastException instead of the missing-view error.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.srlRestaurantListView;
      SwipeRefreshLayout srlRestaurantListView = ViewBindings.findChildViewById(rootView, id);
      if (srlRestaurantListView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNewsDone;
      TextView tvNewsDone = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsDone == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityViewAllRestaurantsBinding((RelativeLayout) rootView, ivBack,
          noRestaurantsTextView, pbRestaurantList, restaurantBanner, rlRestaurants,
          rlToolbarContainer, rootView2, srlRestaurantListView, toolbar, tvNewsDone, tvTitle);
    }
    // id still holds the ID set just before the failed lookup, and getResourceName turns it into a
    // name of the form package:id/tvTitle for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
