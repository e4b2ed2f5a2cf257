/*
 * Binds one cart entry's layout, a MaterialCardView holding a remove button, an image and name and
 * price texts, to typed fields. The inflate overloads build the tree and hand it to bind, which
 * finds the four child views in order and throws, naming the first one absent.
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

/**
 * Only bind creates instances, after every lookup succeeded, so all public fields are non-null.
 */
public final class CartItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnRemoveItem;

  @NonNull
  public final ImageView ivCartItemImage;

  @NonNull
  public final TextView tvCartItemName;

  @NonNull
  public final TextView tvCartItemPrice;

  private CartItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnRemoveItem, @NonNull ImageView ivCartItemImage,
      @NonNull TextView tvCartItemName, @NonNull TextView tvCartItemPrice) {
    this.rootView = rootView;
    this.btnRemoveItem = btnRemoveItem;
    this.ivCartItemImage = ivCartItemImage;
    this.tvCartItemName = tvCartItemName;
    this.tvCartItemPrice = tvCartItemPrice;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the card itself, which is the view a container should add or reuse.
    return rootView;
  }

  @NonNull
  public static CartItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the card's own layout attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Pass the target container with attachToParent false when the container adds children itself,
    // as a RecyclerView does; the card then gets layout parameters for that container without
    // being added here.
    View root = inflater.inflate(R.layout.cart_item, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartItemBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // Lookups run in listed order and the first null breaks out with id naming it; a card missing
    // only tvCartItemPrice reports R.id.tvCartItemPrice.
    missingId: {
      id = R.id.btnRemoveItem;
      MaterialButton btnRemoveItem = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveItem == null) {
        break missingId;
      }

      id = R.id.ivCartItemImage;
      ImageView ivCartItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCartItemImage == null) {
        break missingId;
      }

      id = R.id.tvCartItemName;
      TextView tvCartItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvCartItemName == null) {
        break missingId;
      }

      id = R.id.tvCartItemPrice;
      TextView tvCartItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCartItemPrice == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView, otherwise ClassCastException.
      return new CartItemBinding((MaterialCardView) rootView, btnRemoveItem, ivCartItemImage,
          tvCartItemName, tvCartItemPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
