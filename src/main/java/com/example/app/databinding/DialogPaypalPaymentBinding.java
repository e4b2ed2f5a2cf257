/*
 * Gives typed access to the dialog_paypal_payment layout: two Buttons and a TextView under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind looks up each child in a
 * fixed order and throws naming the first one that is absent. The private constructor runs only
 * after every lookup succeeds, so no field is ever null.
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

public final class DialogPaypalPaymentBinding implements ViewBinding {
  /**
   * Held as LinearLayout so getRoot needs no cast. bind casts its argument to this type and fails
   * with ClassCastException on any other root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCopyEmail;

  @NonNull
  public final Button btnPayWithPayPal;

  @NonNull
  public final TextView tvPayPalDetails;

  private DialogPaypalPaymentBinding(@NonNull LinearLayout rootView, @NonNull Button btnCopyEmail,
      @NonNull Button btnPayWithPayPal, @NonNull TextView tvPayPalDetails) {
    this.rootView = rootView;
    this.btnCopyEmail = btnCopyEmail;
    this.btnPayWithPayPal = btnPayWithPayPal;
    this.tvPayPalDetails = tvPayPalDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaypalPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaypalPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout parameters; attach stays false so that the addView call
    // below is the single place the view is attached. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_paypal_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaypalPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run btnCopyEmail, btnPayWithPayPal, tvPayPalDetails. If only tvPayPalDetails is
    // missing, the first two pass and the break leaves id at R.id.tvPayPalDetails for the message.
    missingId: {
      id = R.id.btnCopyEmail;
      Button btnCopyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyEmail == null) {
        break missingId;
      }

      id = R.id.btnPayWithPayPal;
      Button btnPayWithPayPal = ViewBindings.findChildViewById(rootView, id);
      if (btnPayWithPayPal == null) {
        break missingId;
      }

      id = R.id.tvPayPalDetails;
      TextView tvPayPalDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPalDetails == null) {
        break missingId;
      }

      return new DialogPaypalPaymentBinding((LinearLayout) rootView, btnCopyEmail, btnPayWithPayPal,
          tvPayPalDetails);
    }
    // Converts the id to its resource name, so the exception names the missing view instead of an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
