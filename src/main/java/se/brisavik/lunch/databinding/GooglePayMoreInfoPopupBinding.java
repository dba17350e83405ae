/*
 * Gives typed access to the views of the google_pay_more_info_popup layout, whose root must be a
 * RelativeLayout. inflate inflates it detached, attaches it by hand when asked and passes the root
 * to bind. bind checks each required ID in order and throws, naming the first one absent. The
 * btnAddToGPay view is not stored itself: bind wraps it in AddToGooglepayButtonBinding and keeps
 * that nested binding.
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

public final class GooglePayMoreInfoPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the result of AddToGooglepayButtonBinding.bind for the view with ID btnAddToGPay, not
   * that view itself.
   */
  @NonNull
  public final AddToGooglepayButtonBinding btnAddToGPay;

  @NonNull
  public final ImageView btnSkip;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView tvTitle;

  private GooglePayMoreInfoPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull AddToGooglepayButtonBinding btnAddToGPay, @NonNull ImageView btnSkip,
      @NonNull ImageView ivCard, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddToGPay = btnAddToGPay;
    this.btnSkip = btnSkip;
    this.ivCard = ivCard;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GooglePayMoreInfoPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GooglePayMoreInfoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than the parent; a
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.google_pay_more_info_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglePayMoreInfoPopupBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnAddToGPay;
      // Looked up as a plain View because it is only handed to the nested bind, which receives the
      // found view as its root.
      View btnAddToGPay = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToGPay == null) {
        break missingId;
      }
      // Runs before btnSkip, ivCard and tvTitle are checked, so the nested binding is built even
      // when a later lookup then fails and throws.
      AddToGooglepayButtonBinding binding_btnAddToGPay = AddToGooglepayButtonBinding.bind(btnAddToGPay);

      id = R.id.btnSkip;
      ImageView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.ivCard;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new GooglePayMoreInfoPopupBinding((RelativeLayout) rootView, binding_btnAddToGPay,
          btnSkip, ivCard, tvTitle);
    }
    // Reached only through a break, with id holding the first missing ID; getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
