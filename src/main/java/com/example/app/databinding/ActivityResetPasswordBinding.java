/*
 * Gives typed access to the activity_reset_password layout: three EditText fields and one Button
 * under a LinearLayout root. inflate builds the tree and delegates to bind. bind resolves the four
 * views in a fixed order and constructs the binding only if all are found. A missing view instead
 * raises a NullPointerException that names its id.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText confirmPasswordInput;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final EditText newPasswordInput;

  @NonNull
  public final Button resetPasswordButton;

  /**
   * Private, so every instance comes from bind with all four views resolved.
   */
  private ActivityResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText confirmPasswordInput, @NonNull EditText etVerificationCode,
      @NonNull EditText newPasswordInput, @NonNull Button resetPasswordButton) {
    this.rootView = rootView;
    this.confirmPasswordInput = confirmPasswordInput;
    this.etVerificationCode = etVerificationCode;
    this.newPasswordInput = newPasswordInput;
    this.resetPasswordButton = resetPasswordButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root; attaching,
    // when asked, happens by addView afterwards.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookup order is fixed: confirmPasswordInput, then etVerificationCode, newPasswordInput and
    // resetPasswordButton, so the first absent one in that order is the one reported.
    missingId: {
      id = R.id.confirmPasswordInput;
      EditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.etVerificationCode;
      EditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.newPasswordInput;
      EditText newPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.resetPasswordButton;
      Button resetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, or a ClassCastException is thrown.
      return new ActivityResetPasswordBinding((LinearLayout) rootView, confirmPasswordInput,
          etVerificationCode, newPasswordInput, resetPasswordButton);
    }
    // id still holds the value set just before the failed lookup, which turns into a readable
    // package:type/entry name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
