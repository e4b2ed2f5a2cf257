/*
 * Binds the course generator layout. inflate builds the view tree with a CoordinatorLayout root,
 * and bind finds its nine child views by id. bind then stores them in final fields, so callers
 * reach the progress indicators, loading card and texts, step container and toolbar without
 * further lookups. bind throws on the first absent id, so a returned binding never holds a null
 * view.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ActivityCourseGeneratorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar circularProgress;

  @NonNull
  public final LinearProgressIndicator linearProgressBar;

  @NonNull
  public final MaterialCardView loadingCard;

  /**
   * Declared as plain View, so bind accepts any view class under this id, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View loadingOverlay;

  /**
   * Typed as FrameLayout, so bind requires the view with this id to be a FrameLayout or a
   * subclass.
   */
  @NonNull
  public final FrameLayout stepContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvLoadingMessage;

  @NonNull
  public final TextView tvLoadingPercentage;

  @NonNull
  public final TextView tvLoadingSubstatus;

  private ActivityCourseGeneratorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar circularProgress,
      @NonNull LinearProgressIndicator linearProgressBar,
      @NonNull MaterialCardView loadingCard, @NonNull View loadingOverlay,
      @NonNull FrameLayout stepContainer, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvLoadingMessage, @NonNull TextView tvLoadingPercentage,
      @NonNull TextView tvLoadingSubstatus) {
    this.rootView = rootView;
    this.circularProgress = circularProgress;
    this.linearProgressBar = linearProgressBar;
    this.loadingCard = loadingCard;
    this.loadingOverlay = loadingOverlay;
    this.stepContainer = stepContainer;
    this.toolbar = toolbar;
    this.tvLoadingMessage = tvLoadingMessage;
    this.tvLoadingPercentage = tvLoadingPercentage;
    this.tvLoadingSubstatus = tvLoadingSubstatus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseGeneratorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseGeneratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the lines below, so the returned root is the layout root, never
    // parent.
    View root = inflater.inflate(R.layout.activity_course_generator, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseGeneratorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the fixed order below and stop at the first null; id keeps the last id tried
    // so the error can name it.
    missingId: {
      id = R.id.circularProgress;
      ProgressBar circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.linearProgressBar;
      // The assignment casts to LinearProgressIndicator; a different view class under this id
      // throws ClassCastException, not the missing-view exception.
      LinearProgressIndicator linearProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressBar == null) {
        break missingId;
      }

      id = R.id.loadingCard;
      MaterialCardView loadingCard = ViewBindings.findChildViewById(rootView, id);
      if (loadingCard == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.stepContainer;
      FrameLayout stepContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLoadingMessage;
      TextView tvLoadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingMessage == null) {
        break missingId;
      }

      id = R.id.tvLoadingPercentage;
      TextView tvLoadingPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingPercentage == null) {
        break missingId;
      }

      id = R.id.tvLoadingSubstatus;
      TextView tvLoadingSubstatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingSubstatus == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root itself must be a CoordinatorLayout,
      // or this cast throws.
      return new ActivityCourseGeneratorBinding((CoordinatorLayout) rootView, circularProgress,
          linearProgressBar, loadingCard, loadingOverlay, stepContainer, toolbar, tvLoadingMessage,
          tvLoadingPercentage, tvLoadingSubstatus);
    }
    // Resolves the id of the first missing view to its resource name for the message, for example
    // one ending in id/loadingOverlay when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
