/*
 * Holds typed references to the views of the fragment_mobile_pay layout, including a nested
 * binding for the view under addToGooglePayButton. The inflate overloads build the view tree and
 * hand its root to bind. bind looks up each required child by id, wraps the addToGooglePayButton
 * view in AddToGooglepayButtonBinding, takes the root itself as srlMobilePayFragment, and passes
 * everything to the private constructor. A missing view makes bind throw with that id's resource
 * name, so a returned binding never holds a null field.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import se.brisavik.lunch.R;
import se.brisavik.lunch.views.components.CardComponent;

public final class FragmentMobilePayBinding implements ViewBinding {
  /**
   * The root here is a SwipeRefreshLayout, and srlMobilePayFragment points to the same object.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * A binding rather than a view: it is built by AddToGooglepayButtonBinding.bind on the view
   * found under this id, and callers go through it instead of a raw View.
   */
  @NonNull
  public final AddToGooglepayButtonBinding addToGooglePayButton;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CardComponent cardComponent;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolBar;

  @NonNull
  public final ImageView filterIconImageView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView noTokensTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlCard;

  @NonNull
  public final RelativeLayout rlToolbarContainer;

  @NonNull
  public final RecyclerView rvTokens;

  @NonNull
  public final SwipeRefreshLayout srlMobilePayFragment;

  @NonNull
  public final Button testGPay;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBigTitle;

  @NonNull
  public final TextView tvNumTokens;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTokenInfo;

  /**
   * Private so only bind creates instances, after it has null-checked each looked-up argument.
   */
  private FragmentMobilePayBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AddToGooglepayButtonBinding addToGooglePayButton, @NonNull AppBarLayout appbar,
      @NonNull CardComponent cardComponent, @NonNull CollapsingToolbarLayout collapsingToolBar,
      @NonNull ImageView filterIconImageView, @NonNull ImageView ivProfile,
      @NonNull ImageView logoImageView, @NonNull TextView noTokensTextView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlCard,
      @NonNull RelativeLayout rlToolbarContainer, @NonNull RecyclerView rvTokens,
      @NonNull SwipeRefreshLayout srlMobilePayFragment, @NonNull Button testGPay,
      @NonNull Toolbar toolbar, @NonNull TextView tvBigTitle, @NonNull TextView tvNumTokens,
      @NonNull TextView tvTitle, @NonNull TextView tvTokenInfo) {
    this.rootView = rootView;
    this.addToGooglePayButton = addToGooglePayButton;
    this.appbar = appbar;
    this.cardComponent = cardComponent;
    this.collapsingToolBar = collapsingToolBar;
    this.filterIconImageView = filterIconImageView;
    this.ivProfile = ivProfile;
    this.logoImageView = logoImageView;
    this.noTokensTextView = noTokensTextView;
    this.progressBar = progressBar;
    this.rlCard = rlCard;
    this.rlToolbarContainer = rlToolbarContainer;
    this.rvTokens = rvTokens;
    this.srlMobilePayFragment = srlMobilePayFragment;
    this.testGPay = testGPay;
    this.toolbar = toolbar;
    this.tvBigTitle = tvBigTitle;
    this.tvNumTokens = tvNumTokens;
    this.tvTitle = tvTitle;
    this.tvTokenInfo = tvTokenInfo;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Returns the root stored by bind, the SwipeRefreshLayout a host puts on screen.
    return rootView;
  }

  @NonNull
  public static FragmentMobilePayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobilePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root for bind; the parent only
    // supplies layout params, and parent must be non-null when attachToParent is true, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_mobile_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobilePayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every failed check breaks out of this block to the throw below; success returns from inside,
    // so the code after the block runs only on failure.
    missingId: {
      id = R.id.addToGooglePayButton;
      // Looked up as a plain View because it is handed to the nested binding's own bind rather
      // than used as a typed widget here.
      View addToGooglePayButton = ViewBindings.findChildViewById(rootView, id);
      if (addToGooglePayButton == null) {
        break missingId;
      }
      // Created right after its null check and before the other lookups; if a later view is
      // missing, this nested binding is dropped along with the rest.
      AddToGooglepayButtonBinding binding_addToGooglePayButton = AddToGooglepayButtonBinding.bind(addToGooglePayButton);

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cardComponent;
      CardComponent cardComponent = ViewBindings.findChildViewById(rootView, id);
      if (cardComponent == null) {
        break missingId;
      }

      id = R.id.collapsingToolBar;
      CollapsingToolbarLayout collapsingToolBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolBar == null) {
        break missingId;
      }

      id = R.id.filterIconImageView;
      ImageView filterIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (filterIconImageView == null) {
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

      id = R.id.noTokensTextView;
      TextView noTokensTextView = ViewBindings.findChildViewById(rootView, id);
      if (noTokensTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlCard;
      RelativeLayout rlCard = ViewBindings.findChildViewById(rootView, id);
      if (rlCard == null) {
        break missingId;
      }

      id = R.id.rlToolbarContainer;
      RelativeLayout rlToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbarContainer == null) {
        break missingId;
      }

      id = R.id.rvTokens;
      RecyclerView rvTokens = ViewBindings.findChildViewById(rootView, id);
      if (rvTokens == null) {
        break missingId;
      }

      // Taken from the root by cast because findChildViewById never matches the root; a root of
      // another type throws ClassCastException here instead of the missing-view error.
      SwipeRefreshLayout srlMobilePayFragment = (SwipeRefreshLayout) rootView;

      id = R.id.testGPay;
      Button testGPay = ViewBindings.findChildViewById(rootView, id);
      if (testGPay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBigTitle;
      TextView tvBigTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBigTitle == null) {
        break missingId;
      }

      id = R.id.tvNumTokens;
      TextView tvNumTokens = ViewBindings.findChildViewById(rootView, id);
      if (tvNumTokens == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTokenInfo;
      TextView tvTokenInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenInfo == null) {
        break missingId;
      }

      // Reached only when every lookup passed; rootView and srlMobilePayFragment receive the same
      // root object.
      return new FragmentMobilePayBinding((SwipeRefreshLayout) rootView, binding_addToGooglePayButton,
          appbar, cardComponent, collapsingToolBar, filterIconImageView, ivProfile, logoImageView,
          noTokensTextView, progressBar, rlCard, rlToolbarContainer, rvTokens, srlMobilePayFragment,
          testGPay, toolbar, tvBigTitle, tvNumTokens, tvTitle, tvTokenInfo);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
