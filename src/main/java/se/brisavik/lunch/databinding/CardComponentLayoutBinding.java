/*
 * Inflates or wraps the card summary layout and holds typed references to its llBalance container
 * and seven TextViews. Callers go through inflate or bind; bind resolves the eight views by ID in
 * a fixed order and either returns a complete binding or throws for the first missing one, so no
 * field is left null. getRoot returns the LinearLayout root, which bind casts without any ID
 * check.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;

public final class CardComponentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by ID beneath the root, unlike rootView, which is the inflated view itself.
   */
  @NonNull
  public final LinearLayout llBalance;

  @NonNull
  public final TextView tvAmountText;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCardHolderName;

  @NonNull
  public final TextView tvCardId;

  @NonNull
  public final TextView tvEmployer;

  @NonNull
  public final TextView tvNextTopUpAmount;

  @NonNull
  public final TextView tvNextTopUpDate;

  private CardComponentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBalance, @NonNull TextView tvAmountText, @NonNull TextView tvBalance,
      @NonNull TextView tvCardHolderName, @NonNull TextView tvCardId, @NonNull TextView tvEmployer,
      @NonNull TextView tvNextTopUpAmount, @NonNull TextView tvNextTopUpDate) {
    this.rootView = rootView;
    this.llBalance = llBalance;
    this.tvAmountText = tvAmountText;
    this.tvBalance = tvBalance;
    this.tvCardHolderName = tvCardHolderName;
    this.tvCardId = tvCardId;
    this.tvEmployer = tvEmployer;
    this.tvNextTopUpAmount = tvNextTopUpAmount;
    this.tvNextTopUpDate = tvNextTopUpDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container until it is
   * added to one.
   */
  @NonNull
  public static CardComponentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardComponentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_component_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardComponentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code with id still
    // holding the ID being searched; findChildViewById returns a generic type, so a view with the
    // right ID but another class throws ClassCastException at its assignment instead.
    missingId: {
      id = R.id.llBalance;
      LinearLayout llBalance = ViewBindings.findChildViewById(rootView, id);
      if (llBalance == null) {
        break missingId;
      }

      id = R.id.tvAmountText;
      TextView tvAmountText = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountText == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvCardHolderName;
      TextView tvCardHolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardHolderName == null) {
        break missingId;
      }

      id = R.id.tvCardId;
      TextView tvCardId = ViewBindings.findChildViewById(rootView, id);
      if (tvCardId == null) {
        break missingId;
      }

      id = R.id.tvEmployer;
      TextView tvEmployer = ViewBindings.findChildViewById(rootView, id);
      if (tvEmployer == null) {
        break missingId;
      }

      id = R.id.tvNextTopUpAmount;
      TextView tvNextTopUpAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTopUpAmount == null) {
        break missingId;
      }

      id = R.id.tvNextTopUpDate;
      TextView tvNextTopUpDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTopUpDate == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root that is not a LinearLayout fails here, after all
      // eight children were found.
      return new CardComponentLayoutBinding((LinearLayout) rootView, llBalance, tvAmountText,
          tvBalance, tvCardHolderName, tvCardId, tvEmployer, tvNextTopUpAmount, tvNextTopUpDate);
    }
    // getResourceName returns the package:type/entry form, for example
    // "se.brisavik.lunch:id/tvBalance".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
