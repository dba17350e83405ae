/*
 * Binds a restaurant list item: a RelativeLayout root with a RectangularImageView, a LinearLayout,
 * and two TextViews for the item text and the distance. The inflate overloads inflate the layout
 * and call bind, which resolves the four ids in field order and returns the holder or throws
 * naming the first missing one. The field names match the news item binding, so shared code can
 * treat both the same way, but the image field has a different type here.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;
import se.brisavik.lunch.external.RectangularImageView;

public final class ViewHolderRestaurantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RectangularImageView, unlike the SquareImageView of the news item, so the layout must
   * declare that exact view type under this id.
   */
  @NonNull
  public final RectangularImageView ivNews;

  @NonNull
  public final LinearLayout llVHNews;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvNews;

  private ViewHolderRestaurantBinding(@NonNull RelativeLayout rootView,
      @NonNull RectangularImageView ivNews, @NonNull LinearLayout llVHNews,
      @NonNull TextView tvDistance, @NonNull TextView tvNews) {
    this.rootView = rootView;
    this.ivNews = ivNews;
    this.llVHNews = llVHNews;
    this.tvDistance = tvDistance;
    this.tvNews = tvNews;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderRestaurantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; the explicit addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_restaurant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderRestaurantBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The four lookups run in field order; with ivNews and tvDistance both absent the error
      // names ivNews.
      id = R.id.ivNews;
      RectangularImageView ivNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNews == null) {
        break missingId;
      }

      id = R.id.llVHNews;
      LinearLayout llVHNews = ViewBindings.findChildViewById(rootView, id);
      if (llVHNews == null) {
        break missingId;
      }

      // tvDistance is the only child this layout has beyond the news item's three, and it is just
      // as mandatory as the others.
      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvNews;
      TextView tvNews = ViewBindings.findChildViewById(rootView, id);
      if (tvNews == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a non-RelativeLayout root throws
      // ClassCastException only when the ids are all present.
      return new ViewHolderRestaurantBinding((RelativeLayout) rootView, ivNews, llVHNews,
          tvDistance, tvNews);
    }
    // id holds the failed lookup, so the message carries that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
