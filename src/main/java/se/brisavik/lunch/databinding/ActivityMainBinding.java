/*
 * Binds the main screen layout and keeps the toolbar, bottom navigation, fragment container,
 * offline status views and the layout root as final fields. Both inflate methods pass the new view
 * tree to bind, which checks each required id in turn and calls the private constructor only when
 * all of them are present. The root is held twice: the private rootView_ backs getRoot, and the
 * public rootView field holds the same RelativeLayout, so callers can reach it through a field
 * like any other view.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import se.brisavik.lunch.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field, which
   * refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final RelativeLayout filterIcon;

  @NonNull
  public final ImageView ivCards;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final RelativeLayout noInternetStatusView;

  @NonNull
  public final TextView noInternetTextView;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it is always the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private ActivityMainBinding(@NonNull RelativeLayout rootView_,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull FrameLayout containerFragment, @NonNull RelativeLayout filterIcon,
      @NonNull ImageView ivCards, @NonNull ImageView ivProfile,
      @NonNull RelativeLayout noInternetStatusView, @NonNull TextView noInternetTextView,
      @NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.bottomNavigationView = bottomNavigationView;
    this.containerFragment = containerFragment;
    this.filterIcon = filterIcon;
    this.ivCards = ivCards;
    this.ivProfile = ivProfile;
    this.noInternetStatusView = noInternetStatusView;
    this.noInternetTextView = noInternetTextView;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; attaching, if requested,
    // is done by addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every lookup writes id first, so a break leaves id set to the view that was not found; if
    // container_fragment is missing, the checks stop right after bottom_navigation_view succeeds
    // and the message names container_fragment.
    missingId: {
      id = R.id.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.container_fragment;
      FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      id = R.id.filterIcon;
      RelativeLayout filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.ivCards;
      ImageView ivCards = ViewBindings.findChildViewById(rootView, id);
      if (ivCards == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.noInternetStatusView;
      RelativeLayout noInternetStatusView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetStatusView == null) {
        break missingId;
      }

      id = R.id.noInternetTextView;
      TextView noInternetTextView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetTextView == null) {
        break missingId;
      }

      // The root needs no lookup, since findChildViewById searches only descendants; it is taken
      // by casting, which throws ClassCastException if the layout root is not a RelativeLayout,
      // before toolbar is looked up.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, once cast for rootView_ and once as rootView1, so both fields
      // reference the same view.
      return new ActivityMainBinding((RelativeLayout) rootView, bottomNavigationView,
          containerFragment, filterIcon, ivCards, ivProfile, noInternetStatusView,
          noInternetTextView, rootView1, toolbar, tvTitle);
    }
    // Converts the failing numeric id into its resource name for a readable NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
