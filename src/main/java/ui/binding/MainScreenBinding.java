/*
 * Gives typed access to the views of the main_screen layout, including several nested bindings:
 * InfoRowBinding, InputFieldBinding, TextImageRowBinding, ComposeRowBinding and
 * ContinueButtonBinding. Both inflate overloads inflate the layout and hand its root to bind. bind
 * walks the ids in a fixed order and returns through the private constructor only after every
 * lookup succeeds; otherwise it throws a NullPointerException naming the first missing id. Several
 * nested binding types appear more than once, so each instance is told apart only by the id it was
 * found under.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import res.Ids;
import app.resources.LayoutIds;
import ui.binding.ContinueButtonBinding;
import si.garratia.impactwrap.common.view.ImpactWrapFullScreenLoader;

public final class MainScreenBinding implements ViewBinding {
  /**
   * This is the root of the tree, and getRoot returns it. It is typed as ConstraintLayout because
   * bind casts the passed view to that type.
   */
  private final ConstraintLayout rootView;

  public final ImageView image;

  /**
   * This nested binding is built from the view under Ids.infoRow. secondInfoRow is a separate
   * instance of the same type, found under its own id.
   */
  public final InfoRowBinding infoRow;

  public final TextView titleText;

  /**
   * This is the first of three InputFieldBinding instances. inputField, secondInputField and
   * thirdInputField differ only by the id each was found under, and each has its own label
   * TextView field.
   */
  public final InputFieldBinding inputField;

  public final TextView inputFieldLabel;

  public final TextImageRowBinding textImageRow;

  public final InputFieldBinding secondInputField;

  public final TextView secondInputFieldLabel;

  public final ImpactWrapFullScreenLoader loader;

  public final View divider;

  public final TextView sectionTitle;

  /**
   * A ConstraintLayout Group is a helper that draws nothing itself, and setting its visibility
   * applies to the views it references.
   */
  public final Group optionGroup;

  public final TextView optionLabel;

  public final SwitchCompat optionSwitch;

  public final TextView optionDescription;

  /**
   * This nested binding comes from the view under Ids.composeRow. secondComposeRow is another
   * instance of the same type with a different id.
   */
  public final ComposeRowBinding composeRow;

  public final InputFieldBinding thirdInputField;

  public final TextView thirdInputFieldLabel;

  public final TextView infoText;

  public final TextImageRowBinding secondTextImageRow;

  public final TextView secondSectionTitle;

  public final View secondDivider;

  public final TextView secondOptionLabel;

  public final View thirdDivider;

  public final SwitchCompat secondOptionSwitch;

  public final TextView secondOptionDescription;

  public final ConstraintLayout contentLayout;

  public final ContinueButtonBinding continueButton;

  public final LottieAnimationView animation;

  public final ScrollView scrollView;

  public final TextView summaryText;

  public final TextView summaryValue;

  public final CheckBox checkBox;

  public final TextView checkBoxLabel;

  public final TextView footerText;

  public final InfoRowBinding secondInfoRow;

  public final ComposeRowBinding secondComposeRow;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. The constructor only stores the references.
   */
  private MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull InfoRowBinding infoRow, @NonNull TextView titleText,
      @NonNull InputFieldBinding inputField, @NonNull TextView inputFieldLabel,
      @NonNull TextImageRowBinding textImageRow, @NonNull InputFieldBinding secondInputField,
      @NonNull TextView secondInputFieldLabel, @NonNull ImpactWrapFullScreenLoader loader,
      @NonNull View divider, @NonNull TextView sectionTitle, @NonNull Group optionGroup,
      @NonNull TextView optionLabel, @NonNull SwitchCompat optionSwitch,
      @NonNull TextView optionDescription, @NonNull ComposeRowBinding composeRow,
      @NonNull InputFieldBinding thirdInputField, @NonNull TextView thirdInputFieldLabel,
      @NonNull TextView infoText, @NonNull TextImageRowBinding secondTextImageRow,
      @NonNull TextView secondSectionTitle, @NonNull View secondDivider,
      @NonNull TextView secondOptionLabel, @NonNull View thirdDivider,
      @NonNull SwitchCompat secondOptionSwitch, @NonNull TextView secondOptionDescription,
      @NonNull ConstraintLayout contentLayout, @NonNull ContinueButtonBinding continueButton,
      @NonNull LottieAnimationView animation, @NonNull ScrollView scrollView,
      @NonNull TextView summaryText, @NonNull TextView summaryValue, @NonNull CheckBox checkBox,
      @NonNull TextView checkBoxLabel, @NonNull TextView footerText,
      @NonNull InfoRowBinding secondInfoRow, @NonNull ComposeRowBinding secondComposeRow) {
    this.rootView = rootView;
    this.image = image;
    this.infoRow = infoRow;
    this.titleText = titleText;
    this.inputField = inputField;
    this.inputFieldLabel = inputFieldLabel;
    this.textImageRow = textImageRow;
    this.secondInputField = secondInputField;
    this.secondInputFieldLabel = secondInputFieldLabel;
    this.loader = loader;
    this.divider = divider;
    this.sectionTitle = sectionTitle;
    this.optionGroup = optionGroup;
    this.optionLabel = optionLabel;
    this.optionSwitch = optionSwitch;
    this.optionDescription = optionDescription;
    this.composeRow = composeRow;
    this.thirdInputField = thirdInputField;
    this.thirdInputFieldLabel = thirdInputFieldLabel;
    this.infoText = infoText;
    this.secondTextImageRow = secondTextImageRow;
    this.secondSectionTitle = secondSectionTitle;
    this.secondDivider = secondDivider;
    this.secondOptionLabel = secondOptionLabel;
    this.thirdDivider = thirdDivider;
    this.secondOptionSwitch = secondOptionSwitch;
    this.secondOptionDescription = secondOptionDescription;
    this.contentLayout = contentLayout;
    this.continueButton = continueButton;
    this.animation = animation;
    this.scrollView = scrollView;
    this.summaryText = summaryText;
    this.summaryValue = summaryValue;
    this.checkBox = checkBox;
    this.checkBoxLabel = checkBoxLabel;
    this.footerText = footerText;
    this.secondInfoRow = secondInfoRow;
    this.secondComposeRow = secondComposeRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind, keeping its ConstraintLayout type for callers.
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut passes no parent, so the root is neither attached nor given layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than the parent, which bind
    // requires. Attaching is done afterwards by addView, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id still set, for the error message.
    int id;
    // Each step stores the id first and then looks it up, and the block stops at the first null.
    // So only one missing id is reported even if several are absent. For example, if image and
    // footerText are both missing, the message names image, because it is the first lookup.
    missingId: {
      id = Ids.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = Ids.infoRow;
      // This view is found as a plain View and wrapped on the next step. A null here is reported
      // under Ids.infoRow, and this block only checks that this one view exists.
      View infoRowView = ViewBindings.findChildViewById(rootView, id);
      if (infoRowView == null) {
        break missingId;
      }
      InfoRowBinding infoRow = InfoRowBinding.bind(infoRowView);

      id = Ids.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.inputField;
      View inputFieldView = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldView == null) {
        break missingId;
      }
      // The nested binding is built right after the null check, so InputFieldBinding.bind never
      // receives null from here.
      InputFieldBinding inputField = InputFieldBinding.bind(inputFieldView);

      id = Ids.inputFieldLabel;
      TextView inputFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldLabel == null) {
        break missingId;
      }

      id = Ids.textImageRow;
      View textImageRowView = ViewBindings.findChildViewById(rootView, id);
      if (textImageRowView == null) {
        break missingId;
      }
      TextImageRowBinding textImageRow = TextImageRowBinding.bind(textImageRowView);

      id = Ids.secondInputField;
      View secondInputFieldView = ViewBindings.findChildViewById(rootView, id);
      if (secondInputFieldView == null) {
        break missingId;
      }
      InputFieldBinding secondInputField = InputFieldBinding.bind(secondInputFieldView);

      id = Ids.secondInputFieldLabel;
      TextView secondInputFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondInputFieldLabel == null) {
        break missingId;
      }

      id = Ids.loader;
      ImpactWrapFullScreenLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = Ids.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = Ids.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = Ids.optionGroup;
      // The Group helper is looked up like any child. A layout without it fails here even though
      // it draws nothing.
      Group optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = Ids.optionLabel;
      TextView optionLabel = ViewBindings.findChildViewById(rootView, id);
      if (optionLabel == null) {
        break missingId;
      }

      id = Ids.optionSwitch;
      SwitchCompat optionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionSwitch == null) {
        break missingId;
      }

      id = Ids.optionDescription;
      TextView optionDescription = ViewBindings.findChildViewById(rootView, id);
      if (optionDescription == null) {
        break missingId;
      }

      id = Ids.composeRow;
      View composeRowView = ViewBindings.findChildViewById(rootView, id);
      if (composeRowView == null) {
        break missingId;
      }
      ComposeRowBinding composeRow = ComposeRowBinding.bind(composeRowView);

      id = Ids.thirdInputField;
      View thirdInputFieldView = ViewBindings.findChildViewById(rootView, id);
      if (thirdInputFieldView == null) {
        break missingId;
      }
      InputFieldBinding thirdInputField = InputFieldBinding.bind(thirdInputFieldView);

      id = Ids.thirdInputFieldLabel;
      TextView thirdInputFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdInputFieldLabel == null) {
        break missingId;
      }

      id = Ids.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = Ids.secondTextImageRow;
      View secondTextImageRowView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextImageRowView == null) {
        break missingId;
      }
      // This is the second TextImageRowBinding, distinct from textImageRow only by the id it was
      // found under.
      TextImageRowBinding secondTextImageRow = TextImageRowBinding.bind(secondTextImageRowView);

      id = Ids.secondSectionTitle;
      TextView secondSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionTitle == null) {
        break missingId;
      }

      id = Ids.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = Ids.secondOptionLabel;
      TextView secondOptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionLabel == null) {
        break missingId;
      }

      id = Ids.thirdDivider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = Ids.secondOptionSwitch;
      SwitchCompat secondOptionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionSwitch == null) {
        break missingId;
      }

      id = Ids.secondOptionDescription;
      TextView secondOptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionDescription == null) {
        break missingId;
      }

      id = Ids.contentLayout;
      // findChildViewById searches the root's descendants, so this ConstraintLayout is never the
      // root itself, even though both have the same type.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = Ids.continueButton;
      View continueButtonView = ViewBindings.findChildViewById(rootView, id);
      if (continueButtonView == null) {
        break missingId;
      }
      // The view found under Ids.continueButton is handed to ContinueButtonBinding.bind, so the
      // continueButton field holds a binding and not a button view.
      ContinueButtonBinding continueButton = ContinueButtonBinding.bind(continueButtonView);

      id = Ids.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = Ids.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = Ids.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = Ids.summaryValue;
      TextView summaryValue = ViewBindings.findChildViewById(rootView, id);
      if (summaryValue == null) {
        break missingId;
      }

      id = Ids.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = Ids.checkBoxLabel;
      TextView checkBoxLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLabel == null) {
        break missingId;
      }

      id = Ids.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = Ids.secondInfoRow;
      View secondInfoRowView = ViewBindings.findChildViewById(rootView, id);
      if (secondInfoRowView == null) {
        break missingId;
      }
      // secondInfoRow is built from a different id than infoRow. Swapping the two ids would swap
      // which row each field refers to, and no error would be raised.
      InfoRowBinding secondInfoRow = InfoRowBinding.bind(secondInfoRowView);

      id = Ids.secondComposeRow;
      View secondComposeRowView = ViewBindings.findChildViewById(rootView, id);
      if (secondComposeRowView == null) {
        break missingId;
      }
      // This is the last lookup, and after it every local is non-null, which the constructor's
      // @NonNull parameters rely on.
      ComposeRowBinding secondComposeRow = ComposeRowBinding.bind(secondComposeRowView);

      // The root is cast only here, after all lookups. A root of the wrong type therefore surfaces
      // as ClassCastException only once every child has been found.
      return new MainScreenBinding((ConstraintLayout) rootView, image, infoRow, titleText,
          inputField, inputFieldLabel, textImageRow, secondInputField, secondInputFieldLabel,
          loader, divider, sectionTitle, optionGroup, optionLabel, optionSwitch,
          optionDescription, composeRow, thirdInputField, thirdInputFieldLabel, infoText,
          secondTextImageRow, secondSectionTitle, secondDivider, secondOptionLabel, thirdDivider,
          secondOptionSwitch, secondOptionDescription, contentLayout, continueButton, animation,
          scrollView, summaryText, summaryValue, checkBox, checkBoxLabel, footerText,
          secondInfoRow, secondComposeRow);
    }
    // id still holds the value set just before the failed lookup, and getResourceName maps it to a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
