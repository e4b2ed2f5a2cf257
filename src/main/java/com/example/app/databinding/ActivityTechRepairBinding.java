/*
 * Gives typed access to the repair screen's views: four buttons, four text inputs, a progress bar,
 * two radio groups, step cards and step layouts, and a toolbar. Both inflate overloads build the
 * view tree and pass it to bind. bind finds nineteen views below the root in a fixed order, throws
 * on the first one that is absent, and otherwise builds the binding through the private
 * constructor. The binding only holds references; it does not set the visibility, text or
 * selection of any view.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Every field is final and assigned once in the constructor, so a binding always points at the
 * views of the one tree it was built from.
 */
public final class ActivityTechRepairBinding implements ViewBinding {
  /**
   * The root stays private and is reached through getRoot, typed as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnNextStep2;

  @NonNull
  public final MaterialButton btnNextStep3;

  @NonNull
  public final MaterialButton btnSubmitRequest;

  @NonNull
  public final MaterialButton btnTrackStatus;

  @NonNull
  public final TextInputEditText etContactName;

  @NonNull
  public final TextInputEditText etContactPhone;

  @NonNull
  public final TextInputEditText etIssueDescription;

  @NonNull
  public final TextInputEditText etRepairToken;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioGroup radioGroupDevice;

  @NonNull
  public final RadioGroup radioGroupService;

  /**
   * The step cards and step layouts are separate fields, so the card and the layout for the same
   * step are different views; changing one does not change the other unless the layout nests them.
   */
  @NonNull
  public final MaterialCardView step1Card;

  @NonNull
  public final LinearLayout step1Layout;

  @NonNull
  public final MaterialCardView step2Card;

  @NonNull
  public final LinearLayout step2Layout;

  @NonNull
  public final MaterialCardView step3Card;

  @NonNull
  public final LinearLayout step3Layout;

  @NonNull
  public final MaterialCardView step4CardTracker;

  @NonNull
  public final MaterialToolbar toolbarRepair;

  /**
   * Nineteen view parameters plus the root, in the same order bind finds them. Only bind calls
   * this, after every lookup has succeeded.
   */
  private ActivityTechRepairBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnNextStep2, @NonNull MaterialButton btnNextStep3,
      @NonNull MaterialButton btnSubmitRequest, @NonNull MaterialButton btnTrackStatus,
      @NonNull TextInputEditText etContactName, @NonNull TextInputEditText etContactPhone,
      @NonNull TextInputEditText etIssueDescription, @NonNull TextInputEditText etRepairToken,
      @NonNull ProgressBar progressBar, @NonNull RadioGroup radioGroupDevice,
      @NonNull RadioGroup radioGroupService, @NonNull MaterialCardView step1Card,
      @NonNull LinearLayout step1Layout, @NonNull MaterialCardView step2Card,
      @NonNull LinearLayout step2Layout, @NonNull MaterialCardView step3Card,
      @NonNull LinearLayout step3Layout, @NonNull MaterialCardView step4CardTracker,
      @NonNull MaterialToolbar toolbarRepair) {
    this.rootView = rootView;
    this.btnNextStep2 = btnNextStep2;
    this.btnNextStep3 = btnNextStep3;
    this.btnSubmitRequest = btnSubmitRequest;
    this.btnTrackStatus = btnTrackStatus;
    this.etContactName = etContactName;
    this.etContactPhone = etContactPhone;
    this.etIssueDescription = etIssueDescription;
    this.etRepairToken = etRepairToken;
    this.progressBar = progressBar;
    this.radioGroupDevice = radioGroupDevice;
    this.radioGroupService = radioGroupService;
    this.step1Card = step1Card;
    this.step1Layout = step1Layout;
    this.step2Card = step2Card;
    this.step2Layout = step2Layout;
    this.step3Card = step3Card;
    this.step3Layout = step3Layout;
    this.step4CardTracker = step4CardTracker;
    this.toolbarRepair = toolbarRepair;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout each time; it is the top of the tree that holds every
    // field's view.
    return rootView;
  }

  @NonNull
  public static ActivityTechRepairBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params are not generated for
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTechRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root, not
    // parent. Attaching, when asked for, is done by the addView below.
    View root = inflater.inflate(R.layout.activity_tech_repair, parent, false);
    // A null parent with attachToParent true throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top view of this layout, with all nineteen IDs somewhere below it. A tree
   * from another layout fails on the first ID it lacks.
   */
  @NonNull
  public static ActivityTechRepairBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup its ID is stored in id. A null result breaks out of the block, and the
    // code after the block reports that stored ID. Because the order is fixed, if both step2Card
    // and toolbarRepair were absent, only step2Card would be reported.
    missingId: {
      id = R.id.btnNextStep2;
      MaterialButton btnNextStep2 = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep2 == null) {
        break missingId;
      }

      id = R.id.btnNextStep3;
      MaterialButton btnNextStep3 = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep3 == null) {
        break missingId;
      }

      id = R.id.btnSubmitRequest;
      MaterialButton btnSubmitRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitRequest == null) {
        break missingId;
      }

      id = R.id.btnTrackStatus;
      MaterialButton btnTrackStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnTrackStatus == null) {
        break missingId;
      }

      id = R.id.etContactName;
      TextInputEditText etContactName = ViewBindings.findChildViewById(rootView, id);
      if (etContactName == null) {
        break missingId;
      }

      id = R.id.etContactPhone;
      TextInputEditText etContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (etContactPhone == null) {
        break missingId;
      }

      id = R.id.etIssueDescription;
      TextInputEditText etIssueDescription = ViewBindings.findChildViewById(rootView, id);
      if (etIssueDescription == null) {
        break missingId;
      }

      id = R.id.etRepairToken;
      TextInputEditText etRepairToken = ViewBindings.findChildViewById(rootView, id);
      if (etRepairToken == null) {
        break missingId;
      }

      // The progressBar ID has the same name as one in the sign-up binding. Each binding searches
      // only below its own root, so the lookup here finds this layout's view.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radioGroupDevice;
      RadioGroup radioGroupDevice = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupDevice == null) {
        break missingId;
      }

      id = R.id.radioGroupService;
      RadioGroup radioGroupService = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupService == null) {
        break missingId;
      }

      id = R.id.step1Card;
      MaterialCardView step1Card = ViewBindings.findChildViewById(rootView, id);
      if (step1Card == null) {
        break missingId;
      }

      id = R.id.step1Layout;
      LinearLayout step1Layout = ViewBindings.findChildViewById(rootView, id);
      if (step1Layout == null) {
        break missingId;
      }

      id = R.id.step2Card;
      MaterialCardView step2Card = ViewBindings.findChildViewById(rootView, id);
      if (step2Card == null) {
        break missingId;
      }

      id = R.id.step2Layout;
      LinearLayout step2Layout = ViewBindings.findChildViewById(rootView, id);
      if (step2Layout == null) {
        break missingId;
      }

      id = R.id.step3Card;
      MaterialCardView step3Card = ViewBindings.findChildViewById(rootView, id);
      if (step3Card == null) {
        break missingId;
      }

      id = R.id.step3Layout;
      LinearLayout step3Layout = ViewBindings.findChildViewById(rootView, id);
      if (step3Layout == null) {
        break missingId;
      }

      // The fourth step has only a card in this binding, with no matching step layout, unlike
      // steps one to three.
      id = R.id.step4CardTracker;
      MaterialCardView step4CardTracker = ViewBindings.findChildViewById(rootView, id);
      if (step4CardTracker == null) {
        break missingId;
      }

      id = R.id.toolbarRepair;
      MaterialToolbar toolbarRepair = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRepair == null) {
        break missingId;
      }

      // Reached only when all nineteen views were found; the cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new ActivityTechRepairBinding((CoordinatorLayout) rootView, btnNextStep2, btnNextStep3,
          btnSubmitRequest, btnTrackStatus, etContactName, etContactPhone, etIssueDescription,
          etRepairToken, progressBar, radioGroupDevice, radioGroupService, step1Card, step1Layout,
          step2Card, step2Layout, step3Card, step3Layout, step4CardTracker, toolbarRepair);
    }
    // Runs only after a break; getResourceName turns the failing ID into its readable resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
