/*
 * Gives typed access to the views of the google_pay_popup layout, whose root must be a
 * RelativeLayout. inflate always inflates detached, attaches by hand when asked and passes the
 * root to bind. bind finds the six required children in order, wrapping btnAddToGPay in its own
 * AddToGooglepayButtonBinding. It constructs the instance only after all six are found. A missing
 * ID ends in a NullPointerException carrying that ID's resource name.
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

public final class GooglePayPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AddToGooglepayButtonBinding btnAddToGPay;

  /**
   * Declared as TextView; the generic lookup in bind casts to this type, so changing the view's
   * class in the layout means changing this field too.
   */
  @NonNull
  public final TextView btnMore;

  @NonNull
  public final ImageView btnSkip;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private GooglePayPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull AddToGooglepayButtonBinding btnAddToGPay, @NonNull TextView btnMore,
      @NonNull ImageView btnSkip, @NonNull ImageView ivCard, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddToGPay = btnAddToGPay;
    this.btnMore = btnMore;
    this.btnSkip = btnSkip;
    this.ivCard = ivCard;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GooglePayPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GooglePayPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent, while the
    // parent still shapes the root's layout params; attaching happens on the next lines and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.google_pay_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglePayPopupBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnAddToGPay;
      View btnAddToGPay = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToGPay == null) {
        break missingId;
      }
      // The nested bind receives the found view as its root; its result, not the view, becomes the
      // btnAddToGPay field.
      AddToGooglepayButtonBinding binding_btnAddToGPay = AddToGooglepayButtonBinding.bind(btnAddToGPay);

      id = R.id.btnMore;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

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

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind got a root other than RelativeLayout; btnMore,
      // tvDescription and tvTitle are all TextView, so swapping them in this call compiles but
      // binds the wrong views.
      return new GooglePayPopupBinding((RelativeLayout) rootView, binding_btnAddToGPay, btnMore,
          btnSkip, ivCard, tvDescription, tvTitle);
    }
    // Only a break reaches here; id then holds the first ID whose lookup returned null, and
    // getResourceName makes it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
