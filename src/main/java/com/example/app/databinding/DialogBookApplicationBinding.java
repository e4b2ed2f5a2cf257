/*
 * Binds the book-application dialog layout to typed view fields. The inflate overloads build the
 * view tree from R.layout.dialog_book_application, optionally add it to a parent, and pass the
 * root to bind. bind looks up the seven child views by id and either builds the binding or throws
 * naming the first view it could not find. An instance only holds the references it was built
 * with, read through the public fields and getRoot.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;

public final class DialogBookApplicationBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts the inflated root to ScrollView, so the layout's
   * top element must be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnBankTransfer;

  @NonNull
  public final Button btnPayNow;

  @NonNull
  public final Button btnPayPal;

  @NonNull
  public final EditText etOtherService;

  @NonNull
  public final EditText etPayerName;

  @NonNull
  public final Spinner spinnerService;

  @NonNull
  public final TextView tvPaymentMessage;

  private DialogBookApplicationBinding(@NonNull ScrollView rootView,
      @NonNull Button btnBankTransfer, @NonNull Button btnPayNow, @NonNull Button btnPayPal,
      @NonNull EditText etOtherService, @NonNull EditText etPayerName,
      @NonNull Spinner spinnerService, @NonNull TextView tvPaymentMessage) {
    this.rootView = rootView;
    this.btnBankTransfer = btnBankTransfer;
    this.btnPayNow = btnPayNow;
    this.btnPayPal = btnPayPal;
    this.etOtherService = etOtherService;
    this.etPayerName = etPayerName;
    this.spinnerService = spinnerService;
    this.tvPaymentMessage = tvPaymentMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false build the tree with no parent layout parameters and leave it
    // detached for the caller to place, as a dialog's content view is.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout parameters; attaching is done
    // separately below so that bind always receives the layout's own root rather than the parent
    // the inflater would return.
    View root = inflater.inflate(R.layout.dialog_book_application, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookApplicationBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in a fixed order and the first null leaves this labeled block with id still set
    // to that view, skipping the rest; e.g. if btnPayNow is absent, btnBankTransfer is found, id
    // stays R.id.btnPayNow and the error names it.
    missingId: {
      id = R.id.btnBankTransfer;
      Button btnBankTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnBankTransfer == null) {
        break missingId;
      }

      id = R.id.btnPayNow;
      Button btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.btnPayPal;
      Button btnPayPal = ViewBindings.findChildViewById(rootView, id);
      if (btnPayPal == null) {
        break missingId;
      }

      id = R.id.etOtherService;
      EditText etOtherService = ViewBindings.findChildViewById(rootView, id);
      if (etOtherService == null) {
        break missingId;
      }

      id = R.id.etPayerName;
      EditText etPayerName = ViewBindings.findChildViewById(rootView, id);
      if (etPayerName == null) {
        break missingId;
      }

      id = R.id.spinnerService;
      Spinner spinnerService = ViewBindings.findChildViewById(rootView, id);
      if (spinnerService == null) {
        break missingId;
      }

      id = R.id.tvPaymentMessage;
      TextView tvPaymentMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMessage == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new DialogBookApplicationBinding((ScrollView) rootView, btnBankTransfer, btnPayNow,
          btnPayPal, etOtherService, etPayerName, spinnerService, tvPaymentMessage);
    }
    // Converts the numeric id into its readable resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
