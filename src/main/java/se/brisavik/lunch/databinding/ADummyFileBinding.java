/*
 * Wraps the a_dummy_file layout behind typed references to its views. inflate builds the view tree
 * and hands its root to bind; bind can also be called on a root inflated elsewhere. bind looks up
 * every required child by id, in field order, and calls the private constructor only when all were
 * found, so a partly filled instance is never returned. The root RelativeLayout is held twice: as
 * rootView for getRoot, and as bottomSheet. The first absent child stops bind with a
 * NullPointerException naming that id.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.brisavik.lunch.R;

public final class ADummyFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final ImageView ivTransactionType;

  @NonNull
  public final LinearLayout llMoreInfo;

  @NonNull
  public final TextView tvAbroadLabel;

  @NonNull
  public final TextView tvAbroadValue;

  @NonNull
  public final TextView tvConvertLabel;

  @NonNull
  public final TextView tvConvertValue;

  @NonNull
  public final TextView tvLabelMoreInfo;

  @NonNull
  public final TextView tvOrginalLabel;

  @NonNull
  public final TextView tvOrginalValue;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvToatlValue;

  @NonNull
  public final TextView tvTotalLabel;

  @NonNull
  public final TextView tvValue;

  /**
   * Typed as plain View, so any widget class carrying the vSeparator id satisfies bind.
   */
  @NonNull
  public final View vSeparator;

  private ADummyFileBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bottomSheet,
      @NonNull ImageView ivTransactionType, @NonNull LinearLayout llMoreInfo,
      @NonNull TextView tvAbroadLabel, @NonNull TextView tvAbroadValue,
      @NonNull TextView tvConvertLabel, @NonNull TextView tvConvertValue,
      @NonNull TextView tvLabelMoreInfo, @NonNull TextView tvOrginalLabel,
      @NonNull TextView tvOrginalValue, @NonNull TextView tvTime, @NonNull TextView tvToatlValue,
      @NonNull TextView tvTotalLabel, @NonNull TextView tvValue, @NonNull View vSeparator) {
    // Assignment only: bind, the constructor's only caller, has already checked every view for
    // null.
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.ivTransactionType = ivTransactionType;
    this.llMoreInfo = llMoreInfo;
    this.tvAbroadLabel = tvAbroadLabel;
    this.tvAbroadValue = tvAbroadValue;
    this.tvConvertLabel = tvConvertLabel;
    this.tvConvertValue = tvConvertValue;
    this.tvLabelMoreInfo = tvLabelMoreInfo;
    this.tvOrginalLabel = tvOrginalLabel;
    this.tvOrginalValue = tvOrginalValue;
    this.tvTime = tvTime;
    this.tvToatlValue = tvToatlValue;
    this.tvTotalLabel = tvTotalLabel;
    this.tvValue = tvValue;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ADummyFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ADummyFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params;
    // attaching is done separately below, which keeps the returned root the layout's own root and
    // not the parent.
    View root = inflater.inflate(R.layout.a_dummy_file, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks a required id, bind throws here, and by then the root may already have
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ADummyFileBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException, not the missing-view error.
      RelativeLayout bottomSheet = (RelativeLayout) rootView;

      // id is set before each lookup so that on break it still holds the id that failed; checks
      // stop at the first miss, e.g. with both llMoreInfo and tvTime absent only llMoreInfo is
      // reported.
      id = R.id.ivTransactionType;
      ImageView ivTransactionType = ViewBindings.findChildViewById(rootView, id);
      if (ivTransactionType == null) {
        break missingId;
      }

      id = R.id.llMoreInfo;
      LinearLayout llMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMoreInfo == null) {
        break missingId;
      }

      id = R.id.tvAbroadLabel;
      TextView tvAbroadLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAbroadLabel == null) {
        break missingId;
      }

      id = R.id.tvAbroadValue;
      TextView tvAbroadValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAbroadValue == null) {
        break missingId;
      }

      id = R.id.tvConvertLabel;
      TextView tvConvertLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertLabel == null) {
        break missingId;
      }

      id = R.id.tvConvertValue;
      TextView tvConvertValue = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertValue == null) {
        break missingId;
      }

      id = R.id.tvLabelMoreInfo;
      TextView tvLabelMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMoreInfo == null) {
        break missingId;
      }

      id = R.id.tvOrginalLabel;
      TextView tvOrginalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOrginalLabel == null) {
        break missingId;
      }

      id = R.id.tvOrginalValue;
      TextView tvOrginalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrginalValue == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvToatlValue;
      TextView tvToatlValue = ViewBindings.findChildViewById(rootView, id);
      if (tvToatlValue == null) {
        break missingId;
      }

      id = R.id.tvTotalLabel;
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast a second time, giving the same
      // object already held as bottomSheet.
      return new ADummyFileBinding((RelativeLayout) rootView, bottomSheet, ivTransactionType,
          llMoreInfo, tvAbroadLabel, tvAbroadValue, tvConvertLabel, tvConvertValue, tvLabelMoreInfo,
          tvOrginalLabel, tvOrginalValue, tvTime, tvToatlValue, tvTotalLabel, tvValue, vSeparator);
    }
    // Turns the failed id into its resource name, in the package:id/name form, so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
