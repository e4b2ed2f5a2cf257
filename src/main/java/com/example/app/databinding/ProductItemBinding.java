/*
 * Binds a product list card under a MaterialCardView root: one button, an image, and name and
 * price labels. inflate builds it from the product_item layout, and bind turns the root into a
 * populated instance. bind checks all four children in a fixed order and throws on the first
 * missing id. Unlike the grid variant, it has no category label and uses a plain Button rather
 * than a MaterialButton.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.card.MaterialCardView;

public final class ProductItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button btnViewDetailsPlaceholder;

  @NonNull
  public final ImageView ivItemImage;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemPrice;

  /**
   * Only reachable from bind, which supplies four found views and the cast root.
   */
  private ProductItemBinding(@NonNull MaterialCardView rootView,
      @NonNull Button btnViewDetailsPlaceholder, @NonNull ImageView ivItemImage,
      @NonNull TextView tvItemName, @NonNull TextView tvItemPrice) {
    this.rootView = rootView;
    this.btnViewDetailsPlaceholder = btnViewDetailsPlaceholder;
    this.ivItemImage = ivItemImage;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent fails at addView, so both must be supplied
   * together.
   */
  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the single addView below decide whether the row joins the
    // parent.
    View root = inflater.inflate(R.layout.product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // Reaching the statement after this block means one of the four lookups broke out, with id
    // holding its resource.
    missingId: {
      // The button is the first lookup, so it is the one reported when several children, including
      // it, are missing.
      id = R.id.btnViewDetailsPlaceholder;
      Button btnViewDetailsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (btnViewDetailsPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivItemImage;
      ImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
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

      // ClassCastException results here if the root is not a MaterialCardView, even though all
      // four children were found.
      return new ProductItemBinding((MaterialCardView) rootView, btnViewDetailsPlaceholder,
          ivItemImage, tvItemName, tvItemPrice);
    }
    // Turns the failed id into its package:id/name form; for example, a card without its price
    // label is reported as id/tvItemPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
