/*
 * Binds the layout_for_lastkid_alert layout, whose only required child is a Button, to a typed
 * holder. inflate builds the view tree and hands it to bind. bind either returns a holder with
 * both the root and the button, or throws an exception that names the missing id.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

public final class LayoutForLastkidAlertBinding implements ViewBinding {
  /**
   * Set from the root cast in bind, so it is the same view getRoot returns, and the layout root
   * must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOkay;

  private LayoutForLastkidAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOkay) {
    this.rootView = rootView;
    this.btnOkay = btnOkay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForLastkidAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForLastkidAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view; attaching is left to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.layout_for_lastkid_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutForLastkidAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnOkay;
      // The generic lookup casts to Button at this assignment. A view of another type under this
      // id fails with a ClassCastException instead of the missing-view error.
      Button btnOkay = ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      return new LayoutForLastkidAlertBinding((ConstraintLayout) rootView, btnOkay);
    }
    // getResourceName turns the failing int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
