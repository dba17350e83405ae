/*
 * Binds the news web view screen and exposes a WebView, a progress bar, a toolbar and its
 * container, back and icon images, and several text views as final fields. Both inflate methods
 * end in bind, which resolves the ten required ids in a fixed order and builds the binding only if
 * every one is found; otherwise it throws with the name of the first absent id. Holding the views
 * in fields spares callers repeated findViewById calls.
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

public final class ActivityNewsWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a TextView, so the view under this id must be a TextView or a subclass for the
   * typed lookup in bind to succeed.
   */
  @NonNull
  public final TextView btnLocation;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNewsIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlToolbarContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNewsDone;

  @NonNull
  public final TextView tvNewsTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView wvNews;

  /**
   * Receives views already checked in bind; the constructor does no validation of its own.
   */
  private ActivityNewsWebViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnLocation,
      @NonNull ImageView ivBack, @NonNull ImageView ivNewsIcon, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlToolbarContainer, @NonNull Toolbar toolbar,
      @NonNull TextView tvNewsDone, @NonNull TextView tvNewsTitle, @NonNull TextView tvTitle,
      @NonNull WebView wvNews) {
    this.rootView = rootView;
    this.btnLocation = btnLocation;
    this.ivBack = ivBack;
    this.ivNewsIcon = ivNewsIcon;
    this.progressBar = progressBar;
    this.rlToolbarContainer = rlToolbarContainer;
    this.toolbar = toolbar;
    this.tvNewsDone = tvNewsDone;
    this.tvNewsTitle = tvNewsTitle;
    this.tvTitle = tvTitle;
    this.wvNews = wvNews;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned unattached and without layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_news_web_view, parent, false);
    // Attaching here rather than through inflate means the returned view is always the layout
    // root; with attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsWebViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block replaces a chain of nested ifs: any failed lookup breaks straight to the
    // error path with id still holding the id just searched, such as R.id.wvNews when only the web
    // view is absent.
    missingId: {
      id = R.id.btnLocation;
      TextView btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivNewsIcon;
      ImageView ivNewsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsIcon == null) {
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

      id = R.id.tvNewsTitle;
      TextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wvNews;
      // findChildViewById casts its result to the declared type, so a view with this id that is
      // not a WebView fails with ClassCastException rather than giving null.
      WebView wvNews = ViewBindings.findChildViewById(rootView, id);
      if (wvNews == null) {
        break missingId;
      }

      return new ActivityNewsWebViewBinding((RelativeLayout) rootView, btnLocation, ivBack,
          ivNewsIcon, progressBar, rlToolbarContainer, toolbar, tvNewsDone, tvNewsTitle, tvTitle,
          wvNews);
    }
    // The resource name replaces the bare integer in the message, so the missing view can be found
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
