/*
 * Binds the dialog_task_details layout to typed fields: one MaterialButton and eight TextViews
 * under a LinearLayout root. inflate builds the tree and passes it to bind. bind searches for all
 * nine children in a fixed order and throws naming the first one absent. Only a fully found set
 * reaches the private constructor, so every field of a returned binding is non-null and fixed.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.button.MaterialButton;

public final class DialogTaskDetailsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot needs no cast. bind casts its argument to this type, so a
   * root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAcceptTask;

  @NonNull
  public final TextView tvCompletionRate;

  @NonNull
  public final TextView tvTaskDeadline;

  @NonNull
  public final TextView tvTaskDescription;

  @NonNull
  public final TextView tvTaskDifficulty;

  @NonNull
  public final TextView tvTaskPayment;

  @NonNull
  public final TextView tvTaskTime;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final TextView tvTasksAvailable;

  /**
   * Private, so that instances are made only by bind once all nine lookups have succeeded.
   */
  private DialogTaskDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAcceptTask, @NonNull TextView tvCompletionRate,
      @NonNull TextView tvTaskDeadline, @NonNull TextView tvTaskDescription,
      @NonNull TextView tvTaskDifficulty, @NonNull TextView tvTaskPayment,
      @NonNull TextView tvTaskTime, @NonNull TextView tvTaskTitle,
      @NonNull TextView tvTasksAvailable) {
    this.rootView = rootView;
    this.btnAcceptTask = btnAcceptTask;
    this.tvCompletionRate = tvCompletionRate;
    this.tvTaskDeadline = tvTaskDeadline;
    this.tvTaskDescription = tvTaskDescription;
    this.tvTaskDifficulty = tvTaskDifficulty;
    this.tvTaskPayment = tvTaskPayment;
    this.tvTaskTime = tvTaskTime;
    this.tvTaskTitle = tvTaskTitle;
    this.tvTasksAvailable = tvTasksAvailable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the view is attached at most once, by addView below. Passing
    // true for attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_task_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Nine checks run from btnAcceptTask to tvTasksAvailable. Example: if tvTaskDifficulty and
    // tvTaskTitle are both missing, the fifth check breaks out first, so tvTaskDifficulty is the
    // only one named.
    missingId: {
      id = R.id.btnAcceptTask;
      MaterialButton btnAcceptTask = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptTask == null) {
        break missingId;
      }

      id = R.id.tvCompletionRate;
      TextView tvCompletionRate = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletionRate == null) {
        break missingId;
      }

      id = R.id.tvTaskDeadline;
      TextView tvTaskDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDeadline == null) {
        break missingId;
      }

      id = R.id.tvTaskDescription;
      TextView tvTaskDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDescription == null) {
        break missingId;
      }

      id = R.id.tvTaskDifficulty;
      TextView tvTaskDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDifficulty == null) {
        break missingId;
      }

      id = R.id.tvTaskPayment;
      TextView tvTaskPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskPayment == null) {
        break missingId;
      }

      id = R.id.tvTaskTime;
      TextView tvTaskTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTime == null) {
        break missingId;
      }

      id = R.id.tvTaskTitle;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.tvTasksAvailable;
      TextView tvTasksAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvTasksAvailable == null) {
        break missingId;
      }

      // Reached only after the ninth check passes. The cast still throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogTaskDetailsBinding((LinearLayout) rootView, btnAcceptTask, tvCompletionRate,
          tvTaskDeadline, tvTaskDescription, tvTaskDifficulty, tvTaskPayment, tvTaskTime,
          tvTaskTitle, tvTasksAvailable);
    }
    // getResourceName maps the failing id to its package:type/name form, so the exception states
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
