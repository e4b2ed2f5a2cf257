/*
 * Binds the dialog_my_task_details layout to typed fields: a button, a LinearProgressIndicator and
 * five TextViews under a LinearLayout root. inflate builds the tree and hands it to bind. bind
 * searches for the seven children in a fixed order and throws on the first absent one. A binding
 * is only ever built after every lookup has succeeded, and its fields never change afterwards.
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
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class DialogMyTaskDetailsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot returns it without a cast. A root of any other type makes the
   * cast in bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContinueTask;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView tvDeadline;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTaskPayment;

  @NonNull
  public final TextView tvTaskStatus;

  @NonNull
  public final TextView tvTaskTitle;

  /**
   * Private, so that instances come only from bind, after each of the seven child views has been
   * found.
   */
  private DialogMyTaskDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnContinueTask, @NonNull LinearProgressIndicator progressBar,
      @NonNull TextView tvDeadline, @NonNull TextView tvProgress,
      @NonNull TextView tvTaskPayment, @NonNull TextView tvTaskStatus,
      @NonNull TextView tvTaskTitle) {
    this.rootView = rootView;
    this.btnContinueTask = btnContinueTask;
    this.progressBar = progressBar;
    this.tvDeadline = tvDeadline;
    this.tvProgress = tvProgress;
    this.tvTaskPayment = tvTaskPayment;
    this.tvTaskStatus = tvTaskStatus;
    this.tvTaskTitle = tvTaskTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, which leaves placing the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the view is added to parent at most once, by the addView call
    // below. That call requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_my_task_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyTaskDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: with both tvProgress and tvTaskTitle missing, the checks stop at tvProgress, the
    // fourth lookup, so only that name reaches the exception. Rebinding after restoring it would
    // then report tvTaskTitle.
    missingId: {
      id = R.id.btnContinueTask;
      MaterialButton btnContinueTask = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueTask == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDeadline;
      TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTaskPayment;
      TextView tvTaskPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskPayment == null) {
        break missingId;
      }

      id = R.id.tvTaskStatus;
      TextView tvTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskStatus == null) {
        break missingId;
      }

      id = R.id.tvTaskTitle;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      return new DialogMyTaskDetailsBinding((LinearLayout) rootView, btnContinueTask, progressBar,
          tvDeadline, tvProgress, tvTaskPayment, tvTaskStatus, tvTaskTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception text
    // names the view the layout lacks rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
