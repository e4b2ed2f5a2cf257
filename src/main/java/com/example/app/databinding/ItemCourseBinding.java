/*
 * Binds a course card: a MaterialCardView root with an image, a title and a description. inflate
 * builds it from R.layout.item_course. bind finds the three children by their snake_case ids,
 * returning a filled instance or throwing for the first one absent.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemCourseBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView courseDescription;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  public final TextView courseTitle;

  private ItemCourseBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView courseDescription, @NonNull ImageView courseImage,
      @NonNull TextView courseTitle) {
    this.rootView = rootView;
    this.courseDescription = courseDescription;
    this.courseImage = courseImage;
    this.courseTitle = courseTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so attachToParent true with a null parent fails on the
    // addView below.
    View root = inflater.inflate(R.layout.item_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // The field names are camelCase but the ids are snake_case, so a failure message names the
      // resource id, ending in id/course_description rather than courseDescription.
      id = R.id.course_description;
      TextView courseDescription = ViewBindings.findChildViewById(rootView, id);
      if (courseDescription == null) {
        break missingId;
      }

      // Searched only after course_description was found; if both the image and the title are
      // missing, only course_image is reported.
      id = R.id.course_image;
      ImageView courseImage = ViewBindings.findChildViewById(rootView, id);
      if (courseImage == null) {
        break missingId;
      }

      id = R.id.course_title;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      // The card cast comes last, so a wrong root type surfaces as ClassCastException only when
      // all three children exist.
      return new ItemCourseBinding((MaterialCardView) rootView, courseDescription, courseImage,
          courseTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
