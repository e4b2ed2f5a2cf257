/*
 * Binds the ETA service dialog layout to its two buttons, one to apply and one to learn more.
 * inflate builds R.layout.dialog_eta_service, optionally adds it to a parent, and passes the root
 * to bind. bind finds both buttons by id or throws NullPointerException naming the missing one.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.button.MaterialButton;

public final class DialogEtaServiceBinding implements ViewBinding {
  /**
   * LinearLayout root given back by getRoot; bind casts the inflated root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnApplyETA;

  @NonNull
  public final MaterialButton btnLearnMore;

  private DialogEtaServiceBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnApplyETA, @NonNull MaterialButton btnLearnMore) {
    this.rootView = rootView;
    this.btnApplyETA = btnApplyETA;
    this.btnLearnMore = btnLearnMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEtaServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEtaServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so bind gets the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_eta_service, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEtaServiceBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be named in the error.
    int id;
    // btnApplyETA is searched first; if it is absent the block ends at once with id on it, and
    // btnLearnMore is not looked up.
    missingId: {
      id = R.id.btnApplyETA;
      MaterialButton btnApplyETA = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyETA == null) {
        break missingId;
      }

      id = R.id.btnLearnMore;
      MaterialButton btnLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnMore == null) {
        break missingId;
      }

      // Reached only when both buttons were found.
      return new DialogEtaServiceBinding((LinearLayout) rootView, btnApplyETA, btnLearnMore);
    }
    // Turns the id that broke out of the block into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
