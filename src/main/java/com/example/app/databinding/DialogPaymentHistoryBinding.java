/*
 * Binds the dialog_payment_history layout: a LinearLayout root holding one RecyclerView. inflate
 * builds the tree, and bind checks for the list before constructing the binding.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;

public final class DialogPaymentHistoryBinding implements ViewBinding {
  /**
   * getRoot returns this field as a LinearLayout, relying on the cast done in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewPaymentHistory;

  private DialogPaymentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewPaymentHistory) {
    this.rootView = rootView;
    this.recyclerViewPaymentHistory = recyclerViewPaymentHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so adding the view to parent happens only once, in the addView
    // call below.
    View root = inflater.inflate(R.layout.dialog_payment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentHistoryBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block. A failed lookup goes straight to the
    // exception, whose message carries the resource name of recyclerViewPaymentHistory.
    int id = R.id.recyclerViewPaymentHistory;
    RecyclerView recyclerViewPaymentHistory = ViewBindings.findChildViewById(rootView, id);
    if (recyclerViewPaymentHistory == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout, even when the
    // RecyclerView was found.
    return new DialogPaymentHistoryBinding((LinearLayout) rootView, recyclerViewPaymentHistory);
  }
}
