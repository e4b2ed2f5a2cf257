/*
 * Holds typed references to the views of the one-time-code screen in a LinearLayout-rooted tree.
 * Both inflate overloads end in bind, which looks up five required views in order and throws,
 * naming the first one it cannot find.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;

public final class ActivityVerifyOtpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnVerifyOtp;

  @NonNull
  public final EditText etOtpCode;

  @NonNull
  public final EditText otpInput;

  @NonNull
  public final TextView tvResendOtp;

  @NonNull
  public final Button verifyOtpButton;

  /**
   * Only bind calls this, after every view was found, so each public field is non-null.
   */
  private ActivityVerifyOtpBinding(@NonNull LinearLayout rootView, @NonNull Button btnVerifyOtp,
      @NonNull EditText etOtpCode, @NonNull EditText otpInput, @NonNull TextView tvResendOtp,
      @NonNull Button verifyOtpButton) {
    this.rootView = rootView;
    this.btnVerifyOtp = btnVerifyOtp;
    this.etOtpCode = etOtpCode;
    this.otpInput = otpInput;
    this.tvResendOtp = tvResendOtp;
    this.verifyOtpButton = verifyOtpButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only for layout parameters; adding to the parent by
    // hand keeps bind working on the layout root rather than on the parent.
    View root = inflater.inflate(R.layout.activity_verify_otp, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyOtpBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // The two EditText ids and the two Button ids are looked up separately, so the layout must
    // contain all four; a tree that has etOtpCode but lacks otpInput breaks here with id equal to
    // R.id.otpInput, and that is the name reported.
    missingId: {
      id = R.id.btnVerifyOtp;
      Button btnVerifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyOtp == null) {
        break missingId;
      }

      id = R.id.etOtpCode;
      EditText etOtpCode = ViewBindings.findChildViewById(rootView, id);
      if (etOtpCode == null) {
        break missingId;
      }

      id = R.id.otpInput;
      EditText otpInput = ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.tvResendOtp;
      TextView tvResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOtp == null) {
        break missingId;
      }

      id = R.id.verifyOtpButton;
      Button verifyOtpButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyOtpButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityVerifyOtpBinding((LinearLayout) rootView, btnVerifyOtp, etOtpCode, otpInput,
          tvResendOtp, verifyOtpButton);
    }
    // Converts the id to its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
