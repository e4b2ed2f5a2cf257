/*
 * Gives typed access to the welcome screen's views, whose tree is rooted in a RelativeLayout. The
 * inflate overloads create the tree and pass it to bind, which resolves nine required views in a
 * fixed order; the holder is built only if all of them exist, otherwise bind throws with the
 * resource name of the first missing one. Instances carry nothing but these final view references
 * and the root.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.button.MaterialButton;

/**
 * Every public field is non-null because only bind, after checking each lookup, calls the private
 * constructor.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnActionLink;

  @NonNull
  public final MaterialButton btnGetStarted;

  @NonNull
  public final MaterialButton btnLearnMore;

  @NonNull
  public final TextView tvUrgentMessage;

  /**
   * Field names are camelCase even where the resource id uses underscores: urgentNoticeBar is read
   * from R.id.urgent_notice_bar, so renaming the field does not change which id bind searches for.
   */
  @NonNull
  public final LinearLayout urgentNoticeBar;

  @NonNull
  public final ImageView welcomeBgImage;

  @NonNull
  public final TextView welcomeDescription;

  @NonNull
  public final ImageView welcomeLogo;

  @NonNull
  public final TextView welcomeTitle;

  /**
   * Only stores what bind has already found and checked.
   */
  private ActivityWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnActionLink, @NonNull MaterialButton btnGetStarted,
      @NonNull MaterialButton btnLearnMore, @NonNull TextView tvUrgentMessage,
      @NonNull LinearLayout urgentNoticeBar, @NonNull ImageView welcomeBgImage,
      @NonNull TextView welcomeDescription, @NonNull ImageView welcomeLogo,
      @NonNull TextView welcomeTitle) {
    this.rootView = rootView;
    this.btnActionLink = btnActionLink;
    this.btnGetStarted = btnGetStarted;
    this.btnLearnMore = btnLearnMore;
    this.tvUrgentMessage = tvUrgentMessage;
    this.urgentNoticeBar = urgentNoticeBar;
    this.welcomeBgImage = welcomeBgImage;
    this.welcomeDescription = welcomeDescription;
    this.welcomeLogo = welcomeLogo;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout parameters; attaching happens by hand so bind receives the
    // layout root instead of the parent.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    // Requires a non-null parent when attachToParent is true, else addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // Each lookup sets id before searching, so breaking out leaves id naming the failed view; with
    // btnActionLink and btnGetStarted present but btnLearnMore missing, the break happens on the
    // third lookup and R.id.btnLearnMore is reported, even if later views are also missing.
    missingId: {
      id = R.id.btnActionLink;
      MaterialButton btnActionLink = ViewBindings.findChildViewById(rootView, id);
      if (btnActionLink == null) {
        break missingId;
      }

      id = R.id.btnGetStarted;
      MaterialButton btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.btnLearnMore;
      MaterialButton btnLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnMore == null) {
        break missingId;
      }

      id = R.id.tvUrgentMessage;
      TextView tvUrgentMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUrgentMessage == null) {
        break missingId;
      }

      // From here the ids are snake_case while the local names stay camelCase.
      id = R.id.urgent_notice_bar;
      LinearLayout urgentNoticeBar = ViewBindings.findChildViewById(rootView, id);
      if (urgentNoticeBar == null) {
        break missingId;
      }

      id = R.id.welcome_bg_image;
      ImageView welcomeBgImage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBgImage == null) {
        break missingId;
      }

      id = R.id.welcome_description;
      TextView welcomeDescription = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDescription == null) {
        break missingId;
      }

      id = R.id.welcome_logo;
      ImageView welcomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLogo == null) {
        break missingId;
      }

      id = R.id.welcome_title;
      TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new ActivityWelcomeBinding((RelativeLayout) rootView, btnActionLink, btnGetStarted,
          btnLearnMore, tvUrgentMessage, urgentNoticeBar, welcomeBgImage, welcomeDescription,
          welcomeLogo, welcomeTitle);
    }
    // getResourceName gives the id's full resource name for the message instead of its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
