/*
 * Wraps the inline error layout: the inflate overloads build the view tree and pass its root to
 * bind, which looks up the icon, title, message, action button and Lottie loader among the root's
 * descendants and keeps them as final fields. The lookups run in a fixed order inside a labelled
 * block. The first one that finds nothing breaks out to a single throw naming that id, so a
 * binding object exists only when all five views are present. The root itself must be a
 * ConstraintLayout.
 */
package databinding;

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
import com.airbnb.lottie.LottieAnimationView;
import res.Ids;

/**
 * Binding for the content of InlineErrorView: icon, title, message and an action button with its loader.
 */
public final class InlineErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LottieAnimationView inlineLoader;

  private InlineErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView message, @NonNull Button actionButton, @NonNull LottieAnimationView inlineLoader) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.message = message;
    this.actionButton = actionButton;
    this.inlineLoader = inlineLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.inlineError, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineErrorBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so the exception names the missing view.
    int id;
    // Each step sets id before its lookup, so after a break id is the first missing view in lookup
    // order; with both title and message absent, for instance, the message names title.
    missingId: {
      id = Ids.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = Ids.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = Ids.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = Ids.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = Ids.inlineLoader;
      LottieAnimationView inlineLoader = ViewBindings.findChildViewById(rootView, id);
      if (inlineLoader == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new InlineErrorBinding((ConstraintLayout) rootView, icon, title, message, actionButton, inlineLoader);
    }
    // getResourceName turns the numeric id into its package:type/name string for the message; only
    // the failing path pays for this lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
