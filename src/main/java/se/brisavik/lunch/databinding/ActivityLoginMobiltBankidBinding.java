/*
 * Binds the login screen layout: it inflates the layout, looks up eleven child views by id and
 * keeps them as final fields, so callers reach each view without repeated lookups. Both inflate
 * methods end in bind, which can also be called directly on a view tree already inflated from this
 * layout. Only bind calls the private constructor, and it does so only after every listed id has
 * been found under the root, so no field is ever left null.
 */
package se.brisavik.lunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import se.brisavik.lunch.R;

public final class ActivityLoginMobiltBankidBinding implements ViewBinding {
  /**
   * The root passed to bind, exposed only through getRoot; the child fields are searched for under
   * this same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnEmailLogin;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llLoginOptions;

  @NonNull
  public final LinearLayout llOffers;

  @NonNull
  public final ProgressBar pbBankLogin;

  @NonNull
  public final RelativeLayout rlList;

  @NonNull
  public final RecyclerView rlOffers;

  @NonNull
  public final MaterialButton signInWithMobileBankidButton;

  @NonNull
  public final CoordinatorLayout snackRoot;

  @NonNull
  public final TextView tvOffers;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Only stores references; all lookups and null checks happen in bind before this runs, which is
   * what lets every parameter be non-null.
   */
  private ActivityLoginMobiltBankidBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnEmailLogin, @NonNull ImageView ivTitle,
      @NonNull LinearLayout llLoginOptions, @NonNull LinearLayout llOffers,
      @NonNull ProgressBar pbBankLogin, @NonNull RelativeLayout rlList,
      @NonNull RecyclerView rlOffers, @NonNull MaterialButton signInWithMobileBankidButton,
      @NonNull CoordinatorLayout snackRoot, @NonNull TextView tvOffers,
      @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnEmailLogin = btnEmailLogin;
    this.ivTitle = ivTitle;
    this.llLoginOptions = llLoginOptions;
    this.llOffers = llOffers;
    this.pbBankLogin = pbBankLogin;
    this.rlList = rlList;
    this.rlOffers = rlOffers;
    this.signInWithMobileBankidButton = signInWithMobileBankidButton;
    this.snackRoot = snackRoot;
    this.tvOffers = tvOffers;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginMobiltBankidBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the layout's own root attributes get no container to
    // resolve against and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginMobiltBankidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns the layout root rather than the
    // parent; a non-null parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_login_mobilt_bankid, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginMobiltBankidBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step stores the id in id before the lookup, so breaking out of this labeled block
    // leaves id naming the absent view; if btnEmailLogin and ivTitle are found but llLoginOptions
    // is not, id holds R.id.llLoginOptions when control reaches the error path.
    missingId: {
      id = R.id.btnEmailLogin;
      // findChildViewById searches the root's descendants, not the root itself, and gives null
      // when no view carries the id.
      Button btnEmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailLogin == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.llLoginOptions;
      LinearLayout llLoginOptions = ViewBindings.findChildViewById(rootView, id);
      if (llLoginOptions == null) {
        break missingId;
      }

      id = R.id.llOffers;
      LinearLayout llOffers = ViewBindings.findChildViewById(rootView, id);
      if (llOffers == null) {
        break missingId;
      }

      id = R.id.pbBankLogin;
      ProgressBar pbBankLogin = ViewBindings.findChildViewById(rootView, id);
      if (pbBankLogin == null) {
        break missingId;
      }

      id = R.id.rlList;
      RelativeLayout rlList = ViewBindings.findChildViewById(rootView, id);
      if (rlList == null) {
        break missingId;
      }

      id = R.id.rlOffers;
      RecyclerView rlOffers = ViewBindings.findChildViewById(rootView, id);
      if (rlOffers == null) {
        break missingId;
      }

      id = R.id.signInWithMobileBankidButton;
      MaterialButton signInWithMobileBankidButton = ViewBindings.findChildViewById(rootView, id);
      if (signInWithMobileBankidButton == null) {
        break missingId;
      }

      id = R.id.snackRoot;
      CoordinatorLayout snackRoot = ViewBindings.findChildViewById(rootView, id);
      if (snackRoot == null) {
        break missingId;
      }

      id = R.id.tvOffers;
      TextView tvOffers = ViewBindings.findChildViewById(rootView, id);
      if (tvOffers == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException, even after all lookups succeed.
      return new ActivityLoginMobiltBankidBinding((RelativeLayout) rootView, btnEmailLogin, ivTitle,
          llLoginOptions, llOffers, pbBankLogin, rlList, rlOffers, signInWithMobileBankidButton,
          snackRoot, tvOffers, tvWelcome);
    }
    // getResourceName turns the numeric id into its readable resource name, so the exception names
    // the missing layout entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
