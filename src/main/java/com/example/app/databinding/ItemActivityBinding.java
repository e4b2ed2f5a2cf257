/*
 * Gives typed access to the four views of an activity row: an icon, plus title, description and
 * timestamp texts under a LinearLayout root. inflate builds the tree from R.layout.item_activity
 * and passes it to bind. bind either finds all four children by id or throws naming the first
 * absent one.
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

public final class ItemActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActivityIcon;

  @NonNull
  public final TextView tvActivityDescription;

  @NonNull
  public final TextView tvActivityTimestamp;

  @NonNull
  public final TextView tvActivityTitle;

  private ItemActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivActivityIcon,
      @NonNull TextView tvActivityDescription, @NonNull TextView tvActivityTimestamp,
      @NonNull TextView tvActivityTitle) {
    this.rootView = rootView;
    this.ivActivityIcon = ivActivityIcon;
    this.tvActivityDescription = tvActivityDescription;
    this.tvActivityTimestamp = tvActivityTimestamp;
    this.tvActivityTitle = tvActivityTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView below so inflate returns the row itself; a null parent
    // with attachToParent true fails on that addView.
    View root = inflater.inflate(R.layout.item_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // The order is icon, description, timestamp, title. If only tvActivityTimestamp is absent, the
    // first two lookups succeed, id is left at R.id.tvActivityTimestamp, and the title is never
    // searched.
    missingId: {
      id = R.id.ivActivityIcon;
      ImageView ivActivityIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityIcon == null) {
        break missingId;
      }

      id = R.id.tvActivityDescription;
      TextView tvActivityDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityDescription == null) {
        break missingId;
      }

      id = R.id.tvActivityTimestamp;
      TextView tvActivityTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTimestamp == null) {
        break missingId;
      }

      id = R.id.tvActivityTitle;
      TextView tvActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTitle == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed, so a wrong-typed root that also
      // lacks a child reports the missing child, not a ClassCastException.
      return new ItemActivityBinding((LinearLayout) rootView, ivActivityIcon,
          tvActivityDescription, tvActivityTimestamp, tvActivityTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
