/*
 * Binds the activity_comparison layout: a CoordinatorLayout root with a LinearLayout container, a
 * toolbar and a points-summary TextView, all required. inflate builds the tree and passes it to
 * bind, which returns an instance only after all three lookups succeed. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityComparisonBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout comparisonContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvUserPointsSummary;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private ActivityComparisonBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout comparisonContainer, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvUserPointsSummary) {
    this.rootView = rootView;
    this.comparisonContainer = comparisonContainer;
    this.toolbar = toolbar;
    this.tvUserPointsSummary = tvUserPointsSummary;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComparisonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComparisonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root itself; attaching happens below, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_comparison, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComparisonBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below on the first missing view.
    int id;
    // id tracks the lookup in progress, so after a break the message names the failed view; if
    // both toolbar and tvUserPointsSummary are missing, toolbar is reported.
    missingId: {
      id = R.id.comparisonContainer;
      LinearLayout comparisonContainer = ViewBindings.findChildViewById(rootView, id);
      if (comparisonContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvUserPointsSummary;
      TextView tvUserPointsSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPointsSummary == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, even when all
      // three children exist.
      return new ActivityComparisonBinding((CoordinatorLayout) rootView, comparisonContainer,
          toolbar, tvUserPointsSummary);
    }
    // Converts the failed id to its resource name; an unknown id makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
