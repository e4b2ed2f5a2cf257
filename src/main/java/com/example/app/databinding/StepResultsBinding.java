/*
 * Wraps the inflated results layout and exposes typed handles for its five buttons, search field,
 * result list and four summary text views under a LinearLayout root. inflate creates the view tree
 * and hands it to bind. bind resolves each child by id in declaration order and stops at the first
 * one that is absent; only when all are found does the private constructor store them. The root
 * view is held twice, as the value getRoot returns and as the stepResults field.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Instances come only from bind, directly or through inflate, so every public field is non-null
 * once a binding exists.
 */
public final class StepResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnEditGrades;

  @NonNull
  public final MaterialButton btnExportPdf;

  @NonNull
  public final MaterialButton btnFilters;

  @NonNull
  public final MaterialButton btnSort;

  @NonNull
  public final MaterialButton btnViewComparison;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final RecyclerView recyclerResults;

  @NonNull
  public final LinearLayout stepResults;

  @NonNull
  public final TextView tvClusterPoints;

  @NonNull
  public final TextView tvCompRequirement;

  @NonNull
  public final TextView tvMatchCount;

  @NonNull
  public final TextView tvOverallGrade;

  /**
   * Assigns each view as given without checking it; bind is the only caller and has verified every
   * argument before calling.
   */
  private StepResultsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnEditGrades,
      @NonNull MaterialButton btnExportPdf, @NonNull MaterialButton btnFilters,
      @NonNull MaterialButton btnSort, @NonNull MaterialButton btnViewComparison,
      @NonNull TextInputEditText etSearch, @NonNull RecyclerView recyclerResults,
      @NonNull LinearLayout stepResults, @NonNull TextView tvClusterPoints,
      @NonNull TextView tvCompRequirement, @NonNull TextView tvMatchCount,
      @NonNull TextView tvOverallGrade) {
    this.rootView = rootView;
    this.btnEditGrades = btnEditGrades;
    this.btnExportPdf = btnExportPdf;
    this.btnFilters = btnFilters;
    this.btnSort = btnSort;
    this.btnViewComparison = btnViewComparison;
    this.etSearch = etSearch;
    this.recyclerResults = recyclerResults;
    this.stepResults = stepResults;
    this.tvClusterPoints = tvClusterPoints;
    this.tvCompRequirement = tvCompRequirement;
    this.tvMatchCount = tvMatchCount;
    this.tvOverallGrade = tvOverallGrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no container supplies layout params, and the root is not added to any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the inflated layout itself rather than
    // the parent. Attaching, when asked for, happens through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.step_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id. If rootView is not a LinearLayout and
   * the first seven lookups succeed, the cast below throws ClassCastException before the four text
   * views are checked.
   */
  @NonNull
  public static StepResultsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btnEditGrades;
      MaterialButton btnEditGrades = ViewBindings.findChildViewById(rootView, id);
      if (btnEditGrades == null) {
        break missingId;
      }

      id = R.id.btnExportPdf;
      MaterialButton btnExportPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnExportPdf == null) {
        break missingId;
      }

      id = R.id.btnFilters;
      MaterialButton btnFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnFilters == null) {
        break missingId;
      }

      id = R.id.btnSort;
      MaterialButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnViewComparison;
      MaterialButton btnViewComparison = ViewBindings.findChildViewById(rootView, id);
      if (btnViewComparison == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.recyclerResults;
      RecyclerView recyclerResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerResults == null) {
        break missingId;
      }

      // The root itself is used as stepResults rather than looked up among its children, so no id
      // check is made for it.
      LinearLayout stepResults = (LinearLayout) rootView;

      id = R.id.tvClusterPoints;
      TextView tvClusterPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvClusterPoints == null) {
        break missingId;
      }

      id = R.id.tvCompRequirement;
      TextView tvCompRequirement = ViewBindings.findChildViewById(rootView, id);
      if (tvCompRequirement == null) {
        break missingId;
      }

      id = R.id.tvMatchCount;
      TextView tvMatchCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchCount == null) {
        break missingId;
      }

      id = R.id.tvOverallGrade;
      TextView tvOverallGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvOverallGrade == null) {
        break missingId;
      }

      // rootView is passed both as the root and as stepResults, so getRoot() and stepResults refer
      // to the same view.
      return new StepResultsBinding((LinearLayout) rootView, btnEditGrades, btnExportPdf,
          btnFilters, btnSort, btnViewComparison, etSearch, recyclerResults, stepResults,
          tvClusterPoints, tvCompRequirement, tvMatchCount, tvOverallGrade);
    }
    // id still holds the lookup that failed. For example, if etSearch is missing, the message
    // names the etSearch resource, and the five buttons already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
