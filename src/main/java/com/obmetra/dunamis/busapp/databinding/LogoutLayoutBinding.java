/*
 * Binds the logout_layout layout to a holder with a ConstraintLayout and three TextViews. inflate
 * produces the tree and bind fills the holder. The ConstraintLayout field is the root itself,
 * while the text views are looked up beneath it in order. The first missing view ends the lookups
 * with a NullPointerException that names it.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

public final class LogoutLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView, because bind assigns it from the root by cast.
   */
  @NonNull
  public final ConstraintLayout clLogout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvYes;

  private LogoutLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLogout, @NonNull TextView textView, @NonNull TextView tvNo,
      @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.clLogout = clLogout;
    this.textView = textView;
    this.tvNo = tvNo;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The addView below attaches instead when asked, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.logout_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Runs before any id is set. It cannot break out, so the error path never reads id before a
      // lookup has assigned it.
      ConstraintLayout clLogout = (ConstraintLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Runs only once textView has been found, so a layout lacking both views reports textView.
      id = R.id.tvNo;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvYes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // The root is passed twice, once as the holder's root and once as clLogout.
      return new LogoutLayoutBinding((ConstraintLayout) rootView, clLogout, textView, tvNo, tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
