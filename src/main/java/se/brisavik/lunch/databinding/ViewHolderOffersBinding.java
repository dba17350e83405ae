/*
 * Binds an offers list item: the RelativeLayout root, two ImageViews and a TextView. The inflate
 * overloads inflate the layout and call bind. Unlike the other bindings, the root is also exposed
 * as baseLayout, so getRoot() and baseLayout return one object, and only the three children below
 * it are looked up by id.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;

public final class ViewHolderOffersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * baseLayout is the root element itself, so it needs no lookup and cannot be reported missing.
   */
  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivNews;

  @NonNull
  public final TextView tvNews;

  private ViewHolderOffersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseLayout, @NonNull ImageView ivIcon, @NonNull ImageView ivNews,
      @NonNull TextView tvNews) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.ivIcon = ivIcon;
    this.ivNews = ivNews;
    this.tvNews = tvNews;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params, and attaching is done separately below; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_holder_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderOffersBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // ahead of any missing-id error.
      RelativeLayout baseLayout = (RelativeLayout) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // ivNews and tvNews here are plain ImageView and TextView; the same ids in other item
      // layouts may be bound to other view types.
      id = R.id.ivNews;
      ImageView ivNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNews == null) {
        break missingId;
      }

      id = R.id.tvNews;
      TextView tvNews = ViewBindings.findChildViewById(rootView, id);
      if (tvNews == null) {
        break missingId;
      }

      // baseLayout is passed twice, filling both the private root field and the public baseLayout
      // field with the same instance.
      return new ViewHolderOffersBinding(baseLayout, baseLayout, ivIcon, ivNews, tvNews);
    }
    // The message names the resource of the first id that was not found, for example ivIcon when
    // the icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
