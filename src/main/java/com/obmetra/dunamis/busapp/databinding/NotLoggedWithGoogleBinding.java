/*
 * Binds the not_logged_with_google layout: a ConstraintLayout root holding one button and two text
 * views, each exposed as a public final field. The one-argument inflate delegates to the
 * three-argument one, which inflates the layout, may attach it, and hands the root to bind. bind
 * resolves the children in a fixed order and constructs the object only after all three are found.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

public final class NotLoggedWithGoogleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  private NotLoggedWithGoogleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPositive, @NonNull TextView tvInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPositive = btnPositive;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotLoggedWithGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotLoggedWithGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true. This way parent only supplies
    // layout params here, and adding the view is done explicitly on the next lines.
    View root = inflater.inflate(R.layout.not_logged_with_google, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null; a null parent makes addView throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotLoggedWithGoogleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit for missing views. Whichever lookup returns null
    // breaks out with id holding that lookup's id.
    missingId: {
      id = R.id.btnPositive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // tvTitle is checked last. If only it is absent, id is R.id.tvTitle when the block is left,
      // and the message ends in id/tvTitle.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The constructor is private, so bind (directly or through inflate) is the only way to get
      // an instance. It also casts the root, which throws ClassCastException for a
      // non-ConstraintLayout view.
      return new NotLoggedWithGoogleBinding((ConstraintLayout) rootView, btnPositive, tvInfo,
          tvTitle);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
