/*
 * Binds the activity_login layout. Both inflate overloads end in bind, which finds eight required
 * views by ID, keeps them as final fields beside the FrameLayout root, and either returns a
 * complete binding or throws naming the first ID it could not find. A binding therefore never
 * holds a null view.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds one reference per id'd view in activity_login that LoginActivity uses, all resolved once
 * in bind.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the given root to that class; getRoot returns this
   * field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnCourseGenerator;

  @NonNull
  public final MaterialButton btnGoogleSignIn;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvSignUp;

  /**
   * Private, so bind is the only way to build one, and only after it has found every view.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnCourseGenerator, @NonNull MaterialButton btnGoogleSignIn,
      @NonNull MaterialButton btnLogin, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etPassword, @NonNull TextView forgotPasswordText,
      @NonNull ProgressBar progressBar, @NonNull TextView tvSignUp) {
    this.rootView = rootView;
    this.btnCourseGenerator = btnCourseGenerator;
    this.btnGoogleSignIn = btnGoogleSignIn;
    this.btnLogin = btnLogin;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.forgotPasswordText = forgotPasswordText;
    this.progressBar = progressBar;
    this.tvSignUp = tvSignUp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards because inflate with attach set returns the parent,
    // not the layout's root. bind needs the layout's own root to search its children and to cast
    // it to FrameLayout.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // With attachToParent true, parent must not be null, or addView throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // Labelled block: each failed lookup breaks out with id still set to that view's ID, which
    // skips the constructor. The lookups run in field order, so if btnLogin and tvSignUp are both
    // missing, the error names btnLogin.
    missingId: {
      id = R.id.btnCourseGenerator;
      MaterialButton btnCourseGenerator = ViewBindings.findChildViewById(rootView, id);
      if (btnCourseGenerator == null) {
        break missingId;
      }

      id = R.id.btnGoogleSignIn;
      MaterialButton btnGoogleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleSignIn == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.forgotPasswordText;
      TextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityLoginBinding((FrameLayout) rootView, btnCourseGenerator, btnGoogleSignIn,
          btnLogin, etEmail, etPassword, forgotPasswordText, progressBar, tvSignUp);
    }
    // getResourceName turns the numeric ID into its full name, in the form package:id/entry, so
    // the message can name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
