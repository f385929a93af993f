/*
 * Maps the workout details layout's views to their roles, wraps the header player's setup, renames
 * the details view model's results and flags, and derives the pack state the screen checks from
 * its launch parameters. The header player's controller is switched with the app bar's collapse
 * state, and configure binds one ExoPlayer with callbacks for its skip and play actions. Delete
 * and end-session results come as LiveData, while the media and the two mute flags are
 * MutableLiveData that the screen can both observe and set. The pack's access is computed only
 * from the launch flags.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.exoplayer.ExoPlayer
import com.airbnb.lottie.LottieAnimationView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout
import app.resource.Resource
import launcher.WorkoutDetailsLauncher
import si.garratia.impactwrap.common.view.CircleImageView
import si.garratia.impactwrap.common.view.errors.InlineErrorView
import si.garratia.impactwrap.oneplatform.ui.common.BasePlayerView
import ui.binding.DetailScreenBinding3
import workout.details.MediaWithFlag
import workout.details.WorkoutDetailsViewModel

/** The views of the workout details screen: header media, texts, coach, your spot and the action bar. */
internal val DetailScreenBinding3.collapsingToolbar: AppBarLayout get() = appBar
/**
 * videoFrame and exercisesComposeView are Compose hosts inside this view-based screen.
 */
internal val DetailScreenBinding3.videoFrame: ComposeView get() = overlayCompose
/**
 * The header video view, which setPlayerCollapsed and configure below act on.
 */
internal val DetailScreenBinding3.workoutVideo: BasePlayerView get() = player
internal val DetailScreenBinding3.ivHorizontalMedia: ImageView get() = stateImage
internal val DetailScreenBinding3.playerSpacer: View get() = topDivider
/**
 * The download action's icon.
 */
internal val DetailScreenBinding3.downloadIcon: ImageView get() = download
/**
 * The scrolling body below the app bar.
 */
internal val DetailScreenBinding3.content: NestedScrollView get() = nestedContainer
internal val DetailScreenBinding3.titleText: TextView get() = detailTitle
internal val DetailScreenBinding3.subtitleText: TextView get() = detailSubtitle
internal val DetailScreenBinding3.difficulty: AppCompatTextView get() = supportLabel
internal val DetailScreenBinding3.tagsLayout: FlexboxLayout get() = tags
internal val DetailScreenBinding3.description: TextView get() = metaText
internal val DetailScreenBinding3.releaseDateText: AppCompatTextView get() = supportUrl
/**
 * The coach's portrait, with its loader animation and name text beside it.
 */
internal val DetailScreenBinding3.avatarImage: CircleImageView get() = profileImage
internal val DetailScreenBinding3.coachImageLoader: LottieAnimationView get() = profileLoader
internal val DetailScreenBinding3.coachInitializer: TextView get() = profileName
internal val DetailScreenBinding3.durationText: TextView get() = profileDetails
/**
 * A ConstraintLayout Group applies its visibility to every view it references, so the coach's
 * views show or hide together through this one view.
 */
internal val DetailScreenBinding3.coachGroup: Group get() = profileGroup
/**
 * The your-spot row: a label, then a station icon and text and a bag icon and text.
 */
internal val DetailScreenBinding3.yourSpotText: TextView get() = playerTitle
internal val DetailScreenBinding3.selectedStationImageView: ImageView get() = share
internal val DetailScreenBinding3.stationText: TextView get() = playerSubtitle
internal val DetailScreenBinding3.selectedBagImageView: ImageView get() = bookmark
internal val DetailScreenBinding3.bagText: TextView get() = downloadText
/**
 * The action bar's labels and buttons are reused text views, named here by the action each one
 * performs.
 */
internal val DetailScreenBinding3.favoriteLabel: TextView get() = author
internal val DetailScreenBinding3.editButton: TextView get() = bookmarkText
internal val DetailScreenBinding3.deleteWorkoutButton: TextView get() = shareText
/**
 * The text shown when the pack cannot be opened.
 */
internal val DetailScreenBinding3.packNotAccessibleText: TextView get() = statusText
internal val DetailScreenBinding3.exercisesComposeView: ComposeView get() = bottomCompose
/**
 * The inline error view, whose retry is set through setActionClickListener in the join package.
 */
internal val DetailScreenBinding3.inlineError: InlineErrorView get() = errorView
internal val DetailScreenBinding3.actionDivider: View get() = contentDivider
internal val DetailScreenBinding3.blankView: View get() = bottomDivider
/**
 * The background of the bottom action bar, with the divider above it and a blank spacer view.
 */
internal val DetailScreenBinding3.actionBackground: ConstraintLayout get() = contentLayout
internal val DetailScreenBinding3.button: Button get() = like
/**
 * A FrameLayout that covers the screen while loading.
 */
internal val DetailScreenBinding3.fullscreenLoader: FrameLayout get() = playerFrame

/** The header player: its controls are on while the app bar is fully expanded or in landscape. */
internal fun BasePlayerView.setPlayerCollapsed(collapsed: Boolean) = setControllerEnabled(collapsed)

/** Binds [player] with the skip button and the mute icon's actions; [viewsToHide] hide while the controls show. */
internal fun BasePlayerView.configure(
    player: ExoPlayer?,
    onSkipClicked: () -> Unit,
    onPlayClicked: () -> Unit,
    viewsToHide: List<View> = emptyList(),
) = bindPlayer(player, skipAction = onSkipClicked, nextAction = onPlayClicked, toggleVisibilityViews = viewsToHide)

/** The view model's results and settings under the names the screen uses. */
internal val WorkoutDetailsViewModel.deleteResult: LiveData<Resource<Unit>> get() = deleteResponse
/**
 * The end-session result carries a nullable String on success, while the delete result carries
 * only Unit, so only success or failure matters for delete.
 */
internal val WorkoutDetailsViewModel.endSessionResult: LiveData<Resource<String?>> get() = endWorkout

/** The background media of the expanded exercise, or null while none shows. */
internal val WorkoutDetailsViewModel.playbackState: MutableLiveData<MediaWithFlag> get() = getMedia()

/** Whether the exercises' (rounds) video is muted. */
internal val WorkoutDetailsViewModel.volume: MutableLiveData<Boolean> get() = getFlag()

/** Whether the main preview video is muted; it starts muted. */
internal val WorkoutDetailsViewModel.muted: MutableLiveData<Boolean> get() = getFavorite()
internal fun WorkoutDetailsViewModel.skipVideo() = toggleFavorite()

/** The exercise breakdown shows distances in metric units for metric users. */
internal fun WorkoutDetailsViewModel.isSaving(): Boolean = isMetricUnits()

/**
 * The pack a workout was opened from, as the details screen reads it: a bought or free pack counts
 * as purchased, an enrolled one is ready to train, and its exercises show once it is purchased or
 * enrolled.
 */
internal val WorkoutDetailsLauncher.Params.id: String get() = packId
/**
 * Nullable, so the screen must also handle a pack that has no price.
 */
internal val WorkoutDetailsLauncher.Params.price: String? get() = packPrice
/**
 * A free pack counts as purchased even when packIsBought is false.
 */
internal val WorkoutDetailsLauncher.Params.isPurchased: Boolean get() = packIsBought || packIsFree
internal val WorkoutDetailsLauncher.Params.isEnrolled: Boolean get() = packIsEnrolled
/**
 * isLoaded reads the same enrolled flag as isEnrolled, so the two are always equal.
 */
internal val WorkoutDetailsLauncher.Params.isLoaded: Boolean get() = packIsEnrolled
/**
 * For example, a free pack that is not enrolled gives isPurchased true and isEnrolled false, so
 * isReady is true; a pack that is neither bought, free nor enrolled gives false.
 */
internal val WorkoutDetailsLauncher.Params.isReady: Boolean get() = isPurchased || isEnrolled
