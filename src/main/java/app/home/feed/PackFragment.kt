/*
 * Shows a workout pack screen: a collapsing header with an intro image or video, a tab that
 * switches between the pack's workouts and its info, and an action button that starts, buys or
 * completes the pack. Pack state comes from PackPurchaseViewModel through a state flow observed in
 * onPackLoaded, which hands any pack data to bindPack to fill the header, lists, button and
 * coaches. The purchase, start and completion actions each collect a one-shot flow that drives a
 * fullscreen loader and error dialogs. The `initialLoadStarted` and `autoOpenWorkout` flags link
 * these flows: a purchase suppresses the refresh in onResume, and a successful start or purchase
 * opens the first workout on the next bind. Video playback, mute, rotation unlocking and app bar
 * scrolling share the `player`, `muted`, `orientationLocked` and `pausedByAppBarScroll` state
 * across the lifecycle callbacks.
 */
package app.home.feed

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Analytics
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.resource.Resource as ActionState
import app.errordialog.ErrorHandler
import app.errordialog.ErrorType
import app.navigation.history.HistoryWorkoutListScreenKey
import app.player.VideoPlayer
import app.purchase.PurchaseCancelledException
import app.res.DimenIds
import app.res.DrawableIds
import app.resource.ids.ColorIds
import app.res2.StringResources
import app.ui.DimenUtils
import app.ui.fadeIn
import app.ui.hideWithFade
import app.ui.android.getScreenHeight
import app.ui.android.getScreenWidth
import app.ui.android.getStatusBarHeight
import app.ui.android.setStatusBarAppearance
import app.ui.android.setSystemBarsAppearance
import ui.base.BaseBindingFragment
import app.ui.binding.PackFragmentBinding
import app.util.getParcelableCompat
import app.util.fromHtmlText
import app.util.ObserverUtils
import viewmodel.ViewModelFactory
import purchases.mapPurchaseError as mapPackException
import launcher.WorkoutDetailsLauncher
import app.workouts.extensions.aspectRatio
import intents.WorkoutIntents
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.instructions.OpenScreenOrMoveToTop
import navigation.keys.PackScreenKey
import si.garratia.impactwrap.common.view.activity.MainActivityIntents
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import si.garratia.impactwrap.workout.data.model.Media
import app.common.ChartState as Outcome

class PackFragment
@Inject
constructor(
    private val viewModelFactory: ViewModelFactory,
    private val userErrorHandler: ErrorHandler,
    private val workoutDetailsLauncher: WorkoutDetailsLauncher,
    override val analytics: Analytics,
) : BaseBindingFragment<PackFragmentBinding>(), VideoPlayer, HasParams {

  // checkNotNull throws IllegalStateException when the arguments carry no pack id, so this
  // fragment must be built through create with a non-null id.
  override fun getScreenEvent(): ScreenEvent.PACK_DETAILS =
      ScreenEvent.PACK_DETAILS(checkNotNull(packId) { "Pack ID is required" })

  override var player: ExoPlayer? = null

  override var position: Long? = null

  override var playWhenReady: Boolean? = null

  override var currentWindowIndex: Int? = null

  private lateinit var viewModel: PackPurchaseViewModel

  private lateinit var workoutsViewAdapter: WorkoutFeedAdapter

  // Set true while a purchase flow runs, so the refresh in onResume is skipped when the user
  // returns from the purchase UI; reset on success or error.
  private var initialLoadStarted = false

  // Read lazily from the arguments written by create; requireArguments throws if the fragment was
  // built without them.
  private val packId: String? by lazy { requireArguments().getString(ARG_PACK_ID) }

  private val title: String? by lazy { requireArguments().getString(ARG_TITLE) }

  // Starts from the arguments and is replaced by bindMedia whenever the loaded pack brings
  // different media.
  private var media: Media? = null

  // Set by a successful start or purchase and consumed once by bindPack, which then opens the
  // first workout.
  private var autoOpenWorkout: Boolean = false

  private var sourceRoot: PackScreenKey.PackDestination? = null

  // Stays null until the app bar first reports an offset, which keeps swipe refresh off after a
  // rotation that happens before any offset callback.
  private var lastAppBarOffset: Int? = null

  private var muted: Boolean = true

  // Marks that playback was paused by collapsing the header, so expanding it resumes only playback
  // that the scroll itself stopped.
  private var pausedByAppBarScroll = false

  // Becomes true once the device has been held near upright; clicking a workout or template resets
  // it.
  private var orientationLocked = false

  private var orientationChange: OrientationEventListener? = null

  private val tabSelectedListener =
      object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) = Unit

        override fun onTabUnselected(tab: TabLayout.Tab) = Unit

        // Position 0 is the workouts tab and 1 the info tab; the incoming view fades in over 350
        // ms and the outgoing one fades out only if it is visible, so a hidden view is not
        // animated again.
        override fun onTabSelected(tab: TabLayout.Tab) {
          with(requireBinding()) {
            when (tab.position) {
              0 -> {
                workoutsView.root.fadeIn(350L)
                if (infoView.root.visibility == View.VISIBLE) {
                  infoView.root.hideWithFade(350L)
                }
              }
              1 -> {
                infoView.root.fadeIn(350L)
                if (workoutsView.root.visibility == View.VISIBLE) {
                  workoutsView.root.hideWithFade(350L)
                }
              }
            }
          }
        }
      }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireBinding().backButton.setOnClickListener { onBackClicked() }

    // The mapper is installed before any flow runs, so every error shown through this handler
    // passes through the pack-specific mapping.
    userErrorHandler.exceptionMapper = { exception ->
      userErrorHandler.mapPackException(exception)
    }

    sourceRoot =
        requireArguments().getParcelableCompat(
            ARG_SOURCE_ROOT, PackScreenKey.PackDestination::class.java)

    media = requireArguments().getParcelableCompat(ARG_MEDIA, Media::class.java)

    // setupViews must run first because it creates the adapter that onPackLoaded, observed from
    // setupViewModel, reads.
    setupViews()
    setupViewModel()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)

    // Passes true in portrait, which is the case where the header and content are shown below.
    requireActivity()
        .setSystemBarsAppearance(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)

    // Recomputes margins and media sizes, since the screen width and the video layout depend on
    // orientation.
    media?.let { media -> applyMediaLayout(requireBinding(), media) }

    with(requireBinding()) {
      collapsingToolbar.visibility =
          if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) View.VISIBLE else View.GONE
      content.visibility =
          if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) View.VISIBLE else View.GONE

      // Refresh is allowed only in portrait with the app bar fully expanded; a null offset means
      // no offset callback has arrived yet, so it stays off.
      swipeRefresh.isEnabled =
          newConfig.orientation == Configuration.ORIENTATION_PORTRAIT &&
              lastAppBarOffset != null &&
              lastAppBarOffset == 0

      if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        // Rebinds the start button from the latest cached pack, because landscape hid the button
        // views below.
        val packItem = viewModel.packStateFlow().value.data
        if (packItem != null) {
          bindStartButton(this, packItem)
        }
      } else {
        button.visibility = View.GONE
        buttonBackground.visibility = View.GONE
        buttonDivider.visibility = View.GONE
      }
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    setBinding(PackFragmentBinding.inflate(layoutInflater))
    return requireBinding().root
  }

  override fun onPause() {
    super.onPause()
    // Pauses the view, releases the player, stops rotation tracking and detaches the player from
    // the view, in that order.
    getIntroVideo().onPause()
    releasePlayer()
    orientationChange?.disable()
    getIntroVideo().player = null
    // If rotation had been unlocked, the screen is locked back to portrait while the fragment is
    // not in the foreground.
    if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
      requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
  }

  override fun onResume() {
    super.onResume()

    // Skipped while a purchase is in progress so returning from the purchase UI does not reload
    // the pack mid-purchase.
    if (!initialLoadStarted) {
      packId?.let { packId -> viewModel.refresh(packId, sourceRoot) }
    }
    // Video setup repeats here because onPause released the player; setupVideo itself skips work
    // while a player exists.
    if (media?.isVideo == true) {
      media?.let { media -> setupVideo(requireBinding(), media) }
      getIntroVideo().onResume()
    }
    // Rotation tracking restarts only while the orientation is still fixed; once rotation is
    // unlocked the listener stays off.
    if (requireActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
      orientationChange?.enable()
    }
  }

  private fun setupViews() {
    with(requireBinding()) {
      setupAdapter()
      workoutsView.workoutsList.adapter = workoutsViewAdapter
      workoutsView.workoutsList.layoutManager = LinearLayoutManager(requireContext())
      tabLayout.addOnTabSelectedListener(tabSelectedListener)
      ivMute.setOnClickListener { toggleMute() }
      title?.let { packTitle.text = it }
      bindMedia(requireBinding(), media)

      // Posted so the toolbar, title and tabs have been measured; with heights 168, 120 and 144 px
      // and a 25 dp strip of 75 px at density 3, the header becomes 507 px.
      root.post { adjustHeaderHeight(this) }

      swipeRefresh.run {
        // packId!! throws if the arguments had no id; force = true makes a pull always reload.
        setOnRefreshListener { viewModel.refresh(packId!!, force = true) }
        // On a 2400 px tall screen the pull may travel up to 1200 px and triggers a refresh after
        // 800 px.
        setMaxOffSetTop(requireActivity().getScreenHeight() / 2)
        setTriggerOffSetTop(
            (requireActivity().getScreenHeight() / 3),
        )
      }

      collapsingToolbar.addOnOffsetChangedListener(
          AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            onAppBarOffsetChanged(this, verticalOffset)
          })
    }
  }

  private fun adjustHeaderHeight(binding: PackFragmentBinding) {
    val stripHeight = DimenUtils.dpToPx(requireContext(), 25f).toInt()
    binding.headerContainer.layoutParams.height =
        binding.toolbar.height + binding.packTitle.height + binding.tabLayout.height + stripHeight
  }

  // Pauses the intro video while the header is collapsed and resumes it once fully expanded.
  private fun onAppBarOffsetChanged(binding: PackFragmentBinding, verticalOffset: Int) {
    // Repeated callbacks with the same offset are ignored so the refresh flag and playback are not
    // toggled again.
    if (lastAppBarOffset == verticalOffset) return

    binding.swipeRefresh.isEnabled =
        verticalOffset == 0 &&
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    lastAppBarOffset = verticalOffset

    // Any non-zero offset means the header is at least partly collapsed.
    if (verticalOffset != 0 && player?.isPlaying == true) {
      pausedByAppBarScroll = true
      player?.pause()
      return
    }

    if (verticalOffset == 0 && pausedByAppBarScroll) {
      pausedByAppBarScroll = false
      player?.play()
    }
  }

  private fun setupViewModel() {
    viewModel = ViewModelProvider(this, viewModelFactory)[PackPurchaseViewModel::class.java]
    // Tied to the view lifecycle, so updates stop when the view is destroyed but the view model
    // survives.
    ObserverUtils.observe(viewLifecycleOwner, viewModel.packStateFlow(), ::onPackLoaded)
  }

  private fun observePack() {
    val id = packId ?: return
    lifecycleScope.launch {
      // Success only arms autoOpenWorkout; the first workout is opened when the next pack state
      // reaches bindPack.
      viewModel.workoutsFlow(id).collect { workoutsState ->
        when (workoutsState) {
          is ActionState.Loading -> requireBinding().fullscreenLoader.visibility = View.VISIBLE
          is ActionState.Success -> autoOpenWorkout = true
          is ActionState.Error -> {
            requireBinding().fullscreenLoader.visibility = View.GONE
            userErrorHandler.showException(requireContext(), workoutsState.exception)
          }
          else -> Unit
        }
      }
    }
  }

  private fun setupAdapter() {
    // Template clicks and the workout click reset orientationLocked before leaving, so the next
    // detection of an upright hold starts fresh.
    workoutsViewAdapter =
        WorkoutFeedAdapter(
            workoutClickListener = ::workoutClicked,
            templateClickListener = { workout ->
              orientationLocked = false
              startActivity(
                  workoutDetailsLauncher.createIntent(
                      requireContext(), workout.completion!!.workoutId))
            },
            showAllWorkoutsClickListener = { workout ->
              startActivity(
                  MainActivityIntents.createTargetNavigationIntent(
                      requireContext(),
                      OpenScreenOrMoveToTop(
                          HistoryWorkoutListScreenKey(
                              workoutTemplateId = workout.workoutId, packId = packId))))
            },
            startWorkout = { workout ->
              startActivity(
                  WorkoutIntents.createIntent(
                      requireContext(), workout.workoutId, packId))
            },
        )
  }

  private fun workoutClicked(workout: HomeFeedItem.Workout) {
    // Without loaded pack data the click does nothing, because the details screen needs the pack's
    // price and ownership flags.
    val packItem = viewModel.packStateFlow().value.data ?: return
    orientationLocked = false
    startActivity(
        workoutDetailsLauncher.createIntent(
            requireContext(),
            workout.workoutId,
            WorkoutDetailsLauncher.Params(
                packId = packId!!,
                packPrice = packItem.price,
                packIsFree = packItem.isFree,
                packIsBought = packItem.isBought,
                packIsEnrolled = packItem.isEnrolled,
            )))
  }

  private fun onBackClicked() {
    requireActivity().onBackPressedDispatcher.onBackPressed()
  }

  private fun onPackLoaded(resourceState: Outcome<PackItem>) {
    val binding = requireBinding()
    val errorView = binding.workoutsView.inlineError
    with(binding) {
      // The per-tab loaders show only for the ChartStateLoaded variant while the adapter holds no
      // items.
      val showLoader =
          resourceState is Outcome.ChartStateLoaded && workoutsViewAdapter.itemCount == 0
      workoutsView.loader.visibility = (if (showLoader) View.VISIBLE else View.GONE)
      infoView.loader.visibility = (if (showLoader) View.VISIBLE else View.GONE)

      when (resourceState) {
        is Outcome.ChartStateLoading -> bindPack(resourceState.data)
        is Outcome.ChartStateError -> {
          swipeRefresh.isRefreshing = false
          fullscreenLoader.visibility = View.GONE

          // When the error still carries pack data, that data is shown and the error goes to a
          // dialog; otherwise the inline error view replaces the list.
          val pack = resourceState.data
          if (pack != null) {
            bindPack(pack)
            userErrorHandler.showException(requireContext(), resourceState.error)
          } else {
            errorView.setError(resourceState.error)
            errorView.visibility = (View.VISIBLE)
          }
        }
        else -> Unit
      }
    }
  }

  private fun bindPack(pack: PackItem) {
    val binding = requireBinding()
    val errorView = binding.workoutsView.inlineError
    binding.swipeRefresh.isRefreshing = false
    binding.fullscreenLoader.visibility = View.GONE

    val workouts = pack.workouts
    // A null or empty workout list shows the inline error and leaves the start button and adapter
    // untouched.
    if (workouts.isNullOrEmpty()) {
      errorView.setErrorType(ErrorType.NO_AVAILABLE_PACK_WORKOUTS)
      errorView.visibility = View.VISIBLE
    } else {
      bindStartButton(binding, pack)
      workoutsViewAdapter.submitWorkouts(workouts)
      errorView.visibility = View.GONE
    }

    // Media is rebound only when it differs from the current one, so an unchanged video keeps its
    // player.
    if (pack.media != this.media) {
      bindMedia(binding, pack.media)
    }

    val progress = pack.progress
    // Missing progress counts as 0 of 0.
    bindTabTitle(
        binding, progress?.completedWorkouts ?: 0, progress?.totalWorkouts ?: 0, requireContext())
    binding.packTitle.text = pack.title

    bindProgress(binding.workoutsView, pack.progress)
    with(binding.infoView) {
      title.text = pack.subtitle
      title.visibility =
          (if (pack.subtitle.isNullOrBlank()) {
            View.GONE
          } else {
            View.VISIBLE
          })

      // A null description becomes an empty string before HTML parsing; visibility is judged on
      // the raw value, so blank text hides the view.
      description.text = (pack.description ?: "").fromHtmlText()
      description.visibility =
          (if (pack.description.isNullOrBlank()) {
            View.GONE
          } else {
            View.VISIBLE
          })

      // The spacer shows when either the subtitle or the description is visible.
      space.visibility =
          (if (description.visibility == View.VISIBLE || title.visibility == View.VISIBLE) {
            View.VISIBLE
          } else {
            View.GONE
          })
    }

    requireBinding().bindCoaches(pack.coaches, requireContext())

    // The flag is cleared before opening the workout so a later bind does not open it again.
    if (autoOpenWorkout) {
      autoOpenWorkout = false
      workouts?.firstOrNull()?.let { workout -> workoutClicked(workout) }
    }
  }

  private fun bindStartButton(binding: PackFragmentBinding, pack: PackItem) {
    with(binding.workoutsView.enrolledActionButton) {
      visibility = if (pack.isEnrolled) View.VISIBLE else View.GONE
    }
    // Completing the pack asks for confirmation first; only the positive button starts the
    // completion flow.
    binding.workoutsView.enrolledActionButton.setOnClickListener {
      AlertDialog.Builder(requireContext())
          .setTitle(PackStringResources.dialogTitle)
          .setMessage(PackStringResources.dialogMessage)
          .setPositiveButton(StringResources.confirm) { _, _ -> observeCompletion() }
          .setNegativeButton(StringResources.cancel, null)
          .show()
    }

    when {
      // Enrolled packs get the action button in its inactive form; unbought paid packs start a
      // purchase; free or bought packs start the pack through observePack.
      pack.isEnrolled -> binding.bindActionButton(false, pack)
      !pack.isFree && !pack.isBought ->
          binding.bindActionButton(true, pack, onClicked = { startPurchase() })
      else ->
          binding.bindActionButton(true, pack, getString(StringResources.start)) { observePack() }
    }
  }

  private fun startPurchase() {
    initialLoadStarted = true
    lifecycleScope.launch {
      requireBinding().fullscreenLoader.visibility = View.VISIBLE

      viewModel.purchaseFlow(requireActivity(), packId).collect { purchaseState ->
        when (purchaseState) {
          is ActionState.Loading -> requireBinding().fullscreenLoader.visibility = View.VISIBLE
          is ActionState.Success -> {
            initialLoadStarted = false
            autoOpenWorkout = true
          }
          is ActionState.Error -> {
            initialLoadStarted = false
            requireBinding().fullscreenLoader.visibility = View.GONE

            val exception = purchaseState.exception
            // A cancelled purchase hides the loader but shows no dialog.
            if (exception !is PurchaseCancelledException) {
              userErrorHandler.showException(requireContext(), exception)
            }
          }
          else -> Unit
        }
      }
    }
  }

  private fun observeCompletion() {
    val id = packId ?: return
    lifecycleScope.launch {
      viewModel.completionFlow(id).collect { completionState ->
        when (completionState) {
          is ActionState.Loading -> requireBinding().fullscreenLoader.visibility = View.VISIBLE
          is ActionState.Error -> {
            requireBinding().fullscreenLoader.visibility = View.GONE
            userErrorHandler.showException(requireContext(), completionState.exception)
          }
          else -> Unit
        }
      }
    }
  }

  private fun bindMedia(binding: PackFragmentBinding, media: Media?) {
    // Without media the header gets a solid color; layout is still applied below so the margins
    // fall back to the status bar height.
    if (media == null) {
      binding.collapsingToolbar.setBackgroundColor(
          ContextCompat.getColor(requireContext(), ColorIds.packHeaderBackground))
    } else {
      binding.collapsingToolbar.background = null
      // Stored so bindPack can compare the next pack's media against it.
      this.media = media

      binding.packImage.visibility = if (!media.isVideo) View.VISIBLE else View.GONE
      binding.introVideo.visibility = if (!media.isVideo) View.GONE else View.VISIBLE

      // Videos get a colored status bar and the player; images use a transparent status bar and
      // the image view.
      if (media.isVideo) {
        requireActivity()
            .setStatusBarAppearance(
                ContextCompat.getColor(requireContext(), app.res.ColorIds.videoStatusBar),
                false,
            )
        setupVideo(binding, media)
      } else {
        requireActivity().setStatusBarAppearance(Color.TRANSPARENT, true)

        bindPackImage(binding, media, requireContext())
      }
    }
    applyMediaLayout(binding, media)
  }

  private fun applyMediaLayout(binding: PackFragmentBinding, media: Media?) {
    // Video headers sit at the top of the screen; other headers are pushed below the status bar.
    val paddingTop =
        if (media?.isVideo == true) {
          0
        } else {
          requireActivity().getStatusBarHeight()
        }

    binding.toolbar.run {
      layoutParams =
          (layoutParams as CollapsingToolbarLayout.LayoutParams).apply { topMargin = paddingTop }
    }
    binding.headerContainer.run {
      layoutParams =
          (layoutParams as CollapsingToolbarLayout.LayoutParams).apply { topMargin = paddingTop }
    }

    // Media whose width and height are both 0 has no size to scale from, so only the margins are
    // applied.
    if (media == null || media.height == 0 && media.width == 0) return

    val screenWidth = requireActivity().getScreenWidth()
    // With a 1080 px wide screen and an aspectRatio of 0.5625, the media is 607 px tall after
    // truncation.
    val mediaHeight: Int = (media.aspectRatio * screenWidth).toInt()
    val defaultHeighOffset =
        if (media.isVideo) {
          0
        } else {
          resources.getDimensionPixelSize(DimenIds.packImageOffset)
        }

    // For that video at density 3: 162 px for 54 dp plus 607 px minus an offset of 0 gives a 769
    // px container; images subtract the packImageOffset dimension.
    val controllerHeight =
        DimenUtils.dpToPx(requireContext(), 54f).toInt() + mediaHeight - defaultHeighOffset
    binding.packImage.run { layoutParams = FrameLayout.LayoutParams(screenWidth, mediaHeight) }

    binding.introVideo.run {
      layoutParams =
          if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            FrameLayout.LayoutParams(screenWidth, mediaHeight, Gravity.BOTTOM)
          } else {
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
          }
    }

    binding.mediaContainer.run {
      layoutParams = CollapsingToolbarLayout.LayoutParams(screenWidth, controllerHeight)
    }
  }

  private fun setupVideo(binding: PackFragmentBinding, media: Media) {
    // The guard keeps calls from bindMedia and onResume from creating a second player while one
    // exists.
    if (player != null) return

    val context = requireContext()
    // The current `muted` value is passed in, so a player rebuilt after pause keeps the user's
    // mute choice.
    initializePlayer(context, listOf(media.url), muted)
    binding.introVideo.player = player

    with(binding.introVideo) {
      setShowNextButton(false)
      setShowPreviousButton(false)
      setControllerAutoShow(false)
      setControllerVisibilityListener(
          PlayerView.ControllerVisibilityListener { visibility ->
            val controllerShown = visibility == View.VISIBLE && isControllerFullyVisible
            binding.packTitle.visibility = if (controllerShown) View.INVISIBLE else View.VISIBLE
            binding.ivMute.visibility = if (controllerShown) View.VISIBLE else View.GONE
            binding.backButton.visibility = if (controllerShown) View.INVISIBLE else View.VISIBLE
          })
    }

    // Once the device has been held upright, turning it sideways unlocks rotation.
    orientationChange =
        object : OrientationEventListener(requireContext()) {
          override fun onOrientationChanged(orientation: Int) {
            if (orientationLocked) {
              // Readings of 60 to 120 or 250 to 310 degrees mean the device is on its side;
              // rotation is then handed to the system and tracking stops.
              if (orientation in 60..120 || orientation in 250..310) {
                requireActivity().requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                orientationChange?.disable()
              }
            } else {
              // Readings within 20 degrees of upright, from 0 to 19 or 341 to 359, arm the lock.
              orientationLocked = orientation !in 20..340
            }
          }
        }

    orientationChange?.enable()
  }

  private fun toggleMute() {
    // Does nothing without a player, so `muted` only flips when the volume actually changes.
    player?.run {
      if (muted) {
        volume = 1f
        requireBinding().ivMute.setImageResource(DrawableIds.icSoundOn)
      } else {
        volume = 0f
        requireBinding().ivMute.setImageResource(DrawableIds.icSoundOff)
      }
      muted = !muted
    }
  }

  private fun getIntroVideo(): PlayerView = requireBinding().introVideo

  companion object {
    private const val ARG_MEDIA = "media"

    private const val ARG_PACK_ID = "pack_id"

    private const val ARG_SOURCE_ROOT = "sourceRoot"

    private const val ARG_TITLE = "title"

    fun create(
        fragmentManager: FragmentManager,
        packId: String,
        title: String?,
        media: Media?,
        sourceRoot: PackScreenKey.PackDestination?,
    ) =
        with(fragmentManager.fragmentFactory) {
              // Built through the fragment manager's factory so the injected constructor can be
              // used instead of a no-argument one.
              instantiate(
                  requireNotNull(FragmentManager::class.java.classLoader),
                  PackFragment::class.java.name)
                  as PackFragment
            }
            .apply {
              // These keys are the ones the lazy fields and onViewCreated read back.
              arguments =
                  Bundle().apply {
                    putString(ARG_PACK_ID, packId)
                    putString(ARG_TITLE, title)
                    putParcelable(ARG_MEDIA, media)
                    putParcelable(ARG_SOURCE_ROOT, sourceRoot)
                  }
            }
  }
}
