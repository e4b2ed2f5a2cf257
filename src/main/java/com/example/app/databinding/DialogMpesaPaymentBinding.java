/*
 * Gives typed access to the views of the dialog_mpesa_payment layout. inflate builds the view tree
 * and passes it to bind. bind looks up two MaterialButtons and a TextView under a ScrollView root
 * and stops at the first one it cannot find. Instances are created only by bind through the
 * private constructor, so each field is set once and is never null.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.button.MaterialButton;

public final class DialogMpesaPaymentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as ScrollView so getRoot can return it without a cast. bind
   * must therefore receive a ScrollView, or its cast throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnCallSupport;

  @NonNull
  public final MaterialButton btnCopyTillNumber;

  @NonNull
  public final TextView tvInstructions;

  private DialogMpesaPaymentBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnCallSupport, @NonNull MaterialButton btnCopyTillNumber,
      @NonNull TextView tvInstructions) {
    this.rootView = rootView;
    this.btnCallSupport = btnCallSupport;
    this.btnCopyTillNumber = btnCopyTillNumber;
    this.tvInstructions = tvInstructions;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMpesaPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMpesaPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout parameters without adding the
    // view. Attaching is done separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_mpesa_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMpesaPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnCallSupport;
      MaterialButton btnCallSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnCallSupport == null) {
        break missingId;
      }

      id = R.id.btnCopyTillNumber;
      MaterialButton btnCopyTillNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyTillNumber == null) {
        break missingId;
      }

      id = R.id.tvInstructions;
      TextView tvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructions == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The order of the checks above decides which
      // id is reported when several are missing: if both buttons are absent, the message names
      // btnCallSupport.
      return new DialogMpesaPaymentBinding((ScrollView) rootView, btnCallSupport,
          btnCopyTillNumber, tvInstructions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
