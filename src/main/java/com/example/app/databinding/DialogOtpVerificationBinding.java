/*
 * Binds the dialog_otp_verification layout. inflate builds a LinearLayout-rooted tree and passes
 * it to bind. bind requires a Button and a TextInputEditText under that root before it constructs
 * the binding. The fields are final and set only in the private constructor, so a binding keeps
 * the same views for its whole lifetime.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogOtpVerificationBinding implements ViewBinding {
  /**
   * Typed as LinearLayout. bind casts its argument to this type, so a root of another type fails
   * there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnVerifyOtp;

  @NonNull
  public final TextInputEditText etOtpCode;

  private DialogOtpVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnVerifyOtp, @NonNull TextInputEditText etOtpCode) {
    this.rootView = rootView;
    this.btnVerifyOtp = btnVerifyOtp;
    this.etOtpCode = etOtpCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the root is added to parent only by the addView call below. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_otp_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtpVerificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run btnVerifyOtp, then etOtpCode. If both are absent, only btnVerifyOtp is reported,
    // because the first break leaves the block before the second lookup runs.
    missingId: {
      id = R.id.btnVerifyOtp;
      Button btnVerifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyOtp == null) {
        break missingId;
      }

      id = R.id.etOtpCode;
      TextInputEditText etOtpCode = ViewBindings.findChildViewById(rootView, id);
      if (etOtpCode == null) {
        break missingId;
      }

      return new DialogOtpVerificationBinding((LinearLayout) rootView, btnVerifyOtp, etOtpCode);
    }
    // id still holds the value assigned just before the failing lookup, which is why each step
    // stores its id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
