/*
 * Binds the logo-and-message layout to typed fields through an inflate-then-bind path: inflate
 * builds the layout detached, optionally adds it to a parent, and bind looks up both children in
 * order, throwing with the resource name of the first one absent. A successful bind always yields
 * both fields non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for the e-mail sent screen: logo and message.
 */
public final class AuthenticationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView message;

  private AuthenticationItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo, @NonNull TextView message) {
    this.rootView = rootView;
    this.logo = logo;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthenticationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthenticationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so the returned view is
    // always the layout root.
    View root = inflater.inflate(LayoutIds.authenticationItem, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthenticationItemBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so the exception names the missing view.
    int id;
    missingId: {
      id = Ids.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = Ids.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; if logo is missing, message is never looked up.
      return new AuthenticationItemBinding((ConstraintLayout) rootView, logo, message);
    }
    // Only a break from the block above reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
