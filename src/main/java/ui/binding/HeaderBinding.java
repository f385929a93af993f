/*
 * Binds the header layout, which holds an image and a nested chart card. bind finds the image,
 * then finds the content view and binds it through ChartCardBinding.bind, so this binding carries
 * the card's binding inside it. If either view is missing, bind throws a NullPointerException
 * naming that view's id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.ChartCardBinding;
import res.Ids;
import app.resources.LayoutIds;

public final class HeaderBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The content binding.
   */
  @NonNull
  public final ChartCardBinding contentBinding;

  /**
   * The image view.
   */
  @NonNull
  public final ImageView imageView;

  private HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ChartCardBinding contentBinding) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.contentBinding = contentBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; adding happens below, and only
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.headerImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = Ids.content;
      // The nested layout's root is found as a plain View and then handed to
      // ChartCardBinding.bind, which builds the nested binding from it.
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      // This test is inverted compared with the other lookups: when content is absent the block
      // ends normally and falls through to the throw, with id still set to Ids.content.
      if (contentBinding != null) {
        ChartCardBinding binding_contentBinding = ChartCardBinding.bind(contentBinding);

        return new HeaderBinding((ConstraintLayout) rootView, imageView, binding_contentBinding);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
