/*
 * Binds the profile tab layout, whose root is an ImpactWrapSwipeRefreshLayout, to typed fields.
 * bind only calls the constructor, which reads every view with findViewById from the root and
 * wraps included layouts, such as the gear rows, gym info, chart and six stat tiles, in their own
 * binding classes. Only the three-argument inflate is offered, so callers always state a parent
 * and whether to attach; all fields are final and set once at construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.R;

/**
 * Binding for the profile (Me) tab: the swipe-refresh root, the header with photo, name and gear,
 * the gym card, the progress tabs, chart and tiles, and the achievements row.
 */
public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final si.garratia.impactwrap.common.view.ImpactWrapSwipeRefreshLayout rootView;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.ImageView infoIcon;

  @NonNull
  public final android.widget.FrameLayout uploadFullImage;

  @NonNull
  public final android.widget.ImageView ivUserGenderPhoto;

  @NonNull
  public final android.widget.ImageView ivUserPhoto;

  @NonNull
  public final android.widget.ProgressBar imageUploadLoader;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView editProfile;

  @NonNull
  public final ItemGearBinding bagGear;

  @NonNull
  public final ItemGearBinding hrmGear;

  @NonNull
  public final ui.binding.InfoBinding myGymView;

  @NonNull
  public final android.widget.TextView myGymChangeText;

  @NonNull
  public final android.widget.TextView lifetime;

  @NonNull
  public final android.widget.TextView days30;

  @NonNull
  public final android.widget.TextView days7;

  @NonNull
  public final android.widget.ProgressBar myProgressLoader;

  @NonNull
  public final si.garratia.impactwrap.common.view.errors.InlineErrorView myProgressInlineError;

  @NonNull
  public final ViewTimeChartBinding viewSpace7;

  @NonNull
  public final ItemStatTileBinding scoreView;

  @NonNull
  public final ItemStatTileBinding impactsView;

  @NonNull
  public final ItemStatTileBinding workouts;

  @NonNull
  public final ItemStatTileBinding impactForce;

  @NonNull
  public final ItemStatTileBinding caloriesTile;

  @NonNull
  public final ItemStatTileBinding heartRateTile;

  @NonNull
  public final androidx.compose.ui.platform.ComposeView myAwardsRv;

  private FragmentMeBinding(@NonNull View rootView) {
    // The cast comes first, so a layout whose root is not this swipe-refresh type fails before any
    // child lookup runs.
    this.rootView = (si.garratia.impactwrap.common.view.ImpactWrapSwipeRefreshLayout) rootView;
    // findViewById searches the root and all its descendants depth-first and returns the first
    // match, so a repeated id binds the first view found.
    this.scrollView = rootView.findViewById(R.id.scrollView);
    this.infoIcon = rootView.findViewById(R.id.infoIcon);
    this.uploadFullImage = rootView.findViewById(R.id.uploadFullImage);
    this.ivUserGenderPhoto = rootView.findViewById(R.id.ivUserGenderPhoto);
    this.ivUserPhoto = rootView.findViewById(R.id.ivUserPhoto);
    this.imageUploadLoader = rootView.findViewById(R.id.imageUploadLoader);
    this.name = rootView.findViewById(R.id.name);
    this.editProfile = rootView.findViewById(R.id.editProfile);
    // Bag and HRM gear share one included binding type and are told apart only by id.
    this.bagGear = ItemGearBinding.bind(rootView.findViewById(R.id.bagGear));
    this.hrmGear = ItemGearBinding.bind(rootView.findViewById(R.id.hrmGear));
    this.myGymView = ui.binding.InfoBinding.bind(rootView.findViewById(R.id.myGymView));
    this.myGymChangeText = rootView.findViewById(R.id.myGymChangeText);
    // The three period labels are plain TextViews; the binding keeps no record of which one is
    // selected.
    this.lifetime = rootView.findViewById(R.id.lifetime);
    this.days30 = rootView.findViewById(R.id.days30);
    this.days7 = rootView.findViewById(R.id.days7);
    this.myProgressLoader = rootView.findViewById(R.id.myProgressLoader);
    this.myProgressInlineError = rootView.findViewById(R.id.myProgressInlineError);
    this.viewSpace7 = ViewTimeChartBinding.bind(rootView.findViewById(R.id.viewSpace7));
    // The six stat tiles reuse one included binding type, so each exposes the same fields and
    // differs only by id.
    this.scoreView = ItemStatTileBinding.bind(rootView.findViewById(R.id.scoreView));
    this.impactsView = ItemStatTileBinding.bind(rootView.findViewById(R.id.impactsView));
    this.workouts = ItemStatTileBinding.bind(rootView.findViewById(R.id.workouts));
    this.impactForce = ItemStatTileBinding.bind(rootView.findViewById(R.id.impactForce));
    this.caloriesTile = ItemStatTileBinding.bind(rootView.findViewById(R.id.caloriesTile));
    this.heartRateTile = ItemStatTileBinding.bind(rootView.findViewById(R.id.heartRateTile));
    // Awards live in a ComposeView, so their content is set through Compose rather than through
    // child views.
    this.myAwardsRv = rootView.findViewById(R.id.myAwardsRv);
  }

  @Override
  @NonNull
  public si.garratia.impactwrap.common.view.ImpactWrapSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but attachToRoot false returns the swipe-refresh root itself,
    // which bind needs, while still taking layout params from the parent.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Does no checks of its own; every lookup happens in the constructor.
    return new FragmentMeBinding(rootView);
  }
}
