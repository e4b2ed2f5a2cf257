/*
 * Gives typed access to the activity_services_offered layout. Its thirteen views include the app
 * bar and collapsing toolbar, three buttons, a floating action button, a loading overlay, three
 * cards, a RecyclerView and a background image. inflate builds the view tree and always delegates
 * to bind. bind resolves each view by id in a fixed order and calls the private constructor only
 * when all thirteen are found. The first missing id stops the lookup and is reported in a
 * NullPointerException. A binding therefore always has every field set.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Every field is final and non-null once constructed, so callers can use any view without null
 * checks; they refer to the views found at bind time only.
 */
public final class ActivityServicesOfferedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnBookApplication;

  @NonNull
  public final MaterialButton btnMPesaQuick;

  @NonNull
  public final MaterialButton btnPayWithPaypal;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ExtendedFloatingActionButton fabSupport;

  /**
   * Typed only as FrameLayout, so code that shows or hides this overlay sees no children of it
   * through the binding.
   */
  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final MaterialCardView quickActionsCard;

  @NonNull
  public final RecyclerView recyclerViewServices;

  @NonNull
  public final MaterialCardView servicePaymentSection;

  @NonNull
  public final ImageView servicesBgImage;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialCardView welcomeCard;

  /**
   * Private so that bind is the single source of instances; it copies the thirteen references
   * without checks because bind has rejected nulls.
   */
  private ActivityServicesOfferedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnBookApplication,
      @NonNull MaterialButton btnMPesaQuick, @NonNull MaterialButton btnPayWithPaypal,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ExtendedFloatingActionButton fabSupport, @NonNull FrameLayout loadingView,
      @NonNull MaterialCardView quickActionsCard, @NonNull RecyclerView recyclerViewServices,
      @NonNull MaterialCardView servicePaymentSection, @NonNull ImageView servicesBgImage,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialCardView welcomeCard) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnBookApplication = btnBookApplication;
    this.btnMPesaQuick = btnMPesaQuick;
    this.btnPayWithPaypal = btnPayWithPaypal;
    this.collapsingToolbar = collapsingToolbar;
    this.fabSupport = fabSupport;
    this.loadingView = loadingView;
    this.quickActionsCard = quickActionsCard;
    this.recyclerViewServices = recyclerViewServices;
    this.servicePaymentSection = servicePaymentSection;
    this.servicesBgImage = servicesBgImage;
    this.toolbar = toolbar;
    this.welcomeCard = welcomeCard;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServicesOfferedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no container LayoutParams and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServicesOfferedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true, so the inflater returns the layout root
    // rather than the parent; addView then attaches it explicitly, and bind receives the view it
    // expects.
    View root = inflater.inflate(R.layout.activity_services_offered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServicesOfferedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Views are checked in a fixed order: appBarLayout first, welcomeCard last. If
    // quickActionsCard and toolbar were both missing, only quickActionsCard would be reported,
    // because the first miss breaks out.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnBookApplication;
      MaterialButton btnBookApplication = ViewBindings.findChildViewById(rootView, id);
      if (btnBookApplication == null) {
        break missingId;
      }

      id = R.id.btnMPesaQuick;
      MaterialButton btnMPesaQuick = ViewBindings.findChildViewById(rootView, id);
      if (btnMPesaQuick == null) {
        break missingId;
      }

      id = R.id.btnPayWithPaypal;
      MaterialButton btnPayWithPaypal = ViewBindings.findChildViewById(rootView, id);
      if (btnPayWithPaypal == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fabSupport;
      ExtendedFloatingActionButton fabSupport = ViewBindings.findChildViewById(rootView, id);
      if (fabSupport == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.quickActionsCard;
      MaterialCardView quickActionsCard = ViewBindings.findChildViewById(rootView, id);
      if (quickActionsCard == null) {
        break missingId;
      }

      id = R.id.recyclerViewServices;
      RecyclerView recyclerViewServices = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewServices == null) {
        break missingId;
      }

      id = R.id.servicePaymentSection;
      MaterialCardView servicePaymentSection = ViewBindings.findChildViewById(rootView, id);
      if (servicePaymentSection == null) {
        break missingId;
      }

      // This id is spelled with underscores while its field is camelCase, so renaming the id in
      // the layout means changing this R.id reference too.
      id = R.id.services_bg_image;
      ImageView servicesBgImage = ViewBindings.findChildViewById(rootView, id);
      if (servicesBgImage == null) {
        break missingId;
      }

      // The lookup is by id alone, so the view found here must actually be a MaterialToolbar,
      // matching the declared type of the local.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.welcomeCard;
      MaterialCardView welcomeCard = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCard == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; a root of another type throws
      // ClassCastException here.
      return new ActivityServicesOfferedBinding((CoordinatorLayout) rootView, appBarLayout,
          btnBookApplication, btnMPesaQuick, btnPayWithPaypal, collapsingToolbar, fabSupport,
          loadingView, quickActionsCard, recyclerViewServices, servicePaymentSection,
          servicesBgImage, toolbar, welcomeCard);
    }
    // Only reached through a break, so id holds the first id that was not found; getResourceName
    // gives its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
