/*
 * Binds the dialog_scan_to_web layout: an ImageView and two TextViews under a LinearLayout root.
 * inflate builds the tree and hands it to bind. bind finds each child in order and throws on the
 * first absent one, so every binding it returns holds all three views.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;

public final class DialogScanToWebBinding implements ViewBinding {
  /**
   * Typed as LinearLayout. The cast in bind throws ClassCastException if the inflated root is any
   * other type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgQrCode;

  @NonNull
  public final TextView tvExpiry;

  @NonNull
  public final TextView tvScanUrl;

  private DialogScanToWebBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgQrCode,
      @NonNull TextView tvExpiry, @NonNull TextView tvScanUrl) {
    this.rootView = rootView;
    this.imgQrCode = imgQrCode;
    this.tvExpiry = tvExpiry;
    this.tvScanUrl = tvScanUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanToWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanToWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root is added to parent only by the addView below. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_scan_to_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanToWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order is imgQrCode, tvExpiry, tvScanUrl. With tvExpiry and tvScanUrl both missing, the block
    // exits at tvExpiry, and tvScanUrl is never searched for.
    missingId: {
      id = R.id.imgQrCode;
      ImageView imgQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrCode == null) {
        break missingId;
      }

      id = R.id.tvExpiry;
      TextView tvExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiry == null) {
        break missingId;
      }

      id = R.id.tvScanUrl;
      TextView tvScanUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvScanUrl == null) {
        break missingId;
      }

      return new DialogScanToWebBinding((LinearLayout) rootView, imgQrCode, tvExpiry, tvScanUrl);
    }
    // id holds the id of the lookup that just failed, and getResourceName turns it into a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
