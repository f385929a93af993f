/*
 * Binds a ConstraintLayout whose children include three nested layouts, each wrapped in its own
 * binding, plus an ImageView, a Lottie animation and four TextViews. bind looks up the ids in
 * order. For a nested layout, it first finds that layout's root by the outer id and immediately
 * passes it to the nested binding's bind, so nested lookups finish before later outer ids are
 * checked. Both inflate overloads build LayoutIds.playerControls and pass its root to bind.
 */
package ui.binding;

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

import com.airbnb.lottie.LottieAnimationView;

import ui.binding.ContinueButtonBinding;
import res.Ids;
import app.resources.LayoutIds;

public final class PlayerControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView art;

  /**
   * Holds a nested binding rather than a View. The nested views are reached through its fields,
   * and its root through its getRoot.
   */
  @NonNull
  public final ContinueButtonBinding continueButton;

  @NonNull
  public final ControlsPanelBinding controlsPanel;

  @NonNull
  public final TextView title;

  @NonNull
  public final LottieAnimationView loader;

  @NonNull
  public final SearchBarBinding2 searchBar;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView subtitle;

  private PlayerControlsBinding(@NonNull final ConstraintLayout rootView, @NonNull final ImageView art,
      @NonNull final ContinueButtonBinding continueButton,
      @NonNull final ControlsPanelBinding controlsPanel, @NonNull final TextView title,
      @NonNull final LottieAnimationView loader, @NonNull final SearchBarBinding2 searchBar,
      @NonNull final TextView headline, @NonNull final TextView caption,
      @NonNull final TextView subtitle) {
    this.rootView = rootView;
    this.art = art;
    this.continueButton = continueButton;
    this.controlsPanel = controlsPanel;
    this.title = title;
    this.loader = loader;
    this.searchBar = searchBar;
    this.headline = headline;
    this.caption = caption;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned for bind. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(LayoutIds.playerControls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one is reported by its resource name.
    int id;
    missingId: {
      id = Ids.art;
      ImageView art = ViewBindings.findChildViewById(rootView, id);
      if (art == null) {
        break missingId;
      }

      id = Ids.continueButton;
      // Looked up as a plain View because only the root of the nested layout is needed. What gets
      // stored is the result of ContinueButtonBinding.bind on this view.
      View continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }
      ContinueButtonBinding continueButtonBinding = ContinueButtonBinding.bind(continueButton);

      id = Ids.controlsPanel;
      View controlsPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlsPanel == null) {
        break missingId;
      }
      // ControlsPanelBinding has no import, so it resolves from the ui.binding package. Its result
      // replaces the raw view in the constructor call.
      ControlsPanelBinding controlsPanelBinding = ControlsPanelBinding.bind(controlsPanel);

      id = Ids.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = Ids.loader;
      LottieAnimationView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = Ids.searchBar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // SearchBarBinding2.bind casts this view to ConstraintLayout and searches it for Ids.input
      // and Ids.clear. If either is missing, it throws its own exception naming that inner id, so
      // the error path at the end of this method never handles it.
      SearchBarBinding2 searchBarBinding = SearchBarBinding2.bind(searchBar);

      id = Ids.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = Ids.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = Ids.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The constructor takes the three nested bindings, not the raw views found for them. The
      // ConstraintLayout cast runs last, after every lookup and nested bind has succeeded.
      return new PlayerControlsBinding((ConstraintLayout) rootView, art, continueButtonBinding,
          controlsPanelBinding, title, loader, searchBarBinding, headline, caption, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
