/*
 * Binds the list footer layout, a LinearLayout holding a load-more Button and a RecyclerView.
 * inflate creates the layout and calls bind, which requires both children and names whichever one
 * is missing first.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import res.Ids;
import app.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loadMoreButton;

  @NonNull
  public final RecyclerView itemList;

  private ListFooterBinding(@NonNull LinearLayout rootView, @NonNull Button loadMoreButton,
      @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.loadMoreButton = loadMoreButton;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that delegates with a null parent and false. The root gets no parent
   * layout params and is not attached anywhere.
   */
  @NonNull
  public static ListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the addView below attaches the root when asked, so the
    // returned binding's root is the footer's own LinearLayout.
    final View root = inflater.inflate(LayoutIds.item_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFooterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The button is looked up before the list. If both are missing, the message names
    // footer_load_more_button.
    missingId: {
      id = Ids.footer_load_more_button;
      Button loadMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreButton == null) {
        break missingId;
      }

      id = Ids.footer_item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The cast requires the footer root to be a LinearLayout.
      return new ListFooterBinding((LinearLayout) rootView, loadMoreButton, itemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
