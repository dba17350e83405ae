/*
 * Holds typed references to the views of the activity_confirmation layout, whose root is a
 * ConstraintLayout. Callers either inflate the layout, which passes its root to bind, or call bind
 * on a root they already have. bind looks up seven children by id in field order and builds the
 * instance only when all are present. A missing child stops bind with a NullPointerException
 * naming the first absent id.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import se.brisavik.lunch.R;

public final class ActivityConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout confirmationAppBar;

  @NonNull
  public final Button confirmationBackButton;

  @NonNull
  public final ImageView confirmationImage;

  @NonNull
  public final TextView confirmationMessage;

  @NonNull
  public final TextView confirmationTitle;

  /**
   * The androidx Toolbar class, so the layout must use that class and not the platform Toolbar for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final Toolbar confirmationToolbar;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout confirmationAppBar, @NonNull Button confirmationBackButton,
      @NonNull ImageView confirmationImage, @NonNull TextView confirmationMessage,
      @NonNull TextView confirmationTitle, @NonNull Toolbar confirmationToolbar,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.confirmationAppBar = confirmationAppBar;
    this.confirmationBackButton = confirmationBackButton;
    this.confirmationImage = confirmationImage;
    this.confirmationMessage = confirmationMessage;
    this.confirmationTitle = confirmationTitle;
    this.confirmationToolbar = confirmationToolbar;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off and attaches by hand below, so the returned root is always the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_confirmation, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in the order below; the first null breaks out of the block with id still
      // holding the failing id.
      id = R.id.confirmationAppBar;
      AppBarLayout confirmationAppBar = ViewBindings.findChildViewById(rootView, id);
      if (confirmationAppBar == null) {
        break missingId;
      }

      id = R.id.confirmationBackButton;
      Button confirmationBackButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmationBackButton == null) {
        break missingId;
      }

      id = R.id.confirmationImage;
      ImageView confirmationImage = ViewBindings.findChildViewById(rootView, id);
      if (confirmationImage == null) {
        break missingId;
      }

      id = R.id.confirmationMessage;
      TextView confirmationMessage = ViewBindings.findChildViewById(rootView, id);
      if (confirmationMessage == null) {
        break missingId;
      }

      id = R.id.confirmationTitle;
      TextView confirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTitle == null) {
        break missingId;
      }

      id = R.id.confirmationToolbar;
      Toolbar confirmationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (confirmationToolbar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after all lookups, so a wrong root type
      // surfaces as ClassCastException only once every child has been found.
      return new ActivityConfirmationBinding((ConstraintLayout) rootView, confirmationAppBar,
          confirmationBackButton, confirmationImage, confirmationMessage, confirmationTitle,
          confirmationToolbar, progressBar);
    }
    // The resource name of the failed id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
