/*
 * Binds the views of the profile screen layout. inflate loads the layout and hands its root to
 * bind. bind looks up each required child by id, binds the included profile content through
 * ContentProfileBinding, and builds the binding only once every view is found. A view that is not
 * found ends in a NullPointerException that names its resource id.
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

/**
 * Typed view references for R.layout.activity_profile, including the nested binding of the
 * included content_profile. bind sets each one and none of them is null.
 */
public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Holds the binding of the included content_profile, not the include's own view.
   */
  @NonNull
  public final ContentProfileBinding layoutProfile;

  @NonNull
  public final TextView tvSave;

  private ActivityProfileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ContentProfileBinding layoutProfile, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutProfile = layoutProfile;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so bind receives the layout's own root rather than
    // parent. Attaching is then done by hand, which means parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutProfile;
      View layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }
      ContentProfileBinding binding_layoutProfile = ContentProfileBinding.bind(layoutProfile);

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityProfileBinding((RelativeLayout) rootView, ivBack, binding_layoutProfile,
          tvSave);
    }
    // id still holds the last id tried, which is the one that was not found; if only tvSave is
    // absent, the message names R.id.tvSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
