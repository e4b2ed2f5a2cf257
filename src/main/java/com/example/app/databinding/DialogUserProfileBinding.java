/*
 * Binds the dialog_user_profile layout: five TextViews under a ScrollView root. inflate builds the
 * tree and passes it to bind. bind finds each view in a fixed order and throws naming the first
 * one absent, so a returned binding always holds all five.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;

public final class DialogUserProfileBinding implements ViewBinding {
  /**
   * Typed as ScrollView so getRoot returns it directly. bind casts its argument to this type and
   * fails with ClassCastException on a different root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvMemberSince;

  @NonNull
  public final TextView tvProfileTitle;

  @NonNull
  public final TextView tvUserEmail;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserPhone;

  /**
   * Private, so that instances come only from bind after all five TextViews have been found.
   */
  private DialogUserProfileBinding(@NonNull ScrollView rootView, @NonNull TextView tvMemberSince,
      @NonNull TextView tvProfileTitle, @NonNull TextView tvUserEmail, @NonNull TextView tvUserName,
      @NonNull TextView tvUserPhone) {
    this.rootView = rootView;
    this.tvMemberSince = tvMemberSince;
    this.tvProfileTitle = tvProfileTitle;
    this.tvUserEmail = tvUserEmail;
    this.tvUserName = tvUserName;
    this.tvUserPhone = tvUserPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the root is added to parent only by the addView below. A true
    // attachToParent thus needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run tvMemberSince, tvProfileTitle, tvUserEmail, tvUserName, tvUserPhone. If only
    // tvUserPhone is missing, four lookups pass and the fifth breaks out with id set to
    // R.id.tvUserPhone.
    missingId: {
      id = R.id.tvMemberSince;
      TextView tvMemberSince = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberSince == null) {
        break missingId;
      }

      id = R.id.tvProfileTitle;
      TextView tvProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileTitle == null) {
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

      return new DialogUserProfileBinding((ScrollView) rootView, tvMemberSince, tvProfileTitle,
          tvUserEmail, tvUserName, tvUserPhone);
    }
    // getResourceName turns the stored id into its resource name, so the exception identifies
    // which of the five views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
