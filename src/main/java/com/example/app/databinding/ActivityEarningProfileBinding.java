/*
 * Binds the earning profile layout, a CoordinatorLayout root with an app bar layout, collapsing
 * toolbar, avatar image, camera button, member and earnings texts, a progress indicator and action
 * rows. inflate produces the tree and passes its root to bind. bind looks up the eighteen child
 * views by id in a fixed order and hands them to the private constructor; the first absent id ends
 * the lookup with an exception. A returned instance therefore holds only non-null, final view
 * references and no other state.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ActivityEarningProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * btnChangePassword, btnEditProfile and btnNotifications are typed as LinearLayout, not as
   * buttons, so bind requires those ids to resolve to a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout btnChangePassword;

  @NonNull
  public final LinearLayout btnEditProfile;

  /**
   * Unlike the three rows typed as LinearLayout, the logout control is typed as MaterialButton.
   */
  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final LinearLayout btnNotifications;

  @NonNull
  public final Chip chipMemberBadge;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FloatingActionButton fabCamera;

  @NonNull
  public final ImageView ivProfileAvatar;

  /**
   * This class only holds the reference to the indicator and sets no progress value or range on
   * it.
   */
  @NonNull
  public final LinearProgressIndicator progressEarnings;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvMemberSince;

  @NonNull
  public final TextView tvSuccessRate;

  @NonNull
  public final TextView tvTasksCompleted;

  @NonNull
  public final TextView tvTotalEarned;

  @NonNull
  public final TextView tvUserEmail;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserPhone;

  /**
   * Private, so instances come only from bind, after each argument has been found non-null.
   */
  private ActivityEarningProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout btnChangePassword,
      @NonNull LinearLayout btnEditProfile, @NonNull MaterialButton btnLogout,
      @NonNull LinearLayout btnNotifications, @NonNull Chip chipMemberBadge,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FloatingActionButton fabCamera,
      @NonNull ImageView ivProfileAvatar, @NonNull LinearProgressIndicator progressEarnings,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvMemberSince,
      @NonNull TextView tvSuccessRate, @NonNull TextView tvTasksCompleted,
      @NonNull TextView tvTotalEarned, @NonNull TextView tvUserEmail, @NonNull TextView tvUserName,
      @NonNull TextView tvUserPhone) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnChangePassword = btnChangePassword;
    this.btnEditProfile = btnEditProfile;
    this.btnLogout = btnLogout;
    this.btnNotifications = btnNotifications;
    this.chipMemberBadge = chipMemberBadge;
    this.collapsingToolbar = collapsingToolbar;
    this.fabCamera = fabCamera;
    this.ivProfileAvatar = ivProfileAvatar;
    this.progressEarnings = progressEarnings;
    this.toolbar = toolbar;
    this.tvMemberSince = tvMemberSince;
    this.tvSuccessRate = tvSuccessRate;
    this.tvTasksCompleted = tvTasksCompleted;
    this.tvTotalEarned = tvTotalEarned;
    this.tvUserEmail = tvUserEmail;
    this.tvUserName = tvUserName;
    this.tvUserPhone = tvUserPhone;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout given to the constructor, which is the root that inflate
    // produced or the view passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityEarningProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so nothing is added to any container here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEarningProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from that container, while the returned view stays the layout root.
    View root = inflater.inflate(R.layout.activity_earning_profile, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEarningProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before searching. A break leaves id at the failed view, skips the later
    // lookups, and the message names only that first missing view.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnChangePassword;
      LinearLayout btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btnEditProfile;
      LinearLayout btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnNotifications;
      LinearLayout btnNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifications == null) {
        break missingId;
      }

      id = R.id.chipMemberBadge;
      Chip chipMemberBadge = ViewBindings.findChildViewById(rootView, id);
      if (chipMemberBadge == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      // The assignment checks the class, so finding a view of another type under this id throws
      // ClassCastException instead of breaking out.
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fabCamera;
      FloatingActionButton fabCamera = ViewBindings.findChildViewById(rootView, id);
      if (fabCamera == null) {
        break missingId;
      }

      id = R.id.ivProfileAvatar;
      ImageView ivProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileAvatar == null) {
        break missingId;
      }

      id = R.id.progressEarnings;
      LinearProgressIndicator progressEarnings = ViewBindings.findChildViewById(rootView, id);
      if (progressEarnings == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMemberSince;
      TextView tvMemberSince = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberSince == null) {
        break missingId;
      }

      id = R.id.tvSuccessRate;
      TextView tvSuccessRate = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessRate == null) {
        break missingId;
      }

      id = R.id.tvTasksCompleted;
      TextView tvTasksCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvTasksCompleted == null) {
        break missingId;
      }

      id = R.id.tvTotalEarned;
      TextView tvTotalEarned = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEarned == null) {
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

      // Reached only when all eighteen lookups succeeded; the root must itself be a
      // CoordinatorLayout for this cast.
      return new ActivityEarningProfileBinding((CoordinatorLayout) rootView, appBarLayout,
          btnChangePassword, btnEditProfile, btnLogout, btnNotifications, chipMemberBadge,
          collapsingToolbar, fabCamera, ivProfileAvatar, progressEarnings, toolbar, tvMemberSince,
          tvSuccessRate, tvTasksCompleted, tvTotalEarned, tvUserEmail, tvUserName, tvUserPhone);
    }
    // getResourceName gives the package:type/entry form, so a layout without the phone text view
    // yields a message ending in id/tvUserPhone.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception ends bind, so no partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
