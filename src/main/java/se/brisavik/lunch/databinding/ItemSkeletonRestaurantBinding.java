/*
 * Binds the item_skeleton_restaurant layout, a LinearLayout root, to its RectangularImageView, its
 * inner LinearLayout and its SkeletonLayout. Its structure matches the offer skeleton binding,
 * except that ivNews is typed as RectangularImageView. inflate inflates detached, attaches
 * manually if requested and then calls bind. bind checks the three IDs in order and throws a
 * NullPointerException naming the first absent one.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.faltenreich.skeletonlayout.SkeletonLayout;

import se.brisavik.lunch.R;
import se.brisavik.lunch.external.RectangularImageView;

public final class ItemSkeletonRestaurantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RectangularImageView, so the generic lookup in bind casts the found view to this
   * class.
   */
  @NonNull
  public final RectangularImageView ivNews;

  @NonNull
  public final LinearLayout llVHNews;

  @NonNull
  public final SkeletonLayout skeletonLayout;

  private ItemSkeletonRestaurantBinding(@NonNull LinearLayout rootView,
      @NonNull RectangularImageView ivNews, @NonNull LinearLayout llVHNews,
      @NonNull SkeletonLayout skeletonLayout) {
    this.rootView = rootView;
    this.ivNews = ivNews;
    this.llVHNews = llVHNews;
    this.skeletonLayout = skeletonLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkeletonRestaurantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkeletonRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root instead of the parent; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.item_skeleton_restaurant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkeletonRestaurantBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ivNews;
      // If a view with ID ivNews exists but is not a RectangularImageView, this assignment throws
      // ClassCastException instead of reporting a missing ID.
      RectangularImageView ivNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNews == null) {
        break missingId;
      }

      id = R.id.llVHNews;
      LinearLayout llVHNews = ViewBindings.findChildViewById(rootView, id);
      if (llVHNews == null) {
        break missingId;
      }

      id = R.id.skeletonLayout;
      SkeletonLayout skeletonLayout = ViewBindings.findChildViewById(rootView, id);
      if (skeletonLayout == null) {
        break missingId;
      }

      return new ItemSkeletonRestaurantBinding((LinearLayout) rootView, ivNews, llVHNews,
          skeletonLayout);
    }
    // Reached only through a break; getResourceName converts the stored id, for example
    // R.id.skeletonLayout when that view is absent, into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
