/*
 * Wraps the activity_btech_learning_hub layout in an object that holds its CoordinatorLayout root
 * and seven required child views, including a CollapsingToolbarLayout next to the AppBarLayout and
 * MaterialToolbar. inflate creates the tree and hands it to bind, which checks each id in
 * declaration order and builds the binding only when all seven are present. Once callers hold an
 * instance, they can read any public field without null checks.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ActivityBtechLearningHubBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnFilterCourses;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ExtendedFloatingActionButton fabQuickEnroll;

  @NonNull
  public final RecyclerView rvCourses;

  @NonNull
  public final MaterialCardView statsCard;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Reachable only from bind, so every argument has already been checked for null.
   */
  private ActivityBtechLearningHubBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnFilterCourses,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ExtendedFloatingActionButton fabQuickEnroll, @NonNull RecyclerView rvCourses,
      @NonNull MaterialCardView statsCard, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnFilterCourses = btnFilterCourses;
    this.collapsingToolbar = collapsingToolbar;
    this.fabQuickEnroll = fabQuickEnroll;
    this.rvCourses = rvCourses;
    this.statsCard = statsCard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBtechLearningHubBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBtechLearningHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the inflater returns the layout's own root rather than parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_btech_learning_hub, parent, false);
    // Throws NullPointerException if attachToParent is true while parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBtechLearningHubBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below on the first missing view.
    int id;
    // Each lookup first stores its id in id, so when a lookup breaks out, the error path reports
    // the view that was not found.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnFilterCourses;
      MaterialButton btnFilterCourses = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterCourses == null) {
        break missingId;
      }

      // Only this listing order, seven checks from appBarLayout to toolbar, decides which id is
      // reported when several are missing: with both rvCourses and toolbar gone, the message names
      // rvCourses.
      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fabQuickEnroll;
      ExtendedFloatingActionButton fabQuickEnroll = ViewBindings.findChildViewById(rootView, id);
      if (fabQuickEnroll == null) {
        break missingId;
      }

      id = R.id.rvCourses;
      RecyclerView rvCourses = ViewBindings.findChildViewById(rootView, id);
      if (rvCourses == null) {
        break missingId;
      }

      id = R.id.statsCard;
      MaterialCardView statsCard = ViewBindings.findChildViewById(rootView, id);
      if (statsCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root view to be a CoordinatorLayout; any other type throws
      // ClassCastException even when all seven children exist.
      return new ActivityBtechLearningHubBinding((CoordinatorLayout) rootView, appBarLayout,
          btnFilterCourses, collapsingToolbar, fabQuickEnroll, rvCourses, statsCard, toolbar);
    }
    // Converts the failed id into its resource name for the message; an id with no resource entry
    // would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
