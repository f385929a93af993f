/*
 * Gives typed access to the detail layout, whose root is a NestedScrollView holding twenty-five
 * required children: six ImageViews, eighteen TextViews and one RecyclerView. Both inflate
 * overloads create the tree from LayoutIds.detailScroll and pass its root to bind. bind looks up
 * the children strictly in sequence, stops at the first one missing and reports that id in a
 * NullPointerException. Only a complete set produces a binding. The fields are public and final,
 * so callers read the views directly and the binding never searches the tree again.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import app.resources.LayoutIds;

/** Binding wrapper for layout {@code LayoutIds.detailScroll}. */
public final class DetailScrollBinding implements ViewBinding {
  /**
   * The scroll container itself; getRoot hands it back so a caller can place the whole screen in a
   * parent or set it as content.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconTwo;

  /**
   * The only list in this layout; nothing in this class sets an adapter or layout manager on it,
   * so the user of the binding has to.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Looked up with Ids.leadingIcon, the same id constant BatteryStatusBinding uses for its
   * iconImage.
   */
  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final TextView textEleven;

  @NonNull
  public final TextView textFifteen;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFourteen;

  @NonNull
  public final TextView textNine;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textTen;

  @NonNull
  public final TextView textThirteen;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwelve;

  @NonNull
  public final TextView textTwo;

  /**
   * Bound from Ids.detailValueText, although the field name drops that prefix; captionText is
   * bound from Ids.detailCaptionText in the same way.
   */
  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView iconFive;

  /**
   * Parameters follow bind's lookup order, from leadingIcon first to recyclerView last, not the
   * field declaration order. A new view has to be added at matching positions in this list and in
   * bind's constructor call.
   */
  private DetailScrollBinding(@NonNull NestedScrollView rootView, @NonNull ImageView leadingIcon,
      @NonNull TextView labelText, @NonNull ImageView iconTwo, @NonNull TextView valueText,
      @NonNull TextView captionText, @NonNull ImageView iconThree, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull ImageView iconFour, @NonNull TextView textThree,
      @NonNull TextView textFour, @NonNull TextView textFive, @NonNull TextView textSix,
      @NonNull TextView textSeven, @NonNull TextView textEight, @NonNull TextView textNine,
      @NonNull TextView textTen, @NonNull TextView textEleven, @NonNull ImageView iconFive,
      @NonNull TextView textTwelve, @NonNull TextView textThirteen, @NonNull ImageView iconSix,
      @NonNull TextView textFourteen, @NonNull TextView textFifteen,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.labelText = labelText;
    this.iconTwo = iconTwo;
    this.valueText = valueText;
    this.captionText = captionText;
    this.iconThree = iconThree;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.iconFour = iconFour;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.iconFive = iconFive;
    this.textTwelve = textTwelve;
    this.textThirteen = textThirteen;
    this.iconSix = iconSix;
    this.textFourteen = textFourteen;
    this.textFifteen = textFifteen;
    this.recyclerView = recyclerView;
  }

  @NonNull
  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is created detached and no parent generates
    // its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the NestedScrollView root rather than the
    // parent; a parent, when given, only contributes layout params at this step.
    View root = inflater.inflate(LayoutIds.detailScroll, parent, false);
    if (attachToParent) {
      // The root is attached by hand after inflation; attachToParent true with a null parent ends
      // in NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScrollBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup and is set before each findChildViewById, so the value
    // left when the chain breaks is exactly the first missing child.
    int id;
    id = Ids.leadingIcon;
    ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (leadingIcon != null) {
      id = Ids.labelText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText != null) {
        id = Ids.iconTwo;
        ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconTwo != null) {
          // If the layout lacked the value text, leadingIcon, labelText and iconTwo would be
          // found, this lookup would return null, the nested ifs would fall through, and the
          // exception would name Ids.detailValueText.
          id = Ids.detailValueText;
          TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (valueText != null) {
            id = Ids.detailCaptionText;
            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText != null) {
              id = Ids.iconThree;
              ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
              if (iconThree != null) {
                id = Ids.textOne;
                TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textOne != null) {
                  id = Ids.textTwo;
                  TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
                  if (textTwo != null) {
                    id = Ids.iconFour;
                    ImageView iconFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (iconFour != null) {
                      id = Ids.textThree;
                      TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
                      if (textThree != null) {
                        id = Ids.textFour;
                        TextView textFour = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textFour != null) {
                          // Once an earlier child is missing, later children are never searched,
                          // so a layout missing two views reports only the one that comes first in
                          // this order.
                          id = Ids.textFive;
                          TextView textFive = (TextView) ViewBindings.findChildViewById(rootView, id);
                          if (textFive != null) {
                            id = Ids.textSix;
                            TextView textSix = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (textSix != null) {
                              id = Ids.textSeven;
                              TextView textSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
                              if (textSeven != null) {
                                id = Ids.textEight;
                                TextView textEight = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (textEight != null) {
                                  id = Ids.textNine;
                                  TextView textNine = (TextView) ViewBindings.findChildViewById(rootView, id);
                                  if (textNine != null) {
                                    id = Ids.textTen;
                                    TextView textTen = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (textTen != null) {
                                      id = Ids.textEleven;
                                      TextView textEleven = (TextView) ViewBindings.findChildViewById(rootView, id);
                                      if (textEleven != null) {
                                        id = Ids.iconFive;
                                        ImageView iconFive = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (iconFive != null) {
                                          id = Ids.textTwelve;
                                          TextView textTwelve = (TextView) ViewBindings.findChildViewById(rootView, id);
                                          if (textTwelve != null) {
                                            id = Ids.textThirteen;
                                            TextView textThirteen = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (textThirteen != null) {
                                              id = Ids.iconSix;
                                              ImageView iconSix = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                              if (iconSix != null) {
                                                id = Ids.textFourteen;
                                                TextView textFourteen = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (textFourteen != null) {
                                                  id = Ids.textFifteen;
                                                  TextView textFifteen = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                  if (textFifteen != null) {
                                                    // The RecyclerView is checked last, so a layout with
                                                    // every text and icon but no list still fails here,
                                                    // after twenty-four successful lookups.
                                                    id = Ids.recyclerView;
                                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                    if (recyclerView != null) {
                                                      // Built only on the innermost branch, where all
                                                      // twenty-five arguments are known to be non-null;
                                                      // the root cast needs a NestedScrollView and throws
                                                      // ClassCastException for any other root type.
                                                      return new DetailScrollBinding((NestedScrollView) rootView, leadingIcon, labelText, iconTwo, valueText, captionText, iconThree, textOne, textTwo, iconFour, textThree, textFour, textFive, textSix, textSeven, textEight, textNine, textTen, textEleven, iconFive, textTwelve, textThirteen, iconSix, textFourteen, textFifteen, recyclerView);
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached after any failed lookup; getResourceName turns the numeric id into a readable
    // package:type/entry name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
