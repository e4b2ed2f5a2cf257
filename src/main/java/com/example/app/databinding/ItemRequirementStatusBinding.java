/*
 * Gives typed access to one requirement-status row, whose root is a LinearLayout holding three
 * text views. The two inflate overloads create the tree from the item_requirement_status layout
 * and call bind. bind finds each text view by id, and either returns a fully set instance or
 * throws with the name of the first absent id. getRoot returns the LinearLayout itself, for adding
 * to a list or container.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;

public final class ItemRequirementStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRequirementDescription;

  @NonNull
  public final TextView tvStatusIcon;

  @NonNull
  public final TextView tvUserGrade;

  /**
   * Only bind calls this, after confirming that each of the three views exists.
   */
  private ItemRequirementStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRequirementDescription, @NonNull TextView tvStatusIcon,
      @NonNull TextView tvUserGrade) {
    this.rootView = rootView;
    this.tvRequirementDescription = tvRequirementDescription;
    this.tvStatusIcon = tvStatusIcon;
    this.tvUserGrade = tvUserGrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequirementStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps no layout parameters from any container.
    return inflate(inflater, null, false);
  }

  /**
   * Callers that pass true for attachToParent must also pass a non-null parent, since addView is
   * invoked on it.
   */
  @NonNull
  public static ItemRequirementStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the explicit addView below rather than by the inflater, so the same
    // root is always passed on to bind.
    View root = inflater.inflate(R.layout.item_requirement_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequirementStatusBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The description is checked first; if it and tvUserGrade are both missing, only the
      // description's id is reported.
      id = R.id.tvRequirementDescription;
      TextView tvRequirementDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirementDescription == null) {
        break missingId;
      }

      id = R.id.tvStatusIcon;
      TextView tvStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusIcon == null) {
        break missingId;
      }

      id = R.id.tvUserGrade;
      TextView tvUserGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUserGrade == null) {
        break missingId;
      }

      // If the layout's root is not a LinearLayout, this cast throws ClassCastException even
      // though all three children were found.
      return new ItemRequirementStatusBinding((LinearLayout) rootView, tvRequirementDescription,
          tvStatusIcon, tvUserGrade);
    }
    // The id still holds the failed lookup, and getResourceName turns it into a readable
    // package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
