/*
 * Binds an enhanced course card whose MaterialCardView root holds two action buttons, an image,
 * and six TextViews, one of them a popular badge. inflate builds the tree from
 * R.layout.item_course_enhanced, and bind resolves all of it. cardCourse is the root rather than a
 * child, so the whole card can be reached through cardCourse or getRoot alike.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemCourseEnhancedBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnEnroll;

  @NonNull
  public final MaterialButton btnViewDetails;

  /**
   * Holds the root itself, so it is present whenever bind returns and never appears in a
   * missing-view message.
   */
  @NonNull
  public final MaterialCardView cardCourse;

  @NonNull
  public final ImageView ivCourseImage;

  @NonNull
  public final TextView tvCourseDescription;

  @NonNull
  public final TextView tvCourseDuration;

  @NonNull
  public final TextView tvCourseLevel;

  @NonNull
  public final TextView tvCoursePrice;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvPopularBadge;

  /**
   * Private; bind is the only caller and passes the root twice, as rootView and as cardCourse.
   */
  private ItemCourseEnhancedBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnEnroll, @NonNull MaterialButton btnViewDetails,
      @NonNull MaterialCardView cardCourse, @NonNull ImageView ivCourseImage,
      @NonNull TextView tvCourseDescription, @NonNull TextView tvCourseDuration,
      @NonNull TextView tvCourseLevel, @NonNull TextView tvCoursePrice,
      @NonNull TextView tvCourseTitle, @NonNull TextView tvPopularBadge) {
    this.rootView = rootView;
    this.btnEnroll = btnEnroll;
    this.btnViewDetails = btnViewDetails;
    this.cardCourse = cardCourse;
    this.ivCourseImage = ivCourseImage;
    this.tvCourseDescription = tvCourseDescription;
    this.tvCourseDuration = tvCourseDuration;
    this.tvCourseLevel = tvCourseLevel;
    this.tvCoursePrice = tvCoursePrice;
    this.tvCourseTitle = tvCourseTitle;
    this.tvPopularBadge = tvPopularBadge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseEnhancedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseEnhancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attachment, when asked for, happens through
    // the addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_course_enhanced, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseEnhancedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // The lookups go btnEnroll, then btnViewDetails, then the root cast, then the image and text
      // views in declared order.
      id = R.id.btnEnroll;
      MaterialButton btnEnroll = ViewBindings.findChildViewById(rootView, id);
      if (btnEnroll == null) {
        break missingId;
      }

      id = R.id.btnViewDetails;
      MaterialButton btnViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnViewDetails == null) {
        break missingId;
      }

      // This cast sits between lookups, so its ClassCastException for a non-card root fires only
      // once both buttons were found; a wrong-typed root that lacks btnEnroll still reports
      // btnEnroll. id stays at R.id.btnViewDetails here but is reassigned before the next break.
      MaterialCardView cardCourse = (MaterialCardView) rootView;

      id = R.id.ivCourseImage;
      ImageView ivCourseImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseImage == null) {
        break missingId;
      }

      id = R.id.tvCourseDescription;
      TextView tvCourseDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseDescription == null) {
        break missingId;
      }

      id = R.id.tvCourseDuration;
      TextView tvCourseDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseDuration == null) {
        break missingId;
      }

      id = R.id.tvCourseLevel;
      TextView tvCourseLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseLevel == null) {
        break missingId;
      }

      id = R.id.tvCoursePrice;
      TextView tvCoursePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCoursePrice == null) {
        break missingId;
      }

      id = R.id.tvCourseTitle;
      TextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      // The last lookup. If only the badge is missing, the eight earlier views are found and then
      // dropped, and the error names tvPopularBadge.
      id = R.id.tvPopularBadge;
      TextView tvPopularBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPopularBadge == null) {
        break missingId;
      }

      return new ItemCourseEnhancedBinding((MaterialCardView) rootView, btnEnroll, btnViewDetails,
          cardCourse, ivCourseImage, tvCourseDescription, tvCourseDuration, tvCourseLevel,
          tvCoursePrice, tvCourseTitle, tvPopularBadge);
    }
    // Converts the int id into its package:id/name resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
