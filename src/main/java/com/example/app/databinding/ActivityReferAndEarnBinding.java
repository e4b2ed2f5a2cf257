/*
 * Gives typed access to the five views of the activity_refer_and_earn layout. Both inflate
 * overloads inflate the layout and then call bind. bind finds each view by id under the root and
 * builds the binding only when all five are present. Otherwise it throws a NullPointerException
 * carrying the name of the first id it could not find.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;

/**
 * The field types must match the views declared in the layout, since findChildViewById returns its
 * result as the declared type of each local.
 */
public final class ActivityReferAndEarnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnShareCode;

  @NonNull
  public final Button btnUseCode;

  @NonNull
  public final EditText etEnterCode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvReferralCode;

  /**
   * Reachable only through bind, which guarantees each argument is non-null.
   */
  private ActivityReferAndEarnBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnShareCode, @NonNull Button btnUseCode, @NonNull EditText etEnterCode,
      @NonNull Toolbar toolbar, @NonNull TextView tvReferralCode) {
    this.rootView = rootView;
    this.btnShareCode = btnShareCode;
    this.btnUseCode = btnUseCode;
    this.etEnterCode = etEnterCode;
    this.toolbar = toolbar;
    this.tvReferralCode = tvReferralCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferAndEarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferAndEarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; addView attaches root separately so the
    // method can still bind the layout root.
    View root = inflater.inflate(R.layout.activity_refer_and_earn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferAndEarnBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The ids are checked in a fixed order, so with btnUseCode and tvReferralCode both absent the
    // error names btnUseCode.
    missingId: {
      id = R.id.btnShareCode;
      Button btnShareCode = ViewBindings.findChildViewById(rootView, id);
      if (btnShareCode == null) {
        break missingId;
      }

      id = R.id.btnUseCode;
      Button btnUseCode = ViewBindings.findChildViewById(rootView, id);
      if (btnUseCode == null) {
        break missingId;
      }

      id = R.id.etEnterCode;
      EditText etEnterCode = ViewBindings.findChildViewById(rootView, id);
      if (etEnterCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvReferralCode;
      TextView tvReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralCode == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; otherwise a ClassCastException is
      // thrown.
      return new ActivityReferAndEarnBinding((ConstraintLayout) rootView, btnShareCode, btnUseCode,
          etEnterCode, toolbar, tvReferralCode);
    }
    // Reached only after a break, so id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
