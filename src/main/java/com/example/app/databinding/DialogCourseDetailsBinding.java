/*
 * Binds the course-details dialog layout to typed fields: an enroll button, an image and six text
 * views for the course's title, description, duration, level, overview and price. The inflate
 * overloads build R.layout.dialog_course_details and pass its root to bind, which resolves the
 * eight views by id in a fixed order. On success a binding holding those references is returned;
 * otherwise bind throws NullPointerException naming the first id not found. getRoot gives the
 * NestedScrollView to place in a dialog.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.button.MaterialButton;

public final class DialogCourseDetailsBinding implements ViewBinding {
  /**
   * NestedScrollView root; bind's cast requires the layout's outermost element to be this type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnEnrollInCourse;

  @NonNull
  public final ImageView ivCourseDialogImage;

  @NonNull
  public final TextView tvCourseDialogDescription;

  @NonNull
  public final TextView tvCourseDialogDuration;

  @NonNull
  public final TextView tvCourseDialogLevel;

  @NonNull
  public final TextView tvCourseDialogOverview;

  @NonNull
  public final TextView tvCourseDialogPrice;

  @NonNull
  public final TextView tvCourseDialogTitle;

  private DialogCourseDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnEnrollInCourse, @NonNull ImageView ivCourseDialogImage,
      @NonNull TextView tvCourseDialogDescription, @NonNull TextView tvCourseDialogDuration,
      @NonNull TextView tvCourseDialogLevel, @NonNull TextView tvCourseDialogOverview,
      @NonNull TextView tvCourseDialogPrice, @NonNull TextView tvCourseDialogTitle) {
    this.rootView = rootView;
    this.btnEnrollInCourse = btnEnrollInCourse;
    this.ivCourseDialogImage = ivCourseDialogImage;
    this.tvCourseDialogDescription = tvCourseDialogDescription;
    this.tvCourseDialogDuration = tvCourseDialogDuration;
    this.tvCourseDialogLevel = tvCourseDialogLevel;
    this.tvCourseDialogOverview = tvCourseDialogOverview;
    this.tvCourseDialogPrice = tvCourseDialogPrice;
    this.tvCourseDialogTitle = tvCourseDialogTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root that need a parent are not applied, and the
    // view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCourseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the result is the layout root; attaching, if asked for, is
    // done on the next lines.
    View root = inflater.inflate(R.layout.dialog_course_details, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; a null one throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourseDetailsBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be named in the error.
    int id;
    // Each found view is kept in a local and id is overwritten before the next lookup, so at a
    // break id names exactly the view that failed; e.g. a layout lacking only tvCourseDialogPrice
    // passes six lookups, breaks at the seventh, and tvCourseDialogTitle is never searched.
    missingId: {
      id = R.id.btnEnrollInCourse;
      MaterialButton btnEnrollInCourse = ViewBindings.findChildViewById(rootView, id);
      if (btnEnrollInCourse == null) {
        break missingId;
      }

      id = R.id.ivCourseDialogImage;
      ImageView ivCourseDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseDialogImage == null) {
        break missingId;
      }

      id = R.id.tvCourseDialogDescription;
      TextView tvCourseDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseDialogDescription == null) {
        break missingId;
      }

      id = R.id.tvCourseDialogDuration;
      TextView tvCourseDialogDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseDialogDuration == null) {
        break missingId;
      }

      id = R.id.tvCourseDialogLevel;
      TextView tvCourseDialogLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseDialogLevel == null) {
        break missingId;
      }

      id = R.id.tvCourseDialogOverview;
      TextView tvCourseDialogOverview = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseDialogOverview == null) {
        break missingId;
      }

      id = R.id.tvCourseDialogPrice;
      TextView tvCourseDialogPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseDialogPrice == null) {
        break missingId;
      }

      id = R.id.tvCourseDialogTitle;
      TextView tvCourseDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseDialogTitle == null) {
        break missingId;
      }

      // All eight views were found; the constructor receives them in declaration order along with
      // the cast root.
      return new DialogCourseDetailsBinding((NestedScrollView) rootView, btnEnrollInCourse,
          ivCourseDialogImage, tvCourseDialogDescription, tvCourseDialogDuration,
          tvCourseDialogLevel, tvCourseDialogOverview, tvCourseDialogPrice, tvCourseDialogTitle);
    }
    // Resolves the failing id to a name for the message; this line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
