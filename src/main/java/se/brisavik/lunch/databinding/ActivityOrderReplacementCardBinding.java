/*
 * Holds typed references to the views of the order-replacement-card layout. inflate builds the
 * layout, adds it to a parent if asked, and passes the root to bind. bind looks up each child by
 * id in field order. It then either builds the binding or throws with the name of the first id it
 * could not find.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;

/**
 * Typed view references for R.layout.activity_order_replacement_card. bind sets each one and none
 * of them is null.
 */
public final class ActivityOrderReplacementCardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbAprove;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etDeliveryLine1;

  @NonNull
  public final EditText etPostal;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Button orderReplacementButton;

  @NonNull
  public final Spinner reasonsSpinner;

  @NonNull
  public final ProgressBar replaceCardBeachBall;

  @NonNull
  public final TextView tvReplacementValue;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private ActivityOrderReplacementCardBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbAprove, @NonNull EditText etCity, @NonNull EditText etDeliveryLine1,
      @NonNull EditText etPostal, @NonNull ImageView ivBack, @NonNull Button orderReplacementButton,
      @NonNull Spinner reasonsSpinner, @NonNull ProgressBar replaceCardBeachBall,
      @NonNull TextView tvReplacementValue) {
    this.rootView = rootView;
    this.cbAprove = cbAprove;
    this.etCity = etCity;
    this.etDeliveryLine1 = etDeliveryLine1;
    this.etPostal = etPostal;
    this.ivBack = ivBack;
    this.orderReplacementButton = orderReplacementButton;
    this.reasonsSpinner = reasonsSpinner;
    this.replaceCardBeachBall = replaceCardBeachBall;
    this.tvReplacementValue = tvReplacementValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderReplacementCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout parameters from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderReplacementCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters. Attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.activity_order_replacement_card, parent, false);
    // With attachToParent true, the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the root is already in the parent when
    // bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityOrderReplacementCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // id is assigned before each lookup, so at a break it names the lookup that failed. For
    // example, if etPostal is absent, the first three views were found and id holds R.id.etPostal.
    missingId: {
      id = R.id.cbAprove;
      // The result is cast to the declared type on assignment, so a view with this id but another
      // class throws ClassCastException here.
      CheckBox cbAprove = ViewBindings.findChildViewById(rootView, id);
      if (cbAprove == null) {
        break missingId;
      }

      id = R.id.etCity;
      EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etDeliveryLine1;
      EditText etDeliveryLine1 = ViewBindings.findChildViewById(rootView, id);
      if (etDeliveryLine1 == null) {
        break missingId;
      }

      id = R.id.etPostal;
      EditText etPostal = ViewBindings.findChildViewById(rootView, id);
      if (etPostal == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.orderReplacementButton;
      Button orderReplacementButton = ViewBindings.findChildViewById(rootView, id);
      if (orderReplacementButton == null) {
        break missingId;
      }

      id = R.id.reasonsSpinner;
      Spinner reasonsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (reasonsSpinner == null) {
        break missingId;
      }

      id = R.id.replaceCardBeachBall;
      ProgressBar replaceCardBeachBall = ViewBindings.findChildViewById(rootView, id);
      if (replaceCardBeachBall == null) {
        break missingId;
      }

      id = R.id.tvReplacementValue;
      TextView tvReplacementValue = ViewBindings.findChildViewById(rootView, id);
      if (tvReplacementValue == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast, but only after all children were
      // found.
      return new ActivityOrderReplacementCardBinding((RelativeLayout) rootView, cbAprove, etCity,
          etDeliveryLine1, etPostal, ivBack, orderReplacementButton, reasonsSpinner,
          replaceCardBeachBall, tvReplacementValue);
    }
    // Resolves to the full resource name, for example se.brisavik.lunch:id/etPostal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
