/*
 * Binds three input views, two EditTexts and a Spinner, from a layout that is inflated straight
 * into a parent the caller supplies. Unlike the other bindings here, inflate attaches the layout
 * to that parent and then binds against the parent itself. As a result, getRoot returns the
 * parent, and the lookups search everything under it, not only the newly inflated views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import app.resources.LayoutIds;

public final class FormBinding implements ViewBinding {
  /**
   * Typed as a plain View, and bind applies no cast. Any root class works, including the parent
   * given to inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText entryName;

  @NonNull
  public final Spinner entrySpinner;

  @NonNull
  public final EditText entryText;

  private FormBinding(@NonNull final View rootView, @NonNull final EditText entryName,
      @NonNull final Spinner entrySpinner, @NonNull final EditText entryText) {
    this.rootView = rootView;
    this.entryName = entryName;
    this.entrySpinner = entrySpinner;
    this.entryText = entryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check fails with the message "parent" before anything is inflated, because the
    // layout can only be added into a real container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored. With a non-null parent, this two-argument inflate attaches the
    // layout and returns parent, which is why bind receives parent next.
    inflater.inflate(LayoutIds.form, parent);
    return FormBinding.bind(parent);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one is reported by its resource name.
    int id;
    missingId: {
      id = Ids.entryName;
      EditText entryName = ViewBindings.findChildViewById(rootView, id);
      if (entryName == null) {
        break missingId;
      }

      id = Ids.entrySpinner;
      Spinner entrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (entrySpinner == null) {
        break missingId;
      }

      id = Ids.entryText;
      EditText entryText = ViewBindings.findChildViewById(rootView, id);
      if (entryText == null) {
        break missingId;
      }

      // No cast is needed, so this step cannot fail once the three lookups succeed.
      return new FormBinding(rootView, entryName, entrySpinner, entryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
