/*
 * Binds the enhanced booking dialog layout to typed fields: three payment buttons, a service
 * spinner, two text inputs with their layouts, a payment-details card with its text, and a
 * container for the payment options. The inflate overloads build R.layout.dialog_enhanced_booking
 * and pass the root to bind. bind resolves the eleven views by id in declaration order and returns
 * a binding holding them, or throws NullPointerException naming the first absent id. Callers read
 * the public fields and place getRoot's ScrollView.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogEnhancedBookingBinding implements ViewBinding {
  /**
   * ScrollView root; bind casts the inflated root to this type after all lookups pass.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnBankTransfer;

  @NonNull
  public final MaterialButton btnMPesa;

  @NonNull
  public final MaterialButton btnPayPal;

  @NonNull
  public final TextInputEditText etOtherService;

  @NonNull
  public final TextInputEditText etPayerName;

  /**
   * Card view bound separately from the tvPaymentDetails inside or near it, so callers can act on
   * the container and the text independently.
   */
  @NonNull
  public final MaterialCardView paymentDetailsCard;

  /**
   * Container bound as its own field apart from the three buttons, which are found by their own
   * ids.
   */
  @NonNull
  public final LinearLayout paymentOptionsLayout;

  @NonNull
  public final Spinner spinnerService;

  @NonNull
  public final TextInputLayout tilOtherService;

  @NonNull
  public final TextInputLayout tilPayerName;

  @NonNull
  public final TextView tvPaymentDetails;

  private DialogEnhancedBookingBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnBankTransfer, @NonNull MaterialButton btnMPesa,
      @NonNull MaterialButton btnPayPal, @NonNull TextInputEditText etOtherService,
      @NonNull TextInputEditText etPayerName, @NonNull MaterialCardView paymentDetailsCard,
      @NonNull LinearLayout paymentOptionsLayout, @NonNull Spinner spinnerService,
      @NonNull TextInputLayout tilOtherService, @NonNull TextInputLayout tilPayerName,
      @NonNull TextView tvPaymentDetails) {
    this.rootView = rootView;
    this.btnBankTransfer = btnBankTransfer;
    this.btnMPesa = btnMPesa;
    this.btnPayPal = btnPayPal;
    this.etOtherService = etOtherService;
    this.etPayerName = etPayerName;
    this.paymentDetailsCard = paymentDetailsCard;
    this.paymentOptionsLayout = paymentOptionsLayout;
    this.spinnerService = spinnerService;
    this.tilOtherService = tilOtherService;
    this.tilPayerName = tilPayerName;
    this.tvPaymentDetails = tvPaymentDetails;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnhancedBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the view is returned detached with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnhancedBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's root, which bind needs;
    // attaching is handled below.
    View root = inflater.inflate(R.layout.dialog_enhanced_booking, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnhancedBookingBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be named in the error.
    int id;
    // With eleven sequential lookups, the error always reports the earliest missing view in this
    // order; e.g. if both btnMPesa and tilPayerName were absent, id stops at R.id.btnMPesa after
    // one successful lookup and tilPayerName is never searched.
    missingId: {
      id = R.id.btnBankTransfer;
      MaterialButton btnBankTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnBankTransfer == null) {
        break missingId;
      }

      id = R.id.btnMPesa;
      MaterialButton btnMPesa = ViewBindings.findChildViewById(rootView, id);
      if (btnMPesa == null) {
        break missingId;
      }

      id = R.id.btnPayPal;
      MaterialButton btnPayPal = ViewBindings.findChildViewById(rootView, id);
      if (btnPayPal == null) {
        break missingId;
      }

      id = R.id.etOtherService;
      TextInputEditText etOtherService = ViewBindings.findChildViewById(rootView, id);
      if (etOtherService == null) {
        break missingId;
      }

      id = R.id.etPayerName;
      TextInputEditText etPayerName = ViewBindings.findChildViewById(rootView, id);
      if (etPayerName == null) {
        break missingId;
      }

      id = R.id.paymentDetailsCard;
      MaterialCardView paymentDetailsCard = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsCard == null) {
        break missingId;
      }

      id = R.id.paymentOptionsLayout;
      LinearLayout paymentOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsLayout == null) {
        break missingId;
      }

      id = R.id.spinnerService;
      Spinner spinnerService = ViewBindings.findChildViewById(rootView, id);
      if (spinnerService == null) {
        break missingId;
      }

      id = R.id.tilOtherService;
      TextInputLayout tilOtherService = ViewBindings.findChildViewById(rootView, id);
      if (tilOtherService == null) {
        break missingId;
      }

      id = R.id.tilPayerName;
      TextInputLayout tilPayerName = ViewBindings.findChildViewById(rootView, id);
      if (tilPayerName == null) {
        break missingId;
      }

      id = R.id.tvPaymentDetails;
      TextView tvPaymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDetails == null) {
        break missingId;
      }

      // All eleven views were found; the constructor argument order matches the field order.
      return new DialogEnhancedBookingBinding((ScrollView) rootView, btnBankTransfer, btnMPesa,
          btnPayPal, etOtherService, etPayerName, paymentDetailsCard, paymentOptionsLayout,
          spinnerService, tilOtherService, tilPayerName, tvPaymentDetails);
    }
    // Looks up the readable name for the failing id to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
