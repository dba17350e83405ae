/*
 * Wraps the top-up calendar month layout so callers get the root RelativeLayout, the top-up button
 * and the two labels as typed fields instead of repeated view lookups. Both inflate overloads
 * build the view tree and pass it to bind, which checks the three ids in field order before it
 * builds the holder; bind can also wrap a tree that was inflated elsewhere.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;

public final class LayoutTopupCalendarMonthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionTopUpButton;

  @NonNull
  public final TextView monthLabel;

  @NonNull
  public final TextView topUpStatus;

  private LayoutTopupCalendarMonthBinding(@NonNull RelativeLayout rootView,
      @NonNull Button actionTopUpButton, @NonNull TextView monthLabel,
      @NonNull TextView topUpStatus) {
    this.rootView = rootView;
    this.actionTopUpButton = actionTopUpButton;
    this.monthLabel = monthLabel;
    this.topUpStatus = topUpStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopupCalendarMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopupCalendarMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still derive layout params
    // from it, and attaching is done explicitly below; attachToParent true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_topup_calendar_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopupCalendarMonthBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.actionTopUpButton;
      Button actionTopUpButton = ViewBindings.findChildViewById(rootView, id);
      if (actionTopUpButton == null) {
        break missingId;
      }

      id = R.id.monthLabel;
      TextView monthLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthLabel == null) {
        break missingId;
      }

      id = R.id.topUpStatus;
      TextView topUpStatus = ViewBindings.findChildViewById(rootView, id);
      if (topUpStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a RelativeLayout,
      // even when all three children were found.
      return new LayoutTopupCalendarMonthBinding((RelativeLayout) rootView, actionTopUpButton,
          monthLabel, topUpStatus);
    }
    // id still holds the lookup that failed, so a layout without the status label reports the
    // resource name of topUpStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
