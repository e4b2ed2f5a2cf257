/*
 * Binds the success dialog's layout, a LinearLayout root with one message TextView, so dialog code
 * can set the message without an id lookup. Both inflate paths end in bind, which throws if the
 * message view is absent.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app.R;

public final class DialogActionSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogMessage;

  /**
   * Called only from bind once tvDialogMessage was found, so the field is non-null.
   */
  private DialogActionSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDialogMessage) {
    this.rootView = rootView;
    this.tvDialogMessage = tvDialogMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, as is usual for content handed to a dialog builder.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching is done by hand so bind gets the layout
    // root.
    View root = inflater.inflate(R.layout.dialog_action_success, parent, false);
    // A true attachToParent with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionSuccessBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // With a single lookup the break can only report R.id.tvDialogMessage.
    missingId: {
      id = R.id.tvDialogMessage;
      TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogActionSuccessBinding((LinearLayout) rootView, tvDialogMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
