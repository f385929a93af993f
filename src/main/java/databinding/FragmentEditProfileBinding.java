/*
 * Binds the profile editing layout to typed fields. bind here only calls the constructor, which
 * reads every field with findViewById on the root and wraps included rows in their own binding
 * classes, without the per-view null checks and named error of the bindings above. inflate builds
 * the layout detached, optionally adds it to a parent and passes the root on, so all fields are
 * set once, in constructor order, when the binding is created.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.R;

/**
 * Binding for the edit-profile form (also the signup completion form): names, gender, birthday,
 * units, weight and height, the public-profile, push and Health Connect switches, save, support,
 * log out and delete account.
 */
public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final android.widget.TextView signupDescription;

  @NonNull
  public final android.widget.TextView signupSteps;

  @NonNull
  public final android.view.View focusHolder;

  @NonNull
  public final ui.binding.InputFieldBinding firstName;

  @NonNull
  public final ui.binding.InputFieldBinding lastName;

  @NonNull
  public final ui.binding.InputFieldBinding displayName;

  @NonNull
  public final ItemHomeBonusPointLayoutBinding maleSelect;

  @NonNull
  public final ItemHomeBonusPointLayoutBinding femaleSelect;

  @NonNull
  public final android.widget.TextView clearGender;

  @NonNull
  public final app.binding.IconLabelValueBinding birthday;

  @NonNull
  public final app.binding.IconLabelValueBinding unitSystem;

  @NonNull
  public final ui.binding.ComposeRowBinding weight;

  @NonNull
  public final ui.binding.ComposeRowBinding height;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat publicProfileSwitch;

  @NonNull
  public final android.widget.TextView notificationTitle;

  @NonNull
  public final android.view.View notificationCLick;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat notificationsSwitch;

  @NonNull
  public final android.view.View notificationsDivider;

  @NonNull
  public final ui.binding.ContinueButtonBinding saveButton;

  @NonNull
  public final android.widget.ProgressBar saveLoader;

  @NonNull
  public final android.widget.TextView support;

  @NonNull
  public final android.widget.TextView logout;

  @NonNull
  public final android.widget.TextView deleteAccount;

  @NonNull
  public final android.view.View healthConnectRow;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat healthConnectSwitch;

  @NonNull
  public final android.widget.TextView openHealthConnect;

  @NonNull
  public final android.widget.ProgressBar fullScreenLoader;

  @NonNull
  public final android.widget.LinearLayout healthConnectGroup;

  /**
   * The constructor takes the raw root and does every lookup itself, so bind and inflate add
   * nothing beyond creating it.
   */
  private FragmentEditProfileBinding(@NonNull View rootView) {
    // The layout root must be a FrameLayout; any other root type fails this cast before any lookup
    // runs.
    this.rootView = (FrameLayout) rootView;
    // findViewById checks the root and then its descendants depth-first and returns the first
    // match, so a repeated id would bind the first view found.
    this.backButton = rootView.findViewById(R.id.backButton);
    this.title = rootView.findViewById(R.id.title);
    this.subtitle = rootView.findViewById(R.id.subtitle);
    this.signupDescription = rootView.findViewById(R.id.signupDescription);
    this.signupSteps = rootView.findViewById(R.id.signupSteps);
    this.focusHolder = rootView.findViewById(R.id.focusHolder);
    // Included layouts are found by their root id and passed to the included binding's static
    // bind, so the three name rows share one binding type and differ only by id.
    this.firstName = ui.binding.InputFieldBinding.bind(rootView.findViewById(R.id.firstName));
    this.lastName = ui.binding.InputFieldBinding.bind(rootView.findViewById(R.id.lastName));
    this.displayName = ui.binding.InputFieldBinding.bind(rootView.findViewById(R.id.displayName));
    // Both gender options reuse one included binding type, told apart only by their ids.
    this.maleSelect = ItemHomeBonusPointLayoutBinding.bind(rootView.findViewById(R.id.maleSelect));
    this.femaleSelect = ItemHomeBonusPointLayoutBinding.bind(rootView.findViewById(R.id.femaleSelect));
    this.clearGender = rootView.findViewById(R.id.clearGender);
    // Birthday and unit system share one row binding type.
    this.birthday = app.binding.IconLabelValueBinding.bind(rootView.findViewById(R.id.birthday));
    this.unitSystem = app.binding.IconLabelValueBinding.bind(rootView.findViewById(R.id.unitSystem));
    // Weight and height share a row binding type of their own.
    this.weight = ui.binding.ComposeRowBinding.bind(rootView.findViewById(R.id.weight));
    this.height = ui.binding.ComposeRowBinding.bind(rootView.findViewById(R.id.height));
    this.publicProfileSwitch = rootView.findViewById(R.id.publicProfileSwitch);
    this.notificationTitle = rootView.findViewById(R.id.notificationTitle);
    this.notificationCLick = rootView.findViewById(R.id.notificationCLick);
    this.notificationsSwitch = rootView.findViewById(R.id.notificationsSwitch);
    this.notificationsDivider = rootView.findViewById(R.id.notificationsDivider);
    this.saveButton = ui.binding.ContinueButtonBinding.bind(rootView.findViewById(R.id.saveButton));
    this.saveLoader = rootView.findViewById(R.id.saveLoader);
    this.support = rootView.findViewById(R.id.support);
    this.logout = rootView.findViewById(R.id.logout);
    this.deleteAccount = rootView.findViewById(R.id.deleteAccount);
    this.healthConnectRow = rootView.findViewById(R.id.healthConnectRow);
    this.healthConnectSwitch = rootView.findViewById(R.id.healthConnectSwitch);
    this.openHealthConnect = rootView.findViewById(R.id.openHealthConnect);
    this.fullScreenLoader = rootView.findViewById(R.id.fullScreenLoader);
    this.healthConnectGroup = rootView.findViewById(R.id.healthConnectGroup);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false returns the layout root itself while still
    // giving it layout params from the parent.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // Any view may be passed; the only check is the FrameLayout cast inside the constructor.
    return new FragmentEditProfileBinding(rootView);
  }
}
