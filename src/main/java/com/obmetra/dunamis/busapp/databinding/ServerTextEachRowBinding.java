/*
 * Binds the server_text_each_row layout. Its LinearLayout root is exposed twice: through getRoot
 * and as llServerList, which is the same object. A TextView and a plain View are also exposed.
 * Both inflate overloads reach bind, which casts the root first and then looks up the two children
 * by id.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

public final class ServerTextEachRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llServerList;

  @NonNull
  public final TextView tvServerNames;

  @NonNull
  public final View view;

  private ServerTextEachRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llServerList, @NonNull TextView tvServerNames, @NonNull View view) {
    this.rootView = rootView;
    this.llServerList = llServerList;
    this.tvServerNames = tvServerNames;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerTextEachRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerTextEachRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. parent only lends layout params, and attaching is a separate step.
    View root = inflater.inflate(R.layout.server_text_each_row, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerTextEachRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llServerList is the root itself rather than a looked-up child. A non-LinearLayout root
      // throws ClassCastException here, before any child lookup runs.
      LinearLayout llServerList = (LinearLayout) rootView;

      id = R.id.tvServerNames;
      TextView tvServerNames = ViewBindings.findChildViewById(rootView, id);
      if (tvServerNames == null) {
        break missingId;
      }

      // The field named view holds the child with id view, typed only as View.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView is passed twice here, once as the root and once as llServerList.
      return new ServerTextEachRowBinding((LinearLayout) rootView, llServerList, tvServerNames,
          view);
    }
    // Only R.id.tvServerNames or R.id.view can reach this point, since the root needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
