/*
 * Binds the bank transfer dialog's layout, a LinearLayout holding a details TextView and two
 * buttons, to typed fields. The inflate overloads build the tree and call bind, which looks up the
 * three views in order and either builds the holder or throws, naming the first missing id.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;

public final class DialogBankTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCopyAccountNumber;

  @NonNull
  public final Button btnSendSMS;

  @NonNull
  public final TextView tvBankDetails;

  /**
   * Used only by bind after all three views were found, so every public field is non-null.
   */
  private DialogBankTransferBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCopyAccountNumber, @NonNull Button btnSendSMS,
      @NonNull TextView tvBankDetails) {
    this.rootView = rootView;
    this.btnCopyAccountNumber = btnCopyAccountNumber;
    this.btnSendSMS = btnSendSMS;
    this.tvBankDetails = tvBankDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBankTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBankTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with parent only for layout parameters, so bind always receives the
    // layout root.
    View root = inflater.inflate(R.layout.dialog_bank_transfer, parent, false);
    // Needs a non-null parent when attachToParent is true, else addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBankTransferBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // The first null lookup breaks out with id naming it; with btnCopyAccountNumber found and
    // btnSendSMS missing, R.id.btnSendSMS is reported and tvBankDetails is never searched.
    missingId: {
      id = R.id.btnCopyAccountNumber;
      Button btnCopyAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyAccountNumber == null) {
        break missingId;
      }

      id = R.id.btnSendSMS;
      Button btnSendSMS = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSMS == null) {
        break missingId;
      }

      id = R.id.tvBankDetails;
      TextView tvBankDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvBankDetails == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogBankTransferBinding((LinearLayout) rootView, btnCopyAccountNumber,
          btnSendSMS, tvBankDetails);
    }
    // Turns the id into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
