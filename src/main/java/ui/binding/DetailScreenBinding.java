/*
 * Holds typed references to the views of the detail_screen layout so that callers need no lookups
 * of their own. Both inflate overloads inflate that layout and pass its root to bind. bind
 * resolves each child by id in a fixed order and wraps the input-field view in its own nested
 * binding. It builds the instance through the private constructor only after every lookup has
 * succeeded. A missing child ends bind with a NullPointerException that names that id, and no
 * instance is returned.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import app.resources.LayoutIds;
import si.garratia.impactwrap.common.view.ImpactWrapFullScreenLoader;

public final class DetailScreenBinding implements ViewBinding {
  /**
   * This is the root of the bound tree, and getRoot returns it. It is typed as ConstraintLayout
   * because bind casts the view it is given to that type.
   */
  private final ConstraintLayout rootView;

  public final TextView headerText;

  public final ImageView image;

  public final View headerDivider;

  public final ConstraintLayout cardLayout;

  public final TextView cardTitle;

  public final TextView cardSubtitle;

  public final TextView cardDescription;

  public final ImpactWrapFullScreenLoader loader;

  /**
   * This is a nested binding, created by InputFieldBinding.bind from the view found under
   * Ids.detailInputField.
   */
  public final InputFieldBinding detailInputField;

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * a child lookup.
   */
  public final ConstraintLayout container;

  public final TextView itemsTitle;

  public final RecyclerView itemsList;

  public final Button continueButton;

  public final NestedScrollView scrollView;

  public final TextView footerNote;

  private DetailScreenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerText,
      @NonNull ImageView image, @NonNull View headerDivider, @NonNull ConstraintLayout cardLayout,
      @NonNull TextView cardTitle, @NonNull TextView cardSubtitle,
      @NonNull TextView cardDescription, @NonNull ImpactWrapFullScreenLoader loader,
      @NonNull InputFieldBinding detailInputField, @NonNull ConstraintLayout container,
      @NonNull TextView itemsTitle, @NonNull RecyclerView itemsList,
      @NonNull Button continueButton, @NonNull NestedScrollView scrollView,
      @NonNull TextView footerNote) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.image = image;
    this.headerDivider = headerDivider;
    this.cardLayout = cardLayout;
    this.cardTitle = cardTitle;
    this.cardSubtitle = cardSubtitle;
    this.cardDescription = cardDescription;
    this.loader = loader;
    this.detailInputField = detailInputField;
    this.container = container;
    this.itemsTitle = itemsTitle;
    this.itemsList = itemsList;
    this.continueButton = continueButton;
    this.scrollView = scrollView;
    this.footerNote = footerNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing attachToRoot false still lets the parent supply layout params, but inflate returns
    // the layout root instead of the parent, which is what bind needs. Attaching is done
    // afterwards by addView, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.detail_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id still set, for the error message.
    int id;
    // The lookups run in this order, so when several views are missing only the first one reached
    // is reported. For example, if both cardTitle and footerNote are absent, the break happens
    // while id still holds Ids.cardTitle.
    missingId: {
      id = Ids.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = Ids.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = Ids.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = Ids.cardLayout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = Ids.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = Ids.cardSubtitle;
      TextView cardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      id = Ids.cardDescription;
      TextView cardDescription = ViewBindings.findChildViewById(rootView, id);
      if (cardDescription == null) {
        break missingId;
      }

      id = Ids.loader;
      ImpactWrapFullScreenLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = Ids.detailInputField;
      // The view is found here as a plain View and wrapped on the next step. This check only
      // proves that the wrapped view itself exists.
      View detailInputFieldView = ViewBindings.findChildViewById(rootView, id);
      if (detailInputFieldView == null) {
        break missingId;
      }
      InputFieldBinding detailInputField = InputFieldBinding.bind(detailInputFieldView);

      // findChildViewById searches below the root, so the root is taken by cast instead. A root
      // that is not a ConstraintLayout fails here with ClassCastException, before the remaining
      // ids are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = Ids.itemsTitle;
      TextView itemsTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemsTitle == null) {
        break missingId;
      }

      id = Ids.itemsList;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = Ids.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = Ids.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = Ids.footerNote;
      TextView footerNote = ViewBindings.findChildViewById(rootView, id);
      if (footerNote == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded, and the root is cast again for the
      // rootView field.
      return new DetailScreenBinding((ConstraintLayout) rootView, headerText, image,
          headerDivider, cardLayout, cardTitle, cardSubtitle, cardDescription, loader,
          detailInputField, container, itemsTitle, itemsList, continueButton, scrollView,
          footerNote);
    }
    // getResourceName turns the numeric id left from the failed lookup into its package:type/entry
    // name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
