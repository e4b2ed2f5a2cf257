/*
 * Wraps one subject-entry row: a remove button and two TextInputLayout and AutoCompleteTextView
 * pairs, inside a LinearLayout root. inflate creates the row from the item_subject_input layout
 * and delegates to bind. bind resolves the five children by id in a fixed order and throws on the
 * first one it cannot find. The returned instance gives the caller direct handles to both
 * dropdowns and their wrapping layouts.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemSubjectInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnRemove;

  /**
   * Held separately from gradeLayout; both are found by their own ids, and nothing here ties one
   * to the other.
   */
  @NonNull
  public final AutoCompleteTextView gradeDropdown;

  @NonNull
  public final TextInputLayout gradeLayout;

  @NonNull
  public final AutoCompleteTextView subjectDropdown;

  @NonNull
  public final TextInputLayout subjectLayout;

  /**
   * Called only from bind, once all five children have been found non-null.
   */
  private ItemSubjectInputBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnRemove,
      @NonNull AutoCompleteTextView gradeDropdown, @NonNull TextInputLayout gradeLayout,
      @NonNull AutoCompleteTextView subjectDropdown, @NonNull TextInputLayout subjectLayout) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.gradeDropdown = gradeDropdown;
    this.gradeLayout = gradeLayout;
    this.subjectDropdown = subjectDropdown;
    this.subjectLayout = subjectLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, for rows built outside any container.
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is accepted only when attachToParent is false; otherwise addView runs on null.
   */
  @NonNull
  public static ItemSubjectInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater only borrows the parent's layout parameters; the addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.item_subject_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectInputBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // Each failed lookup breaks here with id naming it, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.btnRemove;
      ImageButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      // Dropdowns and their layouts are looked up in field order, so a row missing all four
      // reports gradeDropdown first.
      id = R.id.gradeDropdown;
      AutoCompleteTextView gradeDropdown = ViewBindings.findChildViewById(rootView, id);
      if (gradeDropdown == null) {
        break missingId;
      }

      id = R.id.gradeLayout;
      TextInputLayout gradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (gradeLayout == null) {
        break missingId;
      }

      id = R.id.subjectDropdown;
      AutoCompleteTextView subjectDropdown = ViewBindings.findChildViewById(rootView, id);
      if (subjectDropdown == null) {
        break missingId;
      }

      id = R.id.subjectLayout;
      TextInputLayout subjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (subjectLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a LinearLayout, even after every child
      // is found.
      return new ItemSubjectInputBinding((LinearLayout) rootView, btnRemove, gradeDropdown,
          gradeLayout, subjectDropdown, subjectLayout);
    }
    // The exception message carries the resource name, for example package:id/subjectLayout when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
