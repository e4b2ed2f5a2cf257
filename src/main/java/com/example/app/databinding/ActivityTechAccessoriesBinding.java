/*
 * Gives typed access to the accessories screen's views: a filter button, a search field, a
 * floating cart button, a product grid and a toolbar. Both inflate overloads build the view tree
 * and then hand it to bind. bind finds the five views below the root and throws on the first one
 * that is absent. The root must be a CoordinatorLayout, because bind casts it to one before
 * calling the private constructor.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ActivityTechAccessoriesBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, typed as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnFilterShop;

  @NonNull
  public final EditText etSearchProducts;

  @NonNull
  public final ExtendedFloatingActionButton fabViewCart;

  @NonNull
  public final RecyclerView rvProductGrid;

  @NonNull
  public final MaterialToolbar toolbarTechAccessories;

  /**
   * Called only from bind, once all five lookups have returned non-null.
   */
  private ActivityTechAccessoriesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnFilterShop, @NonNull EditText etSearchProducts,
      @NonNull ExtendedFloatingActionButton fabViewCart, @NonNull RecyclerView rvProductGrid,
      @NonNull MaterialToolbar toolbarTechAccessories) {
    this.rootView = rootView;
    this.btnFilterShop = btnFilterShop;
    this.etSearchProducts = etSearchProducts;
    this.fabViewCart = fabViewCart;
    this.rvProductGrid = rvProductGrid;
    this.toolbarTechAccessories = toolbarTechAccessories;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTechAccessoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a parentless inflate that attaches to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTechAccessoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached here; the branch below attaches it when asked. So root is
    // always the layout's own top view, which bind requires.
    View root = inflater.inflate(R.layout.activity_tech_accessories, parent, false);
    // attachToParent true with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTechAccessoriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step stores its ID in id before the lookup. A null result breaks out of the block
      // carrying the ID that failed, and the first missing view in this order is the one reported.
      id = R.id.btnFilterShop;
      MaterialButton btnFilterShop = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterShop == null) {
        break missingId;
      }

      id = R.id.etSearchProducts;
      EditText etSearchProducts = ViewBindings.findChildViewById(rootView, id);
      if (etSearchProducts == null) {
        break missingId;
      }

      id = R.id.fabViewCart;
      ExtendedFloatingActionButton fabViewCart = ViewBindings.findChildViewById(rootView, id);
      if (fabViewCart == null) {
        break missingId;
      }

      id = R.id.rvProductGrid;
      RecyclerView rvProductGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvProductGrid == null) {
        break missingId;
      }

      id = R.id.toolbarTechAccessories;
      MaterialToolbar toolbarTechAccessories = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTechAccessories == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after every lookup has succeeded; any other root type
      // throws ClassCastException here.
      return new ActivityTechAccessoriesBinding((CoordinatorLayout) rootView, btnFilterShop,
          etSearchProducts, fabViewCart, rvProductGrid, toolbarTechAccessories);
    }
    // Reached only through a break; the message names the view by resource name rather than by raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
