/*
 * Binds the loading_layout layout to a holder with a Lottie animation view and a count TextView.
 * Inflation goes through inflate, which always ends in bind. bind looks up the animation view
 * first and the text view second, and throws on the first one absent, so a returned holder has
 * both.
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

import com.airbnb.lottie.LottieAnimationView;
import com.obmetra.dunamis.busapp.R;

public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LottieAnimationView from the Lottie library; the lookup below casts to that type at
   * assignment.
   */
  @NonNull
  public final LottieAnimationView lavAnim;

  @NonNull
  public final TextView tvCount;

  private LoadingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavAnim, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.lavAnim = lavAnim;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters during inflation; the view is not
    // attached here.
    View root = inflater.inflate(R.layout.loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lavAnim;
      LottieAnimationView lavAnim = ViewBindings.findChildViewById(rootView, id);
      if (lavAnim == null) {
        break missingId;
      }

      // Checked only after lavAnim is found, so when both views are absent the error names
      // lavAnim.
      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new LoadingLayoutBinding((ConstraintLayout) rootView, lavAnim, tvCount);
    }
    // At this point id holds whichever lookup ran last, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
