/*
 * Binds a news list item: a RelativeLayout root with a SquareImageView, a LinearLayout and a
 * TextView. The inflate overloads inflate the layout and call bind, which resolves the three ids
 * in field order and either returns the holder or throws naming the first missing id.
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
import se.brisavik.lunch.external.SquareImageView;

public final class ViewHolderNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as SquareImageView, so the view under this id in the layout must be of that type for
   * the typed lookup to succeed.
   */
  @NonNull
  public final SquareImageView ivNews;

  @NonNull
  public final LinearLayout llVHNews;

  @NonNull
  public final TextView tvNews;

  private ViewHolderNewsBinding(@NonNull RelativeLayout rootView, @NonNull SquareImageView ivNews,
      @NonNull LinearLayout llVHNews, @NonNull TextView tvNews) {
    this.rootView = rootView;
    this.ivNews = ivNews;
    this.llVHNews = llVHNews;
    this.tvNews = tvNews;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attaching happens only through the
    // explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderNewsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so a layout missing both ivNews and tvNews reports ivNews.
      id = R.id.ivNews;
      SquareImageView ivNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNews == null) {
        break missingId;
      }

      id = R.id.llVHNews;
      LinearLayout llVHNews = ViewBindings.findChildViewById(rootView, id);
      if (llVHNews == null) {
        break missingId;
      }

      id = R.id.tvNews;
      TextView tvNews = ViewBindings.findChildViewById(rootView, id);
      if (tvNews == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a missing child is reported before
      // a wrong root type would be.
      return new ViewHolderNewsBinding((RelativeLayout) rootView, ivNews, llVHNews, tvNews);
    }
    // id is left holding the id of the failed lookup, which gives its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
