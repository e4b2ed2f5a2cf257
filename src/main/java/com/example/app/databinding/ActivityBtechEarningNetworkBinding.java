/*
 * Turns the activity_btech_earning_network layout into one object that holds its CoordinatorLayout
 * root and eighteen required child views as final public fields. Both inflate overloads build the
 * view tree and hand it to bind, which is also the entry point when the view already exists. bind
 * looks up every id in a fixed order and calls the private constructor only after all of them are
 * found, so a returned instance never has a null field. If the layout lacks any of these ids, bind
 * fails at once with a NullPointerException naming the first absent id, instead of failing later
 * at a field access.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

/**
 * Instances are fixed holders: every field is final and set once by the private constructor, which
 * only bind calls.
 */
public final class ActivityBtechEarningNetworkBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, as the ViewBinding interface requires; it is the same
   * view that was passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnAffiliate;

  @NonNull
  public final MaterialButton btnWithdraw;

  @NonNull
  public final MaterialCardView cardEarnings;

  @NonNull
  public final ExtendedFloatingActionButton fabRefresh;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final LinearProgressIndicator progressRating;

  @NonNull
  public final RecyclerView recyclerViewMyTasks;

  @NonNull
  public final RecyclerView recyclerViewTasks;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCompletedTasks;

  /**
   * Each value and its Quick counterpart are separate TextViews with their own ids, and bind
   * requires both, so writing text into one leaves the other unchanged.
   */
  @NonNull
  public final TextView tvPendingEarnings;

  @NonNull
  public final TextView tvPendingEarningsQuick;

  @NonNull
  public final TextView tvTotalEarnings;

  @NonNull
  public final TextView tvTotalEarningsQuick;

  @NonNull
  public final TextView tvUserRating;

  @NonNull
  public final TextView tvUserRatingQuick;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; the arguments
   * are stored without further checks.
   */
  private ActivityBtechEarningNetworkBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnAffiliate,
      @NonNull MaterialButton btnWithdraw, @NonNull MaterialCardView cardEarnings,
      @NonNull ExtendedFloatingActionButton fabRefresh, @NonNull FrameLayout loadingView,
      @NonNull LinearProgressIndicator progressRating, @NonNull RecyclerView recyclerViewMyTasks,
      @NonNull RecyclerView recyclerViewTasks, @NonNull TabLayout tabLayout,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvCompletedTasks,
      @NonNull TextView tvPendingEarnings, @NonNull TextView tvPendingEarningsQuick,
      @NonNull TextView tvTotalEarnings, @NonNull TextView tvTotalEarningsQuick,
      @NonNull TextView tvUserRating, @NonNull TextView tvUserRatingQuick) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnAffiliate = btnAffiliate;
    this.btnWithdraw = btnWithdraw;
    this.cardEarnings = cardEarnings;
    this.fabRefresh = fabRefresh;
    this.loadingView = loadingView;
    this.progressRating = progressRating;
    this.recyclerViewMyTasks = recyclerViewMyTasks;
    this.recyclerViewTasks = recyclerViewTasks;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvCompletedTasks = tvCompletedTasks;
    this.tvPendingEarnings = tvPendingEarnings;
    this.tvPendingEarningsQuick = tvPendingEarningsQuick;
    this.tvTotalEarnings = tvTotalEarnings;
    this.tvTotalEarningsQuick = tvTotalEarningsQuick;
    this.tvUserRating = tvUserRating;
    this.tvUserRatingQuick = tvUserRatingQuick;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBtechEarningNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created with no parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBtechEarningNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, because the inflater would then return parent
    // instead of the layout's own root; parent is still used to build layout params. Attaching
    // afterwards with addView keeps root pointing at the CoordinatorLayout that bind expects.
    View root = inflater.inflate(R.layout.activity_btech_earning_network, parent, false);
    // parent must be non-null whenever attachToParent is true; with a null parent this line throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBtechEarningNetworkBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below on the first missing view.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed, and
    // the shared error path below can report it.
    missingId: {
      // The lookups run in field order, and that order decides which id is reported: if both
      // btnWithdraw and toolbar are absent, the chain stops at the third check, btnWithdraw, and
      // never reaches toolbar.
      id = R.id.appBarLayout;
      // The result takes the variable's declared type, so a view that has this id but a different
      // class throws ClassCastException here instead of taking the null path.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnAffiliate;
      MaterialButton btnAffiliate = ViewBindings.findChildViewById(rootView, id);
      if (btnAffiliate == null) {
        break missingId;
      }

      id = R.id.btnWithdraw;
      MaterialButton btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.cardEarnings;
      MaterialCardView cardEarnings = ViewBindings.findChildViewById(rootView, id);
      if (cardEarnings == null) {
        break missingId;
      }

      id = R.id.fabRefresh;
      ExtendedFloatingActionButton fabRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fabRefresh == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progressRating;
      LinearProgressIndicator progressRating = ViewBindings.findChildViewById(rootView, id);
      if (progressRating == null) {
        break missingId;
      }

      id = R.id.recyclerViewMyTasks;
      RecyclerView recyclerViewMyTasks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMyTasks == null) {
        break missingId;
      }

      id = R.id.recyclerViewTasks;
      RecyclerView recyclerViewTasks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTasks == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCompletedTasks;
      TextView tvCompletedTasks = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedTasks == null) {
        break missingId;
      }

      id = R.id.tvPendingEarnings;
      TextView tvPendingEarnings = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingEarnings == null) {
        break missingId;
      }

      id = R.id.tvPendingEarningsQuick;
      TextView tvPendingEarningsQuick = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingEarningsQuick == null) {
        break missingId;
      }

      id = R.id.tvTotalEarnings;
      TextView tvTotalEarnings = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEarnings == null) {
        break missingId;
      }

      id = R.id.tvTotalEarningsQuick;
      TextView tvTotalEarningsQuick = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEarningsQuick == null) {
        break missingId;
      }

      id = R.id.tvUserRating;
      TextView tvUserRating = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRating == null) {
        break missingId;
      }

      id = R.id.tvUserRatingQuick;
      TextView tvUserRatingQuick = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRatingQuick == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups return non-null. The cast assumes the inflated root
      // is a CoordinatorLayout; any other root type throws ClassCastException here even though
      // every child was found.
      return new ActivityBtechEarningNetworkBinding((CoordinatorLayout) rootView, appBarLayout,
          btnAffiliate, btnWithdraw, cardEarnings, fabRefresh, loadingView, progressRating,
          recyclerViewMyTasks, recyclerViewTasks, tabLayout, toolbar, tvCompletedTasks,
          tvPendingEarnings, tvPendingEarningsQuick, tvTotalEarnings, tvTotalEarningsQuick,
          tvUserRating, tvUserRatingQuick);
    }
    // Turns the numeric id back into its resource name, a string of the form package:id/name, for
    // the message. getResourceName throws Resources.NotFoundException for an id with no resource
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here names the missing view at bind time, before any caller can read a half-filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
