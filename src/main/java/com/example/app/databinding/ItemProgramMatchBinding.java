/*
 * Binds the program-match card: a compare button, an inner LinearLayout, and seven text views,
 * plus a public alias for the root card. inflate builds the tree from the item_program_match
 * layout and passes it to bind. bind checks each child by id and throws on the first one missing.
 * cardView is not looked up by id; it is the root itself, so cardView and getRoot return the same
 * object, and changes through either affect one view.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemProgramMatchBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCompare;

  /**
   * Same object as rootView, so styling it changes the whole item's root card.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout programCard;

  @NonNull
  public final TextView tvCompRequirement;

  @NonNull
  public final TextView tvCutoff2022;

  @NonNull
  public final TextView tvCutoff2023;

  @NonNull
  public final TextView tvInstitution;

  @NonNull
  public final TextView tvMatchBadge;

  @NonNull
  public final TextView tvMatchPercentage;

  @NonNull
  public final TextView tvProgramName;

  /**
   * Private; bind supplies all eleven non-null references after its checks pass.
   */
  private ItemProgramMatchBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnCompare, @NonNull MaterialCardView cardView,
      @NonNull LinearLayout programCard, @NonNull TextView tvCompRequirement,
      @NonNull TextView tvCutoff2022, @NonNull TextView tvCutoff2023,
      @NonNull TextView tvInstitution, @NonNull TextView tvMatchBadge,
      @NonNull TextView tvMatchPercentage, @NonNull TextView tvProgramName) {
    this.rootView = rootView;
    this.btnCompare = btnCompare;
    this.cardView = cardView;
    this.programCard = programCard;
    this.tvCompRequirement = tvCompRequirement;
    this.tvCutoff2022 = tvCutoff2022;
    this.tvCutoff2023 = tvCutoff2023;
    this.tvInstitution = tvInstitution;
    this.tvMatchBadge = tvMatchBadge;
    this.tvMatchPercentage = tvMatchPercentage;
    this.tvProgramName = tvProgramName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root receives no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on null.
   */
  @NonNull
  public static ItemProgramMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout parameters while deferring
    // attachment to the explicit addView.
    View root = inflater.inflate(R.layout.item_program_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramMatchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // Control reaches the throw below only through a break, and each break comes right after id is
    // set to the lookup that failed.
    missingId: {
      id = R.id.btnCompare;
      MaterialButton btnCompare = ViewBindings.findChildViewById(rootView, id);
      if (btnCompare == null) {
        break missingId;
      }

      // Unlike the other fields, this one comes from casting the root rather than from a lookup. A
      // tree that has btnCompare but whose root is not a MaterialCardView fails here with
      // ClassCastException before any later lookup runs.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // Starting here, every lookup is by id. A missing programCard is reported ahead of any
      // missing text views.
      id = R.id.programCard;
      LinearLayout programCard = ViewBindings.findChildViewById(rootView, id);
      if (programCard == null) {
        break missingId;
      }

      id = R.id.tvCompRequirement;
      TextView tvCompRequirement = ViewBindings.findChildViewById(rootView, id);
      if (tvCompRequirement == null) {
        break missingId;
      }

      id = R.id.tvCutoff2022;
      TextView tvCutoff2022 = ViewBindings.findChildViewById(rootView, id);
      if (tvCutoff2022 == null) {
        break missingId;
      }

      id = R.id.tvCutoff2023;
      TextView tvCutoff2023 = ViewBindings.findChildViewById(rootView, id);
      if (tvCutoff2023 == null) {
        break missingId;
      }

      id = R.id.tvInstitution;
      TextView tvInstitution = ViewBindings.findChildViewById(rootView, id);
      if (tvInstitution == null) {
        break missingId;
      }

      id = R.id.tvMatchBadge;
      TextView tvMatchBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchBadge == null) {
        break missingId;
      }

      id = R.id.tvMatchPercentage;
      TextView tvMatchPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchPercentage == null) {
        break missingId;
      }

      id = R.id.tvProgramName;
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field; by now the cast at the
      // cardView step has already succeeded, so this one cannot fail.
      return new ItemProgramMatchBinding((MaterialCardView) rootView, btnCompare, cardView,
          programCard, tvCompRequirement, tvCutoff2022, tvCutoff2023, tvInstitution, tvMatchBadge,
          tvMatchPercentage, tvProgramName);
    }
    // For example, a tree missing only tvMatchBadge produces a message ending in id/tvMatchBadge,
    // because every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
