/*
 * Holds typed references to the card root and the five text views of one payment-history row, so
 * callers can fill the row without looking up ids again. Either inflate overload builds the tree
 * from the item_payment_history layout and passes it to bind. bind looks up every child and throws
 * if any is absent, so a returned instance always has all fields set. bind can also wrap a tree
 * that was inflated elsewhere, such as a recycled row.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemPaymentHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvPaymentAmount;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvPaymentService;

  @NonNull
  public final TextView tvPaymentStatus;

  @NonNull
  public final TextView tvPaymentTimestamp;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemPaymentHistoryBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvPaymentAmount, @NonNull TextView tvPaymentMethod,
      @NonNull TextView tvPaymentService, @NonNull TextView tvPaymentStatus,
      @NonNull TextView tvPaymentTimestamp) {
    this.rootView = rootView;
    this.tvPaymentAmount = tvPaymentAmount;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPaymentService = tvPaymentService;
    this.tvPaymentStatus = tvPaymentStatus;
    this.tvPaymentTimestamp = tvPaymentTimestamp;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent layout parameters to apply to the root view.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, or the addView call
   * below fails.
   */
  @NonNull
  public static ItemPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use the parent only to size the root; attaching is left to
    // the explicit addView so the same root goes on to bind either way.
    View root = inflater.inflate(R.layout.item_payment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path, with id holding
    // the first missing view.
    missingId: {
      id = R.id.tvPaymentAmount;
      TextView tvPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAmount == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvPaymentService;
      TextView tvPaymentService = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentService == null) {
        break missingId;
      }

      id = R.id.tvPaymentStatus;
      TextView tvPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStatus == null) {
        break missingId;
      }

      id = R.id.tvPaymentTimestamp;
      TextView tvPaymentTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTimestamp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound tree's root is not a MaterialCardView; it
      // runs only after all five children were found.
      return new ItemPaymentHistoryBinding((MaterialCardView) rootView, tvPaymentAmount,
          tvPaymentMethod, tvPaymentService, tvPaymentStatus, tvPaymentTimestamp);
    }
    // Lookups run in field order, so if both tvPaymentMethod and tvPaymentStatus are missing, the
    // message names only tvPaymentMethod, in the form package:id/tvPaymentMethod.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
