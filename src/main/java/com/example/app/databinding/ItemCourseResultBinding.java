/*
 * Binds a course result card: a MaterialCardView root with an icon plus title, institution and
 * status texts. inflate builds the tree from R.layout.item_course_result, and bind resolves each
 * child by its snake_case id. Every creation path ends either in a complete instance or in a
 * NullPointerException naming one absent view.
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

public final class ItemCourseResultBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Each public field is final and set once from a lookup that returned non-null, so a returned
   * binding holds no null view.
   */
  @NonNull
  public final ImageView courseResultIcon;

  @NonNull
  public final TextView courseResultInstitution;

  @NonNull
  public final TextView courseResultStatus;

  @NonNull
  public final TextView courseResultTitle;

  private ItemCourseResultBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView courseResultIcon, @NonNull TextView courseResultInstitution,
      @NonNull TextView courseResultStatus, @NonNull TextView courseResultTitle) {
    this.rootView = rootView;
    this.courseResultIcon = courseResultIcon;
    this.courseResultInstitution = courseResultInstitution;
    this.courseResultStatus = courseResultStatus;
    this.courseResultTitle = courseResultTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the later addView attaches when asked, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_course_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // The lookups run icon, institution, status, title. A layout lacking both the status and the
      // title reports only course_result_status, because the break leaves id at that value.
      id = R.id.course_result_icon;
      ImageView courseResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (courseResultIcon == null) {
        break missingId;
      }

      id = R.id.course_result_institution;
      TextView courseResultInstitution = ViewBindings.findChildViewById(rootView, id);
      if (courseResultInstitution == null) {
        break missingId;
      }

      id = R.id.course_result_status;
      TextView courseResultStatus = ViewBindings.findChildViewById(rootView, id);
      if (courseResultStatus == null) {
        break missingId;
      }

      id = R.id.course_result_title;
      TextView courseResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseResultTitle == null) {
        break missingId;
      }

      // The card cast runs last, so a wrong root type surfaces only after all four children were
      // found.
      return new ItemCourseResultBinding((MaterialCardView) rootView, courseResultIcon,
          courseResultInstitution, courseResultStatus, courseResultTitle);
    }
    // Resolves the id to its package:id/name form, giving a message that ends in, for example,
    // id/course_result_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
