/*
 * Wraps a spinner row whose whole layout is one CheckedTextView, so bind does no child lookups and
 * exposes the root twice, as getRoot and as ctvItem.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.brisavik.lunch.R;

public final class SpinnerItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView ctvItem;

  private SpinnerItemBinding(@NonNull CheckedTextView rootView, @NonNull CheckedTextView ctvItem) {
    this.rootView = rootView;
    this.ctvItem = ctvItem;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below when attachToParent is
    // true and needs a non-null parent.
    View root = inflater.inflate(R.layout.spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemBinding bind(@NonNull View rootView) {
    // No lookup touches rootView before the cast, and casting null succeeds, so without this check
    // a null argument would yield a binding whose views are all null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ctvItem is the root itself; a root of any other type throws ClassCastException here.
    CheckedTextView ctvItem = (CheckedTextView) rootView;

    return new SpinnerItemBinding((CheckedTextView) rootView, ctvItem);
  }
}
