/*
 * Inflates or wraps the banner component layout and holds typed references to its button, logo,
 * message text and RelativeLayout root. Both inflate overloads end in bind, which finds the three
 * child views by ID and throws for the first missing one before any binding exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;

public final class BannerComponentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bannerButton;

  @NonNull
  public final ImageView bannerLogo;

  @NonNull
  public final TextView bannerMessage;

  /**
   * Same object as rootView; bind takes it by casting the root instead of a lookup.
   */
  @NonNull
  public final RelativeLayout llRoot;

  private BannerComponentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button bannerButton, @NonNull ImageView bannerLogo, @NonNull TextView bannerMessage,
      @NonNull RelativeLayout llRoot) {
    this.rootView = rootView;
    this.bannerButton = bannerButton;
    this.bannerLogo = bannerLogo;
    this.bannerMessage = bannerMessage;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerComponentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the view afterward only when asked, so attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static BannerComponentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner_component_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerComponentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order button, logo, message, so a layout lacking both bannerLogo and
    // bannerMessage reports only bannerLogo.
    missingId: {
      id = R.id.bannerButton;
      Button bannerButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerButton == null) {
        break missingId;
      }

      id = R.id.bannerLogo;
      ImageView bannerLogo = ViewBindings.findChildViewById(rootView, id);
      if (bannerLogo == null) {
        break missingId;
      }

      id = R.id.bannerMessage;
      TextView bannerMessage = ViewBindings.findChildViewById(rootView, id);
      if (bannerMessage == null) {
        break missingId;
      }

      // The cast happens only after the three lookups succeed, so a missing child is reported
      // before a root of the wrong type raises ClassCastException.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      return new BannerComponentLayoutBinding((RelativeLayout) rootView, bannerButton, bannerLogo,
          bannerMessage, llRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
