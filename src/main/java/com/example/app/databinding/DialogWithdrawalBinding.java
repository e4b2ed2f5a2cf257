/*
 * Gives typed access to the views of the withdrawal dialog layout: the amount and phone inputs
 * with their TextInputLayouts, and a payment RadioGroup with three RadioButtons. Both inflate
 * methods build the tree from R.layout.dialog_withdrawal and pass it to bind. bind either resolves
 * every child by id and calls the private constructor, or throws naming one absent view.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogWithdrawalBinding implements ViewBinding {
  /**
   * The inflated top-level view, cast to LinearLayout in bind; getRoot returns this same object,
   * so showing it shows every view held in the public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etAmount;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  @NonNull
  public final RadioButton rbBank;

  @NonNull
  public final RadioButton rbMpesa;

  @NonNull
  public final RadioButton rbPaypal;

  @NonNull
  public final RadioGroup rgPaymentMethod;

  @NonNull
  public final TextInputLayout tilAmount;

  @NonNull
  public final TextInputLayout tilPhoneNumber;

  /**
   * Private so instances come only from bind, which passes each argument only after its lookup
   * returned non-null.
   */
  private DialogWithdrawalBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etAmount, @NonNull TextInputEditText etPhoneNumber,
      @NonNull RadioButton rbBank, @NonNull RadioButton rbMpesa, @NonNull RadioButton rbPaypal,
      @NonNull RadioGroup rgPaymentMethod, @NonNull TextInputLayout tilAmount,
      @NonNull TextInputLayout tilPhoneNumber) {
    this.rootView = rootView;
    this.etAmount = etAmount;
    this.etPhoneNumber = etPhoneNumber;
    this.rbBank = rbBank;
    this.rbMpesa = rbMpesa;
    this.rbPaypal = rbPaypal;
    this.rgPaymentMethod = rgPaymentMethod;
    this.tilAmount = tilAmount;
    this.tilPhoneNumber = tilPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned root is the layout's own view rather than the
    // parent; parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_withdrawal, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Lookups run in a fixed order and stop at the first null. With etAmount present but
    // etPhoneNumber absent, id still holds R.id.etPhoneNumber when control leaves here, and the
    // radio and layout ids are never searched.
    missingId: {
      id = R.id.etAmount;
      TextInputEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      TextInputEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.rbBank;
      RadioButton rbBank = ViewBindings.findChildViewById(rootView, id);
      if (rbBank == null) {
        break missingId;
      }

      id = R.id.rbMpesa;
      RadioButton rbMpesa = ViewBindings.findChildViewById(rootView, id);
      if (rbMpesa == null) {
        break missingId;
      }

      id = R.id.rbPaypal;
      RadioButton rbPaypal = ViewBindings.findChildViewById(rootView, id);
      if (rbPaypal == null) {
        break missingId;
      }

      id = R.id.rgPaymentMethod;
      RadioGroup rgPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (rgPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tilAmount;
      TextInputLayout tilAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilAmount == null) {
        break missingId;
      }

      id = R.id.tilPhoneNumber;
      TextInputLayout tilPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilPhoneNumber == null) {
        break missingId;
      }

      // The cast runs only after all eight children were found, so a non-LinearLayout root
      // surfaces as ClassCastException only then.
      return new DialogWithdrawalBinding((LinearLayout) rootView, etAmount, etPhoneNumber, rbBank,
          rbMpesa, rbPaypal, rgPaymentMethod, tilAmount, tilPhoneNumber);
    }
    // getResourceName turns the int id into its package:id/name string, so the message ends in
    // id/etPhoneNumber rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
