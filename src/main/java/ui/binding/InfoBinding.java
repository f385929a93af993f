/*
 * Wraps the gym info card layout: inflate inflates LayoutIds.info and bind finds each child by its
 * Ids constant under the root, building the binding only when every one is present. The
 * constructor is private, so bind is the only way in, and every field is final and non-null once
 * built.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import res.Ids;

/**
 * Binding for the gym info card: images, texts and the select button.
 */
public final class InfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final ImageView defaultImage;

  @NonNull
  public final ImageView gymImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView address;

  @NonNull
  public final Button selectButton;

  private InfoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutContainer, @NonNull ImageView defaultImage, @NonNull ImageView gymImage, @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull TextView address, @NonNull Button selectButton) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.defaultImage = defaultImage;
    this.gymImage = gymImage;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.address = address;
    this.selectButton = selectButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only supplies layout params here; attaching is done by hand below and
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so the exception names the missing view.
    int id;
    // A labelled block: each failed lookup breaks out with id still naming that view, while
    // success returns from inside, so the lines after the block run only for a missing view.
    missingId: {
      id = Ids.layoutContainer;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = Ids.defaultImage;
      ImageView defaultImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultImage == null) {
        break missingId;
      }

      id = Ids.gymImage;
      ImageView gymImage = ViewBindings.findChildViewById(rootView, id);
      if (gymImage == null) {
        break missingId;
      }

      id = Ids.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = Ids.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      // Lookups run in a set order, so with several views missing the first one in this order is
      // reported.
      id = Ids.selectButton;
      Button selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose root is not a ConstraintLayout fails here with
      // ClassCastException even when every child was found.
      return new InfoBinding((ConstraintLayout) rootView, layoutContainer, defaultImage, gymImage, subtitleText, detailText, address, selectButton);
    }
    // Turns the id into its resource name for the message; an id unknown to these resources makes
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
