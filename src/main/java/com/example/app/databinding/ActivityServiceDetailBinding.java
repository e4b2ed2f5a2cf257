/*
 * Gives typed access to the activity_service_detail layout: a toolbar, a request button and five
 * text views under a CoordinatorLayout. Every path goes through bind, whether from either inflate
 * overload or directly with an existing view. bind searches the root for each id in turn and
 * either returns a binding with all seven references set or throws a NullPointerException naming
 * the first missing id.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * The binding holds plain references, so state such as text or click listeners set through these
 * fields lives in the views themselves.
 */
public final class ActivityServiceDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnRequestService;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvServiceDescription;

  @NonNull
  public final TextView tvServiceDuration;

  @NonNull
  public final TextView tvServiceFees;

  @NonNull
  public final TextView tvServiceOverview;

  @NonNull
  public final TextView tvServiceTitle;

  /**
   * Private and unchecked; bind has already ensured that none of the seven views is null.
   */
  private ActivityServiceDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnRequestService, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvServiceDescription, @NonNull TextView tvServiceDuration,
      @NonNull TextView tvServiceFees, @NonNull TextView tvServiceOverview,
      @NonNull TextView tvServiceTitle) {
    this.rootView = rootView;
    this.btnRequestService = btnRequestService;
    this.toolbar = toolbar;
    this.tvServiceDescription = tvServiceDescription;
    this.tvServiceDuration = tvServiceDuration;
    this.tvServiceFees = tvServiceFees;
    this.tvServiceOverview = tvServiceOverview;
    this.tvServiceTitle = tvServiceTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating into no parent with attaching off, so the root gets no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching and returning the parent; root therefore stays the
    // layout root that bind expects, and addView attaches it only on request.
    View root = inflater.inflate(R.layout.activity_service_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Order matters only for reporting: if btnRequestService and tvServiceTitle were both absent,
    // the exception would name btnRequestService, because the first miss stops the search.
    missingId: {
      id = R.id.btnRequestService;
      MaterialButton btnRequestService = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestService == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvServiceDescription;
      TextView tvServiceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDescription == null) {
        break missingId;
      }

      id = R.id.tvServiceDuration;
      TextView tvServiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDuration == null) {
        break missingId;
      }

      id = R.id.tvServiceFees;
      TextView tvServiceFees = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceFees == null) {
        break missingId;
      }

      id = R.id.tvServiceOverview;
      TextView tvServiceOverview = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceOverview == null) {
        break missingId;
      }

      id = R.id.tvServiceTitle;
      TextView tvServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other type raises
      // ClassCastException.
      return new ActivityServiceDetailBinding((CoordinatorLayout) rootView, btnRequestService,
          toolbar, tvServiceDescription, tvServiceDuration, tvServiceFees, tvServiceOverview,
          tvServiceTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
