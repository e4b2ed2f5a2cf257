/*
 * Wraps one premium-service card in typed references: the action button, two image views, a nested
 * card used as a status badge, and three text views. inflate creates the tree from the
 * item_premium_service_card layout and delegates to bind. bind resolves each child by id in a
 * fixed order and either returns a fully populated instance or throws naming the first absent id.
 * Fields never change after construction, and all of them belong to the tree that getRoot exposes.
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

public final class ItemPremiumServiceCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnServiceAction;

  @NonNull
  public final ImageView ivServiceIcon;

  @NonNull
  public final ImageView premiumBadge;

  /**
   * A MaterialCardView nested inside the root card, so it is a different object from the one
   * getRoot returns.
   */
  @NonNull
  public final MaterialCardView statusBadge;

  @NonNull
  public final TextView tvServiceDescription;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Reached only through bind, which guarantees that each of the eight arguments is non-null.
   */
  private ItemPremiumServiceCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnServiceAction, @NonNull ImageView ivServiceIcon,
      @NonNull ImageView premiumBadge, @NonNull MaterialCardView statusBadge,
      @NonNull TextView tvServiceDescription, @NonNull TextView tvServiceName,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnServiceAction = btnServiceAction;
    this.ivServiceIcon = ivServiceIcon;
    this.premiumBadge = premiumBadge;
    this.statusBadge = statusBadge;
    this.tvServiceDescription = tvServiceDescription;
    this.tvServiceName = tvServiceName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumServiceCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for callers with no parent; the root then gets no layout parameters
    // from one.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ItemPremiumServiceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching happens separately
    // so that bind sees the root either way.
    View root = inflater.inflate(R.layout.item_premium_service_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumServiceCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // A break from anywhere inside skips the constructor and falls through to the exception, with
    // id set to the lookup that failed.
    missingId: {
      // The button is looked up first, so a tree missing both it and the badges reports
      // btnServiceAction.
      id = R.id.btnServiceAction;
      MaterialButton btnServiceAction = ViewBindings.findChildViewById(rootView, id);
      if (btnServiceAction == null) {
        break missingId;
      }

      id = R.id.ivServiceIcon;
      ImageView ivServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceIcon == null) {
        break missingId;
      }

      id = R.id.premiumBadge;
      // Looked up by its own id, separately from ivServiceIcon; the two image views are distinct
      // children.
      ImageView premiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (premiumBadge == null) {
        break missingId;
      }

      id = R.id.statusBadge;
      MaterialCardView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.tvServiceDescription;
      TextView tvServiceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDescription == null) {
        break missingId;
      }

      id = R.id.tvServiceName;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Casting the root to MaterialCardView fails with ClassCastException if the layout's root is
      // another type, even when every child was found.
      return new ItemPremiumServiceCardBinding((MaterialCardView) rootView, btnServiceAction,
          ivServiceIcon, premiumBadge, statusBadge, tvServiceDescription, tvServiceName, tvStatus);
    }
    // The resource name has the form package:id/entry, so the message names the layout id that
    // could not be found, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
