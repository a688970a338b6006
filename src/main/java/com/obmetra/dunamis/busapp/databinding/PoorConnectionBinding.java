/*
 * Binds the poor_connection layout, exposing a retry button and the ConstraintLayout that is
 * itself the layout's root. Only the button is looked up by id. The second field is the root cast
 * to ConstraintLayout, so getRoot and clPoorNetwork return the same object. Both inflate overloads
 * funnel into bind.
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

public final class PoorConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ConstraintLayout clPoorNetwork;

  private PoorConnectionBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRetry,
      @NonNull ConstraintLayout clPoorNetwork) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.clPoorNetwork = clPoorNetwork;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoorConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoorConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. parent, if non-null, only supplies layout params, and attaching
    // happens on the next line.
    View root = inflater.inflate(R.layout.poor_connection, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoorConnectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // No lookup happens here, since clPoorNetwork is the root view itself. id stays
      // R.id.btnRetry, and btnRetry is the only view that can ever be reported missing.
      ConstraintLayout clPoorNetwork = (ConstraintLayout) rootView;

      return new PoorConnectionBinding((ConstraintLayout) rootView, btnRetry, clPoorNetwork);
    }
    // Reached only when btnRetry is absent, so the message always ends in id/btnRetry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
