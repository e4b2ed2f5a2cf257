/*
 * Binds a product card for grid display: a quick-view button, an image, and category, name and
 * price labels under a MaterialCardView root. The inflate overloads create it from the
 * product_grid_item layout and then call bind. bind fills every field or throws naming the first
 * missing id, so callers never receive a partial instance. Each field refers into the tree that
 * getRoot returns.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ProductGridItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnQuickView;

  @NonNull
  public final ImageView ivItemImage;

  @NonNull
  public final TextView tvItemCategory;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemPrice;

  /**
   * Private; bind is the only path that creates instances, and it passes only views it has found.
   */
  private ProductGridItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnQuickView, @NonNull ImageView ivItemImage,
      @NonNull TextView tvItemCategory, @NonNull TextView tvItemName,
      @NonNull TextView tvItemPrice) {
    this.rootView = rootView;
    this.btnQuickView = btnQuickView;
    this.ivItemImage = ivItemImage;
    this.tvItemCategory = tvItemCategory;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it
   * unconditionally in that case.
   */
  @NonNull
  public static ProductGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout parameters; attaching is done by hand
    // below so that bind sees the root either way.
    View root = inflater.inflate(R.layout.product_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGridItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // A break out of this block means a lookup returned null; the id set just before it identifies
    // which one.
    missingId: {
      // The button is checked first, so a card lacking both it and the image reports btnQuickView.
      id = R.id.btnQuickView;
      MaterialButton btnQuickView = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickView == null) {
        break missingId;
      }

      id = R.id.ivItemImage;
      ImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.tvItemCategory;
      TextView tvItemCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCategory == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvItemPrice;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView makes this cast throw ClassCastException, after all
      // five lookups have passed.
      return new ProductGridItemBinding((MaterialCardView) rootView, btnQuickView, ivItemImage,
          tvItemCategory, tvItemName, tvItemPrice);
    }
    // getResourceName expands the id into package:id/name, so the message reads, for instance,
    // Missing required view with ID: package:id/tvItemPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
