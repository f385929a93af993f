/*
 * Maps the pack screen's names onto the views of PackFragmentBinding and of its two tab bindings,
 * so the screen and its binder can reach the header, content, action footer, media and tabs by
 * role. Most are plain field reads, but two differ: workoutsView binds ListScreenBinding2 anew
 * from contentLayout on every access, and headerContainer is the root of the header stub's
 * binding. Several roles share one view, so changing one also changes the other.
 */
package app.home.feed

import android.view.View
import android.widget.Button
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListScreenBinding2
import app.ui.binding.PackFragmentBinding
import app.ui.binding.SummaryViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import si.garratia.impactwrap.common.view.ImpactWrapFullScreenLoader
import si.garratia.impactwrap.common.view.ImpactWrapSwipeRefreshLayout
import si.garratia.impactwrap.common.view.errors.InlineErrorView

// The pack screen's views (layout pack_fragment) under the names the pack screen and its binder use.

internal val PackFragmentBinding.backButton: View get() = badgeImage

/** The collapsing header: intro image or video, title and tabs. */
internal val PackFragmentBinding.collapsingToolbar: AppBarLayout get() = appBar

/** The scrolling content below the header (the workouts and info tabs). */
internal val PackFragmentBinding.content: View get() = scrollView

/**
 * contentContainer is the same scrollView as content, so showing or hiding either affects both.
 */
internal val PackFragmentBinding.contentContainer: View get() = scrollView

internal val PackFragmentBinding.swipeRefresh: ImpactWrapSwipeRefreshLayout get() = refreshLayout

/** The main action: buy, start or join the pack. */
internal val PackFragmentBinding.button: Button get() = actionButton

/**
 * The footer behind the button and the divider above it are separate views from the button itself,
 * so each needs its own visibility change.
 */
internal val PackFragmentBinding.buttonBackground: View get() = footer

internal val PackFragmentBinding.buttonDivider: View get() = divider

internal val PackFragmentBinding.tabLayout: TabLayout get() = tabs

/**
 * The mute toggle of the intro video is the binding's generic icon view.
 */
internal val PackFragmentBinding.ivMute: ImageView get() = icon

internal val PackFragmentBinding.packTitle: TextView get() = titleText

/**
 * Reads root from headerStub, a nested binding, so the header container is that included layout's
 * root view.
 */
internal val PackFragmentBinding.headerContainer: View get() = headerStub.root

internal val PackFragmentBinding.fullscreenLoader: ImpactWrapFullScreenLoader get() = loader

internal val PackFragmentBinding.packImage: ImageView get() = coverImage

/**
 * This is the pack fragment's own animationView; the two tab bindings have separate animationView
 * fields for their loaders.
 */
internal val PackFragmentBinding.packImageLoader: LottieAnimationView get() = animationView

/**
 * The title overlay and the background reuse the separator and dividerBottom views.
 */
internal val PackFragmentBinding.packTitleOverlay: View get() = separator

internal val PackFragmentBinding.packBackground: View get() = dividerBottom

internal val PackFragmentBinding.introVideo: PlayerView get() = playerView

internal val PackFragmentBinding.mediaContainer: View get() = frame

/** The workouts tab: the pack's progress and its workouts. */
internal val PackFragmentBinding.workoutsView: ListScreenBinding2 get() = ListScreenBinding2.bind(contentLayout)

/** The info tab: subtitle, description and coaches. */
internal val PackFragmentBinding.infoView: SummaryViewBinding get() = emptyState

/**
 * coachesInclude is the same SummaryViewBinding as infoView, the emptyState field; the coach views
 * are read through either name.
 */
internal val PackFragmentBinding.coachesInclude: SummaryViewBinding get() = emptyState

/**
 * The workouts tab's list, loading animation and inline error come from ListScreenBinding2.
 */
internal val ListScreenBinding2.workoutsList: RecyclerView get() = listView

internal val ListScreenBinding2.loader: LottieAnimationView get() = animationView

internal val ListScreenBinding2.inlineError: InlineErrorView get() = errorView

/** Leaves the pack (cancels the enrolment); shown only while enrolled. */
internal val ListScreenBinding2.enrolledActionButton: TextView get() = labelPrimary

/**
 * The info tab's own loader, separate from the header's packImageLoader.
 */
internal val SummaryViewBinding.loader: LottieAnimationView get() = animationView

internal val SummaryViewBinding.title: TextView get() = titleText

internal val SummaryViewBinding.description: TextView get() = summaryText

/**
 * space is the info tab's divider view.
 */
internal val SummaryViewBinding.space: View get() = divider

internal val SummaryViewBinding.coachesLayout: GridLayout get() = gridLayout

/** The coaches heading. */
internal val SummaryViewBinding.coaches: TextView get() = subtitleText
