/*
 * Wraps the layout R.layout.add_to_googlepay_button, whose RelativeLayout root has no child views
 * bound by ID, so the binding exposes only that root through getRoot.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.brisavik.lunch.R;

public final class AddToGooglepayButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private AddToGooglepayButtonBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddToGooglepayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddToGooglepayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same order of steps as the other bindings: inflate first, then addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.add_to_googlepay_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddToGooglepayButtonBinding bind(@NonNull View rootView) {
    // bind does no ID lookups here, so this explicit check is the only null guard; a root that is
    // not a RelativeLayout instead fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AddToGooglepayButtonBinding((RelativeLayout) rootView);
  }
}
