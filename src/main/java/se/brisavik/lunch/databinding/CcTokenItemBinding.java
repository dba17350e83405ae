/*
 * Inflates or wraps the list item layout for a token entry and holds typed references to its icon,
 * status, type and device texts, the dot, the actions button, the vLine view and the root. bind
 * checks the children by ID one at a time and returns a binding only when every one was found;
 * otherwise it throws naming the first missing ID. The root field and rootView refer to the same
 * RelativeLayout, so getRoot and root reach the same view.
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

public final class CcTokenItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionsButton;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceType;

  @NonNull
  public final TextView dot;

  /**
   * Same object as rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView tokenIcon;

  @NonNull
  public final TextView tokenStatus;

  @NonNull
  public final TextView tokenType;

  @NonNull
  public final View vLine;

  private CcTokenItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionsButton,
      @NonNull TextView deviceName, @NonNull TextView deviceType, @NonNull TextView dot,
      @NonNull RelativeLayout root, @NonNull ImageView tokenIcon, @NonNull TextView tokenStatus,
      @NonNull TextView tokenType, @NonNull View vLine) {
    this.rootView = rootView;
    this.actionsButton = actionsButton;
    this.deviceName = deviceName;
    this.deviceType = deviceType;
    this.dot = dot;
    this.root = root;
    this.tokenIcon = tokenIcon;
    this.tokenStatus = tokenStatus;
    this.tokenType = tokenType;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcTokenItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied by hand after inflating, so true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static CcTokenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cc_token_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcTokenItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the constructor's field order, so when several views are missing only the
    // first in that order is named.
    missingId: {
      id = R.id.actionsButton;
      ImageView actionsButton = ViewBindings.findChildViewById(rootView, id);
      if (actionsButton == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.deviceType;
      TextView deviceType = ViewBindings.findChildViewById(rootView, id);
      if (deviceType == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      // This cast sits between the dot and tokenIcon lookups, so a missing actionsButton,
      // deviceName, deviceType or dot is reported before a wrong root type raises
      // ClassCastException, while a missing later view is reported only after the cast succeeds.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tokenIcon;
      ImageView tokenIcon = ViewBindings.findChildViewById(rootView, id);
      if (tokenIcon == null) {
        break missingId;
      }

      id = R.id.tokenStatus;
      TextView tokenStatus = ViewBindings.findChildViewById(rootView, id);
      if (tokenStatus == null) {
        break missingId;
      }

      id = R.id.tokenType;
      TextView tokenType = ViewBindings.findChildViewById(rootView, id);
      if (tokenType == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Nine views are passed, with the root appearing twice, as rootView and as root.
      return new CcTokenItemBinding((RelativeLayout) rootView, actionsButton, deviceName,
          deviceType, dot, root, tokenIcon, tokenStatus, tokenType, vLine);
    }
    // The name comes back in package:type/entry form, for example
    // "se.brisavik.lunch:id/tokenStatus".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
