/*
 * Holds typed references to the views of the client_list_item layout, whose root is a
 * LinearLayout. The inflate overloads build the view tree and hand its root to bind. bind looks up
 * each required child by id in a fixed order and builds the binding only when all of them are
 * found; otherwise it throws, naming the first id it could not find. Every field is final and set
 * once in the private constructor, so each one points to a view of that single tree for the
 * binding's whole life.
 */
package com.obmetra.dunamis.busapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.dunamis.busapp.R;

public final class ClientListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ONEs;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout llListItem;

  @NonNull
  public final TextView textONEs;

  private ClientListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvListName,
      @NonNull CardView cardView, @NonNull CheckBox checkbox, @NonNull LinearLayout llListItem,
      @NonNull TextView textONEs) {
    this.rootView = rootView;
    // The constructor parameter tvListName is stored in ONEs; it is the view that bind found under
    // the ONEs id.
    this.ONEs = tvListName;
    this.cardView = cardView;
    this.checkbox = checkbox;
    this.llListItem = llListItem;
    this.textONEs = textONEs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout parameters; attaching is
    // then done by hand, which means parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.client_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ONEs;
      TextView tvListName = ViewBindings.findChildViewById(rootView, id);
      if (tvListName == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // No lookup happens here: llListItem is the root itself, so it and rootView are the same
      // object. A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout llListItem = (LinearLayout) rootView;

      id = R.id.textONEs;
      TextView textONEs = ViewBindings.findChildViewById(rootView, id);
      if (textONEs == null) {
        break missingId;
      }

      return new ClientListItemBinding((LinearLayout) rootView, tvListName, cardView, checkbox,
          llListItem, textONEs);
    }
    // The message gives the full name, e.g. "Missing required view with ID:
    // com.obmetra.dunamis.busapp:id/checkbox".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
