/*
 * Gives typed access to the views of the PIN screen layout, a RelativeLayout holding a toolbar, a
 * back icon, a title, a progress bar and a WebView. inflate builds the tree from
 * R.layout.activity_view_pin and passes it to bind. bind looks up six child views by ID and
 * constructs the binding only if all of them are present; otherwise it throws NullPointerException
 * naming the first missing ID. The fields are final, so a binding keeps referring to the views
 * found at bind time.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;

public final class ActivityViewPinBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view handed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar changePinBeachBall;

  @NonNull
  public final WebView changePinWebView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlToolbarContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after confirming that every view is non-null.
   */
  private ActivityViewPinBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar changePinBeachBall, @NonNull WebView changePinWebView,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlToolbarContainer,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.changePinBeachBall = changePinBeachBall;
    this.changePinWebView = changePinWebView;
    this.ivBack = ivBack;
    this.rlToolbarContainer = rlToolbarContainer;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_view_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so when several views are absent the error names the earliest one;
   * for example, changePinWebView is reported before tvTitle.
   */
  @NonNull
  public static ActivityViewPinBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.changePinBeachBall;
      ProgressBar changePinBeachBall = ViewBindings.findChildViewById(rootView, id);
      if (changePinBeachBall == null) {
        break missingId;
      }

      id = R.id.changePinWebView;
      WebView changePinWebView = ViewBindings.findChildViewById(rootView, id);
      if (changePinWebView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rlToolbarContainer;
      RelativeLayout rlToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbarContainer == null) {
        break missingId;
      }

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

      return new ActivityViewPinBinding((RelativeLayout) rootView, changePinBeachBall,
          changePinWebView, ivBack, rlToolbarContainer, toolbar, tvTitle);
    }
    // Reached only through a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
