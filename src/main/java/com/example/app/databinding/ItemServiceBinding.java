/*
 * Binds a service tile whose root is an androidx CardView holding an icon and a name label.
 * inflate builds the tree from the item_service layout and passes it to bind. cardView is the root
 * itself, not a separate child, so it and getRoot refer to the same object. Only serviceIcon and
 * serviceName are found by id, and bind throws if either is missing.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;

public final class ItemServiceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Alias of rootView; the same CardView instance is stored in both fields.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView serviceIcon;

  @NonNull
  public final TextView serviceName;

  private ItemServiceBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView serviceIcon, @NonNull TextView serviceName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.serviceIcon = serviceIcon;
    this.serviceName = serviceName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no container layout parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout parameters here; attachment is left to the
    // explicit addView.
    View root = inflater.inflate(R.layout.item_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException and
      // never reaches the missing-id message.
      CardView cardView = (CardView) rootView;

      id = R.id.serviceIcon;
      ImageView serviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceIcon == null) {
        break missingId;
      }

      id = R.id.serviceName;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      return new ItemServiceBinding((CardView) rootView, cardView, serviceIcon, serviceName);
    }
    // Only serviceIcon or serviceName can be named here, since cardView involves no lookup by id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
