/*
 * Inflates or binds a search bar whose root is a FrameLayout, made of a divider, a title text and
 * four included sections. Three includes are wrapped as InputFormBinding and the middle one as
 * InputFieldBinding. That binding's bind in turn finds the EditText and label, so the search text
 * is reached through searchInputInclude.inputEditText. Only the three-argument inflate is offered,
 * and it ends in bind, which returns a full binding or throws for the first missing child.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.Ids;
import app.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final View dividerView;

  /**
   * leftIconInclude, rightIconInclude and rightClearIconInclude all use InputFormBinding, but each
   * comes from its own id and so wraps a different instance of that layout.
   */
  @NonNull public final InputFormBinding leftIconInclude;

  @NonNull public final InputFieldBinding searchInputInclude;

  @NonNull public final InputFormBinding rightIconInclude;

  @NonNull public final InputFormBinding rightClearIconInclude;

  @NonNull public final TextView searchTitleView;

  private SearchBarBinding(@NonNull FrameLayout rootView, @NonNull View dividerView,
      @NonNull InputFormBinding leftIconInclude, @NonNull InputFieldBinding searchInputInclude,
      @NonNull InputFormBinding rightIconInclude,
      @NonNull InputFormBinding rightClearIconInclude, @NonNull TextView searchTitleView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.leftIconInclude = leftIconInclude;
    this.searchInputInclude = searchInputInclude;
    this.rightIconInclude = rightIconInclude;
    this.rightClearIconInclude = rightClearIconInclude;
    this.searchTitleView = searchTitleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the search bar's own FrameLayout
    // root, which bind needs; the parent still supplies layout params.
    View root = inflater.inflate(LayoutIds.search_bar, parent, false);
    // parent must be non-null here or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // id keeps the view id being looked up so a missing one can be reported
    int id;
    // Lookups stop at the first null. Each include is checked for presence before its nested bind
    // runs, so no nested bind is ever called on null.
    missingId: {
      id = Ids.divider_id;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = Ids.left_icon_id;
      View leftIconInclude = ViewBindings.findChildViewById(rootView, id);
      if (leftIconInclude == null) {
        break missingId;
      }
      InputFormBinding binding_leftIconInclude = InputFormBinding.bind(leftIconInclude);

      id = Ids.input_field_id;
      View searchInputInclude = ViewBindings.findChildViewById(rootView, id);
      if (searchInputInclude == null) {
        break missingId;
      }
      // InputFieldBinding.bind needs its root to be a ConstraintLayout with both children present;
      // failures there come from that method, not from the message below.
      InputFieldBinding binding_searchInputInclude = InputFieldBinding.bind(searchInputInclude);

      id = Ids.right_icon_id;
      View rightIconInclude = ViewBindings.findChildViewById(rootView, id);
      if (rightIconInclude == null) {
        break missingId;
      }
      InputFormBinding binding_rightIconInclude = InputFormBinding.bind(rightIconInclude);

      id = Ids.close_icon_id;
      View rightClearIconInclude = ViewBindings.findChildViewById(rootView, id);
      if (rightClearIconInclude == null) {
        break missingId;
      }
      // The clear icon is found by Ids.close_icon_id and bound the same way as the other two icon
      // includes.
      InputFormBinding binding_rightClearIconInclude = InputFormBinding.bind(rightClearIconInclude);

      id = Ids.search_title_id;
      TextView searchTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchTitleView == null) {
        break missingId;
      }

      // Reached only when the divider, the four includes and the title are all present; the root
      // must be a FrameLayout or the cast throws ClassCastException.
      return new SearchBarBinding((FrameLayout) rootView, dividerView, binding_leftIconInclude,
          binding_searchInputInclude, binding_rightIconInclude, binding_rightClearIconInclude,
          searchTitleView);
    }
    // Reports the resource name of the id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
