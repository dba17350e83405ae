/*
 * Wraps the busy indicator layout, whose root is itself the ProgressBar, so there are no child
 * lookups and bind never reports a missing ID.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.brisavik.lunch.R;

public final class BusyBeachballBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  /**
   * Refers to the same ProgressBar as rootView.
   */
  @NonNull
  public final ProgressBar busyBeachBall;

  private BusyBeachballBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar busyBeachBall) {
    this.rootView = rootView;
    this.busyBeachBall = busyBeachBall;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static BusyBeachballBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static BusyBeachballBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.busy_beachball, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusyBeachballBinding bind(@NonNull View rootView) {
    // The only check here is for a null root; a root that is not a ProgressBar throws
    // ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProgressBar busyBeachBall = (ProgressBar) rootView;

    return new BusyBeachballBinding((ProgressBar) rootView, busyBeachBall);
  }
}
