/*
 * Wraps the profile screen's inflated view tree with a typed reference to each view that screen
 * code reads or writes, so callers never look views up by id themselves. Both inflate overloads
 * end in bind, which finds every required view below the root in a fixed order and either builds
 * the holder or throws, naming the first view it could not find. The holder keeps no state beyond
 * these final references, so one instance serves as long as its root view tree does.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from bind through the private constructor, so every public field is non-null
 * once a caller holds one.
 */
public final class ActivityUserProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete CoordinatorLayout type, so callers
   * can hand it to setContentView or add it to a parent.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnChangePassword;

  @NonNull
  public final MaterialButton btnEditProfile;

  @NonNull
  public final MaterialButton btnViewPaymentHistory;

  @NonNull
  public final MaterialCardView cardAccountStats;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final RecyclerView recyclerViewRecentActivity;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAccountStatus;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvMemberSince;

  @NonNull
  public final TextView tvTotalPayments;

  @NonNull
  public final TextView tvTotalServices;

  @NonNull
  public final TextView tvUserEmail;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserPhone;

  /**
   * Only stores references; the check that each argument exists happens in bind before this runs.
   */
  private ActivityUserProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnChangePassword, @NonNull MaterialButton btnEditProfile,
      @NonNull MaterialButton btnViewPaymentHistory, @NonNull MaterialCardView cardAccountStats,
      @NonNull ProgressBar loadingView, @NonNull CircleImageView profileImage,
      @NonNull RecyclerView recyclerViewRecentActivity, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvAccountStatus, @NonNull TextView tvAccountType,
      @NonNull TextView tvMemberSince, @NonNull TextView tvTotalPayments,
      @NonNull TextView tvTotalServices, @NonNull TextView tvUserEmail,
      @NonNull TextView tvUserName, @NonNull TextView tvUserPhone) {
    this.rootView = rootView;
    this.btnChangePassword = btnChangePassword;
    this.btnEditProfile = btnEditProfile;
    this.btnViewPaymentHistory = btnViewPaymentHistory;
    this.cardAccountStats = cardAccountStats;
    this.loadingView = loadingView;
    this.profileImage = profileImage;
    this.recyclerViewRecentActivity = recyclerViewRecentActivity;
    this.toolbar = toolbar;
    this.tvAccountStatus = tvAccountStatus;
    this.tvAccountType = tvAccountType;
    this.tvMemberSince = tvMemberSince;
    this.tvTotalPayments = tvTotalPayments;
    this.tvTotalServices = tvTotalServices;
    this.tvUserEmail = tvUserEmail;
    this.tvUserName = tvUserName;
    this.tvUserPhone = tvUserPhone;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, passing parent only so layout parameters are made for it;
    // attaching by hand below means bind always gets the layout's own root, not the parent that
    // inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // A failed lookup breaks out of this block, skipping the return and falling through to the
    // throw, and since lookups run in listed order only the first missing id is reported: if
    // btnChangePassword is found but btnEditProfile is not, id still holds R.id.btnEditProfile at
    // the break and that name goes into the message.
    missingId: {
      id = R.id.btnChangePassword;
      // findChildViewById searches beneath rootView and returns null when no view has this id; the
      // result is cast to MaterialButton on assignment, so a view of another class under this id
      // throws ClassCastException here.
      MaterialButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btnEditProfile;
      MaterialButton btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.btnViewPaymentHistory;
      MaterialButton btnViewPaymentHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnViewPaymentHistory == null) {
        break missingId;
      }

      id = R.id.cardAccountStats;
      MaterialCardView cardAccountStats = ViewBindings.findChildViewById(rootView, id);
      if (cardAccountStats == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.profileImage;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.recyclerViewRecentActivity;
      RecyclerView recyclerViewRecentActivity = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecentActivity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAccountStatus;
      TextView tvAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountStatus == null) {
        break missingId;
      }

      id = R.id.tvAccountType;
      TextView tvAccountType = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountType == null) {
        break missingId;
      }

      id = R.id.tvMemberSince;
      TextView tvMemberSince = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberSince == null) {
        break missingId;
      }

      id = R.id.tvTotalPayments;
      TextView tvTotalPayments = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayments == null) {
        break missingId;
      }

      id = R.id.tvTotalServices;
      TextView tvTotalServices = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalServices == null) {
        break missingId;
      }

      id = R.id.tvUserEmail;
      TextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmail == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserPhone;
      TextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new ActivityUserProfileBinding((CoordinatorLayout) rootView, btnChangePassword,
          btnEditProfile, btnViewPaymentHistory, cardAccountStats, loadingView, profileImage,
          recyclerViewRecentActivity, toolbar, tvAccountStatus, tvAccountType, tvMemberSince,
          tvTotalPayments, tvTotalServices, tvUserEmail, tvUserName, tvUserPhone);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
