/*
 * Gives typed access to the views of the activity_program_detail layout. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up eight child views by id, casts the root
 * to CoordinatorLayout and hands everything to the private constructor. If any id is absent, no
 * binding is created and a NullPointerException naming that id is thrown instead. So a binding
 * only exists with every field filled in.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the views
 * it was built from even if the tree later changes.
 */
public final class ActivityProgramDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recyclerRequirements;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCutoff2023;

  @NonNull
  public final TextView tvCutoff2024;

  @NonNull
  public final TextView tvInstitutionName;

  @NonNull
  public final TextView tvProgramName;

  @NonNull
  public final TextView tvQualificationBadge;

  @NonNull
  public final TextView tvUserPoints;

  /**
   * Private so that bind is the only caller; it stores the references without checking them
   * because bind has already rejected nulls.
   */
  private ActivityProgramDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView recyclerRequirements, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvCutoff2023, @NonNull TextView tvCutoff2024,
      @NonNull TextView tvInstitutionName, @NonNull TextView tvProgramName,
      @NonNull TextView tvQualificationBadge, @NonNull TextView tvUserPoints) {
    this.rootView = rootView;
    this.recyclerRequirements = recyclerRequirements;
    this.toolbar = toolbar;
    this.tvCutoff2023 = tvCutoff2023;
    this.tvCutoff2024 = tvCutoff2024;
    this.tvInstitutionName = tvInstitutionName;
    this.tvProgramName = tvProgramName;
    this.tvQualificationBadge = tvQualificationBadge;
    this.tvUserPoints = tvUserPoints;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgramDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the layout root gets no LayoutParams from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies layout params; attaching is
    // done by addView below, which keeps root as the layout root rather than the parent that
    // inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_program_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgramDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookups run in a fixed order and the first miss ends them, so if both toolbar and
    // tvUserPoints were absent only toolbar would be reported.
    missingId: {
      id = R.id.recyclerRequirements;
      RecyclerView recyclerRequirements = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRequirements == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCutoff2023;
      TextView tvCutoff2023 = ViewBindings.findChildViewById(rootView, id);
      if (tvCutoff2023 == null) {
        break missingId;
      }

      id = R.id.tvCutoff2024;
      TextView tvCutoff2024 = ViewBindings.findChildViewById(rootView, id);
      if (tvCutoff2024 == null) {
        break missingId;
      }

      id = R.id.tvInstitutionName;
      TextView tvInstitutionName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstitutionName == null) {
        break missingId;
      }

      id = R.id.tvProgramName;
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }

      id = R.id.tvQualificationBadge;
      TextView tvQualificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvQualificationBadge == null) {
        break missingId;
      }

      id = R.id.tvUserPoints;
      TextView tvUserPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPoints == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other view type raises
      // ClassCastException here.
      return new ActivityProgramDetailBinding((CoordinatorLayout) rootView, recyclerRequirements,
          toolbar, tvCutoff2023, tvCutoff2024, tvInstitutionName, tvProgramName,
          tvQualificationBadge, tvUserPoints);
    }
    // getResourceName returns the full package:type/entry name of the id, so the message names the
    // exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
