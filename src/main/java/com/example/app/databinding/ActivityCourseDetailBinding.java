/*
 * Gives typed access to the views of the course detail screen, whose layout root is a
 * CoordinatorLayout. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up each of the sixteen child views by id and passes them, with the root, to the private
 * constructor. Every public field is therefore non-null once an instance exists. A layout lacking
 * any of these ids makes bind throw instead of returning a partial object, and an instance holds
 * no state beyond these final references.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ActivityCourseDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through getRoot; its
   * CoordinatorLayout type comes from the cast in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarDetail;

  @NonNull
  public final MaterialButton btnDetailEnroll;

  @NonNull
  public final ImageView ivDetailImage;

  @NonNull
  public final MaterialToolbar toolbarDetail;

  @NonNull
  public final TextView tvDetailCategories;

  @NonNull
  public final TextView tvDetailDescription;

  @NonNull
  public final TextView tvDetailDuration;

  @NonNull
  public final TextView tvDetailEnrolled;

  @NonNull
  public final TextView tvDetailInstructor;

  @NonNull
  public final TextView tvDetailLevel;

  @NonNull
  public final TextView tvDetailNotesContent;

  @NonNull
  public final TextView tvDetailNotesTitle;

  @NonNull
  public final TextView tvDetailOverviewContent;

  @NonNull
  public final TextView tvDetailOverviewTitle;

  @NonNull
  public final TextView tvDetailPrice;

  @NonNull
  public final TextView tvDetailRating;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * none of these arguments is null.
   */
  private ActivityCourseDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarDetail, @NonNull MaterialButton btnDetailEnroll,
      @NonNull ImageView ivDetailImage, @NonNull MaterialToolbar toolbarDetail,
      @NonNull TextView tvDetailCategories, @NonNull TextView tvDetailDescription,
      @NonNull TextView tvDetailDuration, @NonNull TextView tvDetailEnrolled,
      @NonNull TextView tvDetailInstructor, @NonNull TextView tvDetailLevel,
      @NonNull TextView tvDetailNotesContent, @NonNull TextView tvDetailNotesTitle,
      @NonNull TextView tvDetailOverviewContent, @NonNull TextView tvDetailOverviewTitle,
      @NonNull TextView tvDetailPrice, @NonNull TextView tvDetailRating) {
    this.rootView = rootView;
    this.appBarDetail = appBarDetail;
    this.btnDetailEnroll = btnDetailEnroll;
    this.ivDetailImage = ivDetailImage;
    this.toolbarDetail = toolbarDetail;
    this.tvDetailCategories = tvDetailCategories;
    this.tvDetailDescription = tvDetailDescription;
    this.tvDetailDuration = tvDetailDuration;
    this.tvDetailEnrolled = tvDetailEnrolled;
    this.tvDetailInstructor = tvDetailInstructor;
    this.tvDetailLevel = tvDetailLevel;
    this.tvDetailNotesContent = tvDetailNotesContent;
    this.tvDetailNotesTitle = tvDetailNotesTitle;
    this.tvDetailOverviewContent = tvDetailOverviewContent;
    this.tvDetailOverviewTitle = tvDetailOverviewTitle;
    this.tvDetailPrice = tvDetailPrice;
    this.tvDetailRating = tvDetailRating;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build layout params for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent; parent is passed only so the root gets layout params that match that container.
    View root = inflater.inflate(R.layout.activity_course_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: each lookup stores its id in id before searching. A break leaves id naming
    // the first view that was not found and skips the remaining lookups; only a full pass reaches
    // the return.
    missingId: {
      id = R.id.appBarDetail;
      // findChildViewById is generic, so the result is cast to the declared type here; a view with
      // this id but another class throws ClassCastException rather than breaking out.
      AppBarLayout appBarDetail = ViewBindings.findChildViewById(rootView, id);
      if (appBarDetail == null) {
        break missingId;
      }

      id = R.id.btnDetailEnroll;
      MaterialButton btnDetailEnroll = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailEnroll == null) {
        break missingId;
      }

      id = R.id.ivDetailImage;
      ImageView ivDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailImage == null) {
        break missingId;
      }

      id = R.id.toolbarDetail;
      MaterialToolbar toolbarDetail = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDetail == null) {
        break missingId;
      }

      id = R.id.tvDetailCategories;
      TextView tvDetailCategories = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailCategories == null) {
        break missingId;
      }

      id = R.id.tvDetailDescription;
      TextView tvDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailDescription == null) {
        break missingId;
      }

      id = R.id.tvDetailDuration;
      TextView tvDetailDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailDuration == null) {
        break missingId;
      }

      id = R.id.tvDetailEnrolled;
      TextView tvDetailEnrolled = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailEnrolled == null) {
        break missingId;
      }

      id = R.id.tvDetailInstructor;
      TextView tvDetailInstructor = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailInstructor == null) {
        break missingId;
      }

      id = R.id.tvDetailLevel;
      TextView tvDetailLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailLevel == null) {
        break missingId;
      }

      id = R.id.tvDetailNotesContent;
      TextView tvDetailNotesContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailNotesContent == null) {
        break missingId;
      }

      id = R.id.tvDetailNotesTitle;
      TextView tvDetailNotesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailNotesTitle == null) {
        break missingId;
      }

      id = R.id.tvDetailOverviewContent;
      TextView tvDetailOverviewContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailOverviewContent == null) {
        break missingId;
      }

      id = R.id.tvDetailOverviewTitle;
      TextView tvDetailOverviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailOverviewTitle == null) {
        break missingId;
      }

      id = R.id.tvDetailPrice;
      TextView tvDetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPrice == null) {
        break missingId;
      }

      id = R.id.tvDetailRating;
      TextView tvDetailRating = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailRating == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; a root of another type passed
      // to bind throws ClassCastException here, after all ids were found.
      return new ActivityCourseDetailBinding((CoordinatorLayout) rootView, appBarDetail,
          btnDetailEnroll, ivDetailImage, toolbarDetail, tvDetailCategories, tvDetailDescription,
          tvDetailDuration, tvDetailEnrolled, tvDetailInstructor, tvDetailLevel,
          tvDetailNotesContent, tvDetailNotesTitle, tvDetailOverviewContent, tvDetailOverviewTitle,
          tvDetailPrice, tvDetailRating);
    }
    // Reached only after a break. getResourceName turns the numeric id into its package:type/entry
    // name, so a missing price view gives a message ending in id/tvDetailPrice.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so code that catches a missing view must catch that type;
    // no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
