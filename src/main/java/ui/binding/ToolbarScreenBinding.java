/*
 * Binds the toolbar screen layout, whose root is a CoordinatorLayout, and exposes thirty-two child
 * references through public final fields. Both inflate overloads inflate LayoutIds.toolbarScreen
 * and pass the root to bind. bind performs thirty-one id lookups in a fixed order, takes the
 * coordinator field straight from the root, and constructs the binding only when every lookup has
 * succeeded. The first missing id stops the chain and is reported by resource name in a
 * NullPointerException. The views are stored once and never searched for again.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import res.Ids;
import app.resources.LayoutIds;
import si.garratia.impactwrap.common.view.ImpactWrapFullScreenLoader;

/** Binding wrapper for layout {@code LayoutIds.toolbarScreen}. */
public final class ToolbarScreenBinding implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot; the coordinator field refers to this same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Not looked up by id: bind casts the root to CoordinatorLayout and stores it here, so
   * coordinator and getRoot() give the same object.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A Space is an empty view that only takes up room in the layout, yet it must still be present
   * for bind to succeed.
   */
  @NonNull
  public final Space spacer;

  /**
   * endBarrier, topBarrier and bottomBarrier are ConstraintLayout helpers whose position follows
   * the views they reference; they draw nothing themselves.
   */
  @NonNull
  public final Barrier endBarrier;

  /**
   * Full-screen loader view from the common view package, bound by Ids.loader like the other
   * children.
   */
  @NonNull
  public final ImpactWrapFullScreenLoader loader;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from Ids.headlineText, not from an id named after the field.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final Barrier bottomBarrier;

  /**
   * A ConstraintLayout Group applies visibility and elevation to every view it references, so
   * changing this one field affects several views at once.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout listRow;

  /**
   * Typed as a plain View because bind takes it without a cast, so any widget carrying Ids.divider
   * is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final ImageView badgeImage;

  /**
   * The appcompat Toolbar, looked up second to last in bind's chain.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow bind's lookup order, with coordinator placed after collapsingToolbar, which
   * is where bind derives it. A new view has to be added at matching positions here and in the
   * constructor call inside bind.
   */
  private ToolbarScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull ConstraintLayout contentLayout, @NonNull Space spacer,
      @NonNull Barrier topBarrier, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CoordinatorLayout coordinator,
      @NonNull ImpactWrapFullScreenLoader loader, @NonNull TextView subtitleText,
      @NonNull LinearLayout actionRow, @NonNull TextView valueText, @NonNull ImageView badgeImage,
      @NonNull TextView captionText, @NonNull TextView detailText, @NonNull TextView footerText,
      @NonNull TextView extraText, @NonNull TextView summaryText, @NonNull TextView hintText,
      @NonNull LottieAnimationView animation, @NonNull Button actionButton,
      @NonNull TextView statusText, @NonNull View divider, @NonNull FrameLayout frameContainer,
      @NonNull CardView cardView, @NonNull TextView infoText, @NonNull Barrier bottomBarrier,
      @NonNull Group group, @NonNull NestedScrollView scrollView, @NonNull LinearLayout listRow,
      @NonNull Toolbar toolbar, @NonNull Barrier endBarrier) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.spacer = spacer;
    this.topBarrier = topBarrier;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.loader = loader;
    this.subtitleText = subtitleText;
    this.actionRow = actionRow;
    this.valueText = valueText;
    this.badgeImage = badgeImage;
    this.captionText = captionText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.extraText = extraText;
    this.summaryText = summaryText;
    this.hintText = hintText;
    this.animation = animation;
    this.actionButton = actionButton;
    this.statusText = statusText;
    this.divider = divider;
    this.frameContainer = frameContainer;
    this.cardView = cardView;
    this.infoText = infoText;
    this.bottomBarrier = bottomBarrier;
    this.group = group;
    this.scrollView = scrollView;
    this.listRow = listRow;
    this.toolbar = toolbar;
    this.endBarrier = endBarrier;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and no parent generates its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the CoordinatorLayout root; a non-null parent
    // still provides layout params.
    View root = inflater.inflate(LayoutIds.toolbarScreen, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarScreenBinding bind(@NonNull View rootView) {
    // Records the id being looked up and is set before each call, so it names the first failure;
    // if appBar is missing, the five earlier lookups pass and id ends as Ids.appBar.
    int id;
    id = Ids.titleText;
    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (titleText != null) {
      id = Ids.iconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage != null) {
        id = Ids.contentLayout;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
          id = Ids.spacer;
          Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
          if (spacer != null) {
            id = Ids.topBarrier;
            Barrier topBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (topBarrier != null) {
              id = Ids.appBar;
              AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
              if (appBar != null) {
                id = Ids.collapsingToolbar;
                CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
                if (collapsingToolbar != null) {
                  // This cast runs inside the chain, before the loader lookup. A root that is not
                  // a CoordinatorLayout therefore fails here with ClassCastException after seven
                  // lookups, instead of producing a missing-view message.
                  CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
                  id = Ids.loader;
                  ImpactWrapFullScreenLoader loader = (ImpactWrapFullScreenLoader) ViewBindings.findChildViewById(rootView, id);
                  if (loader != null) {
                    // Ids.headlineText feeds subtitleText; the ids of the other text views match
                    // their field names.
                    id = Ids.headlineText;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                      id = Ids.actionRow;
                      LinearLayout actionRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                      if (actionRow != null) {
                        id = Ids.valueText;
                        TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (valueText != null) {
                          id = Ids.badgeImage;
                          ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                          if (badgeImage != null) {
                            id = Ids.captionText;
                            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (captionText != null) {
                              id = Ids.detailText;
                              TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                              if (detailText != null) {
                                id = Ids.footerText;
                                TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (footerText != null) {
                                  id = Ids.extraText;
                                  TextView extraText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                  if (extraText != null) {
                                    id = Ids.summaryText;
                                    TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (summaryText != null) {
                                      id = Ids.hintText;
                                      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                      if (hintText != null) {
                                        id = Ids.animation;
                                        LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                                        if (animation != null) {
                                          id = Ids.actionButton;
                                          Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                          if (actionButton != null) {
                                            id = Ids.statusText;
                                            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (statusText != null) {
                                              id = Ids.divider;
                                              // No cast is applied, so this lookup accepts
                                              // whatever view carries Ids.divider.
                                              View divider = ViewBindings.findChildViewById(rootView, id);
                                              if (divider != null) {
                                                id = Ids.frameContainer;
                                                FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (frameContainer != null) {
                                                  id = Ids.cardView;
                                                  CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
                                                  if (cardView != null) {
                                                    id = Ids.infoText;
                                                    TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (infoText != null) {
                                                      id = Ids.bottomBarrier;
                                                      Barrier bottomBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
                                                      if (bottomBarrier != null) {
                                                        id = Ids.group;
                                                        // The group and the barriers are found like ordinary
                                                        // children, since ConstraintLayout helpers are views
                                                        // with ids in the hierarchy.
                                                        Group group = (Group) ViewBindings.findChildViewById(rootView, id);
                                                        if (group != null) {
                                                          id = Ids.scrollView;
                                                          NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                                          if (scrollView != null) {
                                                            id = Ids.listRow;
                                                            LinearLayout listRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (listRow != null) {
                                                              id = Ids.toolbar;
                                                              Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                              if (toolbar != null) {
                                                                id = Ids.endBarrier;
                                                                Barrier endBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
                                                                if (endBarrier != null) {
                                                                  // Reached only after all thirty-one lookups have
                                                                  // succeeded; the root cast repeats the one already
                                                                  // made for coordinator and cannot fail at this
                                                                  // point.
                                                                  return new ToolbarScreenBinding((CoordinatorLayout) rootView, titleText, iconImage, contentLayout, spacer, topBarrier, appBar, collapsingToolbar, coordinator, loader, subtitleText, actionRow, valueText, badgeImage, captionText, detailText, footerText, extraText, summaryText, hintText, animation, actionButton, statusText, divider, frameContainer, cardView, infoText, bottomBarrier, group, scrollView, listRow, toolbar, endBarrier);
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
              }
            }
          }
        }
      }
    }
    // Converts the recorded id into package:type/entry form; a cast failure at coordinator never
    // reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so no caller ever sees a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
