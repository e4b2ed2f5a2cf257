/*
 * Wraps the inflated grade-input layout and gives typed handles to its two buttons, a frame and a
 * linear container under a LinearLayout root. Callers get an instance from inflate, which builds
 * the view tree and passes it to bind, or they call bind on a tree that already exists. bind
 * resolves every child by id before the private constructor stores them, so a returned binding
 * never holds a null view.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.button.MaterialButton;

public final class StepGradeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddSubject;

  @NonNull
  public final MaterialButton btnCalculate;

  @NonNull
  public final FrameLayout stepGradeInput;

  @NonNull
  public final LinearLayout subjectInputContainer;

  /**
   * Stores the views as given with no checks; bind is the only caller and has already found each
   * one.
   */
  private StepGradeInputBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddSubject, @NonNull MaterialButton btnCalculate,
      @NonNull FrameLayout stepGradeInput, @NonNull LinearLayout subjectInputContainer) {
    this.rootView = rootView;
    this.btnAddSubject = btnAddSubject;
    this.btnCalculate = btnCalculate;
    this.stepGradeInput = stepGradeInput;
    this.subjectInputContainer = subjectInputContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static StepGradeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepGradeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.step_grade_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because it is cast to one once all four children are found.
   */
  @NonNull
  public static StepGradeInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btnAddSubject;
      MaterialButton btnAddSubject = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSubject == null) {
        break missingId;
      }

      id = R.id.btnCalculate;
      MaterialButton btnCalculate = ViewBindings.findChildViewById(rootView, id);
      if (btnCalculate == null) {
        break missingId;
      }

      id = R.id.stepGradeInput;
      FrameLayout stepGradeInput = ViewBindings.findChildViewById(rootView, id);
      if (stepGradeInput == null) {
        break missingId;
      }

      id = R.id.subjectInputContainer;
      LinearLayout subjectInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (subjectInputContainer == null) {
        break missingId;
      }

      return new StepGradeInputBinding((LinearLayout) rootView, btnAddSubject, btnCalculate,
          stepGradeInput, subjectInputContainer);
    }
    // This point is reached only through a break, with id holding the lookup that failed;
    // getResourceName turns that id into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
