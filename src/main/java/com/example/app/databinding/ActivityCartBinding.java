/*
 * Binds the activity_cart layout: a CoordinatorLayout root with a toolbar, a RecyclerView for
 * items, a summary card, two subtotal TextViews and a checkout button, all required. inflate
 * builds the tree and passes it to bind, which looks up the six ids in turn and returns a binding
 * only when every one is present. Otherwise bind throws a NullPointerException that names the
 * first missing id.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityCartBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnProceedToCheckout;

  @NonNull
  public final RecyclerView rvCartItems;

  @NonNull
  public final MaterialCardView summaryCard;

  @NonNull
  public final MaterialToolbar toolbarCart;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvSubtotalLabel;

  /**
   * Private; only bind creates instances, after all six views are found.
   */
  private ActivityCartBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnProceedToCheckout, @NonNull RecyclerView rvCartItems,
      @NonNull MaterialCardView summaryCard, @NonNull MaterialToolbar toolbarCart,
      @NonNull TextView tvSubtotal, @NonNull TextView tvSubtotalLabel) {
    this.rootView = rootView;
    this.btnProceedToCheckout = btnProceedToCheckout;
    this.rvCartItems = rvCartItems;
    this.summaryCard = summaryCard;
    this.toolbarCart = toolbarCart;
    this.tvSubtotal = tvSubtotal;
    this.tvSubtotalLabel = tvSubtotalLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root instead of parent, while parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_cart, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCartBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below on the first missing view.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it naming the view that
    // failed.
    missingId: {
      // Lookups run from btnProceedToCheckout to tvSubtotalLabel; if both rvCartItems and
      // tvSubtotal are absent, the error names rvCartItems, the second check.
      id = R.id.btnProceedToCheckout;
      MaterialButton btnProceedToCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnProceedToCheckout == null) {
        break missingId;
      }

      id = R.id.rvCartItems;
      RecyclerView rvCartItems = ViewBindings.findChildViewById(rootView, id);
      if (rvCartItems == null) {
        break missingId;
      }

      id = R.id.summaryCard;
      MaterialCardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = R.id.toolbarCart;
      MaterialToolbar toolbarCart = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCart == null) {
        break missingId;
      }

      id = R.id.tvSubtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      // The label TextView is required like the value TextView, so a layout without it fails here
      // even if every other view exists.
      id = R.id.tvSubtotalLabel;
      TextView tvSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotalLabel == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; the cast throws ClassCastException if the root is
      // not a CoordinatorLayout.
      return new ActivityCartBinding((CoordinatorLayout) rootView, btnProceedToCheckout, rvCartItems,
          summaryCard, toolbarCart, tvSubtotal, tvSubtotalLabel);
    }
    // Maps the failed id to its resource name for the message; getResourceName throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
