/*
 * Binds a comparison card: a MaterialCardView root holding a requirements RecyclerView and six
 * TextViews for program, institution, cutoff, score, match percentage and qualification status.
 * inflate builds it from R.layout.item_comparison_card, and bind resolves it. programCard is the
 * root itself, so the card can be reached through either programCard or getRoot.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemComparisonCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView; it is the root cast rather than a looked-up child, so it can never be
   * reported missing.
   */
  @NonNull
  public final MaterialCardView programCard;

  /**
   * bind only locates this nested list; nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerRequirements;

  @NonNull
  public final TextView tvCompCutoff;

  @NonNull
  public final TextView tvCompInstitution;

  @NonNull
  public final TextView tvCompMatchPercentage;

  @NonNull
  public final TextView tvCompProgramName;

  @NonNull
  public final TextView tvCompQualificationStatus;

  @NonNull
  public final TextView tvCompYourScore;

  private ItemComparisonCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView programCard, @NonNull RecyclerView recyclerRequirements,
      @NonNull TextView tvCompCutoff, @NonNull TextView tvCompInstitution,
      @NonNull TextView tvCompMatchPercentage, @NonNull TextView tvCompProgramName,
      @NonNull TextView tvCompQualificationStatus, @NonNull TextView tvCompYourScore) {
    this.rootView = rootView;
    this.programCard = programCard;
    this.recyclerRequirements = recyclerRequirements;
    this.tvCompCutoff = tvCompCutoff;
    this.tvCompInstitution = tvCompInstitution;
    this.tvCompMatchPercentage = tvCompMatchPercentage;
    this.tvCompProgramName = tvCompProgramName;
    this.tvCompQualificationStatus = tvCompQualificationStatus;
    this.tvCompYourScore = tvCompYourScore;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComparisonCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComparisonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the card takes its layout params from parent while the returned root
    // stays the card; the addView below attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_comparison_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComparisonCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // The cast runs before any lookup and without touching id, so a root that is not a
      // MaterialCardView fails at once with ClassCastException. id is first set at the recycler
      // lookup, which keeps it assigned at every break.
      MaterialCardView programCard = (MaterialCardView) rootView;

      // The six text lookups follow in declared order. For example, if tvCompInstitution is
      // missing, id holds R.id.tvCompInstitution after recyclerRequirements and tvCompCutoff were
      // found, and the rest are skipped.
      id = R.id.recyclerRequirements;
      RecyclerView recyclerRequirements = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRequirements == null) {
        break missingId;
      }

      id = R.id.tvCompCutoff;
      TextView tvCompCutoff = ViewBindings.findChildViewById(rootView, id);
      if (tvCompCutoff == null) {
        break missingId;
      }

      id = R.id.tvCompInstitution;
      TextView tvCompInstitution = ViewBindings.findChildViewById(rootView, id);
      if (tvCompInstitution == null) {
        break missingId;
      }

      id = R.id.tvCompMatchPercentage;
      TextView tvCompMatchPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvCompMatchPercentage == null) {
        break missingId;
      }

      id = R.id.tvCompProgramName;
      TextView tvCompProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompProgramName == null) {
        break missingId;
      }

      id = R.id.tvCompQualificationStatus;
      TextView tvCompQualificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCompQualificationStatus == null) {
        break missingId;
      }

      id = R.id.tvCompYourScore;
      TextView tvCompYourScore = ViewBindings.findChildViewById(rootView, id);
      if (tvCompYourScore == null) {
        break missingId;
      }

      return new ItemComparisonCardBinding((MaterialCardView) rootView, programCard,
          recyclerRequirements, tvCompCutoff, tvCompInstitution, tvCompMatchPercentage,
          tvCompProgramName, tvCompQualificationStatus, tvCompYourScore);
    }
    // Reached only through a break, so id is always one of the seven child ids, never the root's;
    // the message ends with that id's package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
