/*
 * Binds the activity_checkout layout, whose CoordinatorLayout root holds three text inputs, a
 * RadioGroup with three RadioButton fields, a toolbar, an order-total TextView and a place-order
 * button. inflate creates the tree and calls bind. bind resolves all ten ids in declaration order
 * and calls the private constructor only if each is found, so every public field is non-null. A
 * layout that lacks any id fails in bind with a NullPointerException that names the first missing
 * one.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityCheckoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnPlaceOrder;

  @NonNull
  public final TextInputEditText etCustomerName;

  @NonNull
  public final TextInputEditText etDeliveryAddress;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  /**
   * The group and each RadioButton are looked up on their own by id against the same root; bind
   * checks only that each exists, not that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup radioGroupPayment;

  @NonNull
  public final RadioButton rbBankTransfer;

  @NonNull
  public final RadioButton rbCOD;

  @NonNull
  public final RadioButton rbMpesa;

  @NonNull
  public final MaterialToolbar toolbarCheckout;

  @NonNull
  public final TextView tvOrderTotal;

  /**
   * Private; arguments arrive from bind already checked for null and are stored in field order.
   */
  private ActivityCheckoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnPlaceOrder, @NonNull TextInputEditText etCustomerName,
      @NonNull TextInputEditText etDeliveryAddress, @NonNull TextInputEditText etPhoneNumber,
      @NonNull RadioGroup radioGroupPayment, @NonNull RadioButton rbBankTransfer,
      @NonNull RadioButton rbCOD, @NonNull RadioButton rbMpesa,
      @NonNull MaterialToolbar toolbarCheckout, @NonNull TextView tvOrderTotal) {
    this.rootView = rootView;
    this.btnPlaceOrder = btnPlaceOrder;
    this.etCustomerName = etCustomerName;
    this.etDeliveryAddress = etDeliveryAddress;
    this.etPhoneNumber = etPhoneNumber;
    this.radioGroupPayment = radioGroupPayment;
    this.rbBankTransfer = rbBankTransfer;
    this.rbCOD = rbCOD;
    this.rbMpesa = rbMpesa;
    this.toolbarCheckout = toolbarCheckout;
    this.tvOrderTotal = tvOrderTotal;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root; passing true would make the inflater
    // return parent, which bind could not cast to CoordinatorLayout unless parent were one.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    // parent must be non-null when attachToParent is true, or this throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below on the first missing view.
    int id;
    // id is overwritten before every lookup, so when a lookup breaks out it still holds the
    // failing id for the message below.
    missingId: {
      id = R.id.btnPlaceOrder;
      MaterialButton btnPlaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaceOrder == null) {
        break missingId;
      }

      id = R.id.etCustomerName;
      // The declared type fixes the expected class: a view with this id that is not a
      // TextInputEditText throws ClassCastException rather than taking the null path.
      TextInputEditText etCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerName == null) {
        break missingId;
      }

      id = R.id.etDeliveryAddress;
      TextInputEditText etDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (etDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      TextInputEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.radioGroupPayment;
      RadioGroup radioGroupPayment = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupPayment == null) {
        break missingId;
      }

      // The radio buttons are checked in the order bank transfer, COD, Mpesa; if both rbCOD and
      // rbMpesa are missing, only rbCOD is reported, because the chain stops at the first null.
      id = R.id.rbBankTransfer;
      RadioButton rbBankTransfer = ViewBindings.findChildViewById(rootView, id);
      if (rbBankTransfer == null) {
        break missingId;
      }

      id = R.id.rbCOD;
      RadioButton rbCOD = ViewBindings.findChildViewById(rootView, id);
      if (rbCOD == null) {
        break missingId;
      }

      id = R.id.rbMpesa;
      RadioButton rbMpesa = ViewBindings.findChildViewById(rootView, id);
      if (rbMpesa == null) {
        break missingId;
      }

      id = R.id.toolbarCheckout;
      MaterialToolbar toolbarCheckout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCheckout == null) {
        break missingId;
      }

      id = R.id.tvOrderTotal;
      TextView tvOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTotal == null) {
        break missingId;
      }

      // Reached only when all ten lookups return non-null; the cast throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new ActivityCheckoutBinding((CoordinatorLayout) rootView, btnPlaceOrder,
          etCustomerName, etDeliveryAddress, etPhoneNumber, radioGroupPayment, rbBankTransfer, rbCOD,
          rbMpesa, toolbarCheckout, tvOrderTotal);
    }
    // Turns the failed id into its resource name for the message; an id with no resource entry
    // makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
