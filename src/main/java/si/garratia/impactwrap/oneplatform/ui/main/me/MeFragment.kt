/*
 * Shows the signed-in user's profile screen: photo, name, gear, current gym, awards and workout
 * statistics with charts. Two activity-scoped view models feed it through LiveData observers set
 * up in observeViewModels, and each handler updates its own part of the binding. loadData
 * refreshes both on every resume and on pull-to-refresh. The profile photo passes through a chain:
 * options dialog, ImagePickerLauncher, a crop activity, then an upload whose success triggers a
 * user-info refresh that rebinds the header. A chartAnimated flag, shared by the progress
 * handlers, records whether statistics have ever been shown and decides between skeleton, inline
 * error and dialog.
 */
package si.garratia.impactwrap.oneplatform.ui.main.me

import achievements2.AchievementDetailsScreenKey
import achievements2.AchievementsListScreenKey
import achievementsui.AchievementsRow
import app.analytics.Analytics
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.R
import ui.base.BaseBindingFragment
import app.chart.bindDateAxis as setRange
import app.chart.styleChart
import app.chart.styleDataSet
import com.bumptech.glide.Glide
import com.github.mikephil.charting.data.LineData
import common.R as CommonR
import databinding.FragmentMeBinding
import databinding.ItemGearBinding
import design.R as DesignR
import app.ui.drawable.setTintColor
import app.errordialog.ErrorHandler
import app.errordialog.ErrorType
import app.util.getParcelableExtraCompat as getAs
import flows.observe as observeFlow
import app.util.formatRelativeDate as toDisplayText
import charts.ChartType as ChartMetric
import kotlinx.collections.immutable.toImmutableList
import app.home.GearState as GearType
import app.home.UserInfoViewModel as MeViewModel
import app.home.WorkoutHistoryViewModel as ProgressViewModel
import app.home.ItemType as TileType
import app.home.SelectionTextViews as TimeRangeTabs
import app.home.bindChart as setChartClick
import app.home.bindSelectCard as setEmptyGym
import app.home.bindGearState as setGear
import app.home.bindGearTitle as setGearName
import app.home.bindAddressCard as setGym
import app.home.bindTypedItem as setHeaderData
import app.home.bindTypedItem as setHeaderDetails
import navigation.instructions.navigateToScreen
import app.navigation.Navigator
import network.NetworkException
import app.storage.ImagePickerLauncher
import app.storage.PhotoOptionsDialog
import app.gym.model.ProfileInfo
import app.gym.model.toInitialProfile as toSignupProfile
import app.achievement.AchievementsContent as AchievementsSection
import app.chart2.PreviewChartData
import app.chart2.dataSets
import app.resource.Resource
import app.resource.getDataOrNull as getOrNull
import app.resource.hasLoadingResource as isAnyLoading
import alvifen.EventBusOwner as HasResumeResetNotifier
import si.garratia.impactwrap.common.compose.lifecycle.HasAlviFenNotifier
import si.garratia.impactwrap.oneplatform.ui.bag.BagSetupActivity
import si.garratia.impactwrap.oneplatform.ui.gym.details.GymSelectionActivity
import si.garratia.impactwrap.oneplatform.ui.gym.list.GymListActivity
import si.garratia.impactwrap.oneplatform.ui.hrm.RenteTorActivity
import si.garratia.impactwrap.oneplatform.ui.main.about.AboutActivity
import si.garratia.impactwrap.oneplatform.ui.main.me.chart.FullScreenChartActivity
import si.garratia.impactwrap.usershared.data.CurrentPrisaVio
import si.garratia.impactwrap.usershared.data.UserData
import si.garratia.impactwrap.usershared.data.UserInfo
import navigation.keys.SignupRequest as SignupScreenKey
import androidx.compose.runtime.mutableStateOf as ObservableValue
import stats.R as StatsR
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.ui.TimeFormatter
import app.ui.DimenUtils.dpToPx
import viewmodel.ViewModelFactory
import java.io.IOException
import kotlin.math.roundToInt

/**
 * The constructor takes its dependencies as parameters, so the fragment can only be built by a
 * FragmentFactory that supplies them; the companion's newInstance goes through the manager's
 * factory for that reason.
 */
class MeFragment(
    private val viewModelFactory: ViewModelFactory,
    private val meViewModelFactory: ViewModelFactory,
    private val errorHandler: ErrorHandler,
    private val navigator: Navigator,
    override val analytics: Analytics
) : BaseBindingFragment<FragmentMeBinding>(),
    HasParams {

    /**
     * Reports the profile-open event as this screen's event.
     */
    override fun getScreenEvent(): ScreenEvent.ProfileOpen =
        ScreenEvent.ProfileOpen

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stored in the base class's binding property, which every bind and handler method below
        // reads.
        binding = FragmentMeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Both view models are assigned in observeViewModels, which onViewCreated calls. The result
     * launchers, onResume and the click handlers read them, so they rely on the view having been
     * created first.
     */
    private lateinit var viewModel: ProgressViewModel
    private lateinit var meViewModel: MeViewModel

    private lateinit var photoLaunch: ImagePickerLauncher
    /**
     * Last user data bound by bindUser. It stays null until the first user info arrives; until
     * then the photo dialog treats the user as having no image and the edit-profile click does
     * nothing.
     */
    private var userData: UserData? = null
    /**
     * Compose-observable index of the chosen time range (0 lifetime, 1 thirty days, 2 seven days),
     * mirrored from viewModel.selectedPeriod.
     */
    private val selectedTab = ObservableValue(0)
    /**
     * Set once the chart has been filled and animated. After that, missing data no longer flattens
     * the cards, and load errors go to a dialog instead of the inline error.
     */
    private var chartAnimated = false

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created. It receives the crop activity's result.
     */
    private val photoResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A cropped image URI in the result is uploaded, and the outcome arrives through
                // viewModel.uploadImage in handleUploadState.
                result.data?.getAs("cropped_image", Uri::class.java)?.let { viewModel.uploadImage(it) }
                // When the result carries take_photo_canceled or gallery_canceled, the matching
                // image source is opened again so another image can be chosen.
                if (result.data?.getBooleanExtra("take_photo_canceled", false) == true) {
                    photoLaunch.takePhoto(requireContext())
                }
                if (result.data?.getBooleanExtra("gallery_canceled", false) == true) {
                    photoLaunch.pickFromGallery()
                }
            }
        }

    /**
     * Opened for picking or changing a gym. Only a RESULT_OK return refreshes user info, with the
     * cache allowed, so the gym card is rebound from the new data.
     */
    private val gymListLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                meViewModel.refreshUserInfo(false)
            }
        }

    override fun onResume() {
        super.onResume()
        // Reloads user info, achievements and statistics every time the screen becomes visible,
        // using cached data where allowed.
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created in onViewCreated so the launcher exists before any photo click; onPhotoSuccess
        // receives the picked or captured image URI.
        photoLaunch = ImagePickerLauncher(this)
        photoLaunch.setCallback(::onPhotoSuccess)

        binding.root.apply {
            // Pull-to-refresh bypasses the caches.
            setOnRefreshListener { loadData(true) }
            // Both offsets are given in dp and converted to pixels; the work is posted to the
            // view's queue rather than run inline.
            view.post {
                setMaxOffSetTop(dpToPx(requireContext(), 110f).toInt())
                setTriggerOffSetTop(dpToPx(requireContext(), 90f).toInt())
            }
        }

        // observeViewModels must run before initViews, which reads viewModel.selectedPeriod and
        // meViewModel's state flow.
        observeViewModels()
        initViews(binding)
        // The host activity must implement HasAlviFenNotifier and the Application must
        // implement HasResumeResetNotifier, or these casts throw.
        val alviFenNotifier = (requireActivity() as HasAlviFenNotifier).alviFenNotifier
        // A reset event scrolls the profile back to the top. It is observed with
        // viewLifecycleOwner, so collection stops with the view.
        viewLifecycleOwner.observeFlow(alviFenNotifier.resetEvents) {
            binding.scrollView.smoothScrollTo(0, 0)
        }
        val resumeResetNotifier = (requireActivity().application as HasResumeResetNotifier).eventBus
        // Each event from the application's event bus clears the user-info loading flag, which in
        // turn updates the gear icon tint through meViewModel.loading.
        viewLifecycleOwner.observeFlow(resumeResetNotifier.asFlow()) {
            meViewModel.clearLoading()
        }
    }

    /**
     * Wires the clicks, restores the selected range tab, styles the chart, fills the stat tiles
     * with placeholders and sets up the Compose awards row.
     */
    private fun initViews(binding: FragmentMeBinding) = with(binding) {
        uploadFullImage.setOnClickListener {
            openProfilePhoto()
        }
        editProfile.setOnClickListener {
            openProfileDetails()
        }
        infoIcon.setOnClickListener {
            openAboutFromMe()
        }

        // Restores the tab from the activity-scoped view model, so the selection survives view
        // recreation.
        selectedTab.value = viewModel.selectedPeriod
        // No-workouts is the default inline error type; handleUserData switches it to network
        // error when needed.
        myProgressInlineError.setErrorType(ErrorType.NO_WORKOUTS_YET)

        val radioGroupMembers = arrayOf(lifetime, days30, days7)
        // Switching tabs stores the new range in the view model and reloads statistics with the
        // cache allowed; the results return through handleUserData.
        val sGroup = TimeRangeTabs(radioGroupMembers) { selectedId ->
            // Tab ids map to range indices: lifetime 0, 30 days 1, 7 days 2.
            viewModel.selectedPeriod = when (selectedId) {
                R.id.days30 -> 1
                R.id.days7 -> 2
                else -> 0
            }
            selectedTab.value = viewModel.selectedPeriod
            viewModel.loadStatistics(false)
        }
        // The array order matches the index mapping above, so selectedTab.value picks the matching
        // button; for example, period 1 selects days30.
        sGroup.select(radioGroupMembers[selectedTab.value])

        viewSpace7.chart.styleChart()
        viewSpace7.chart.setGradient()
        viewSpace7.timeRangeTitle.setText(R.string.global_this_week)

        // Placeholder values shown until bindProgress sets real ones.
        scoreView.setHeaderData(TileType.IMPACT_SCORE, "--")
        impactsView.setHeaderData(TileType.IMPACTS, "--")
        workouts.setHeaderData(TileType.WORKOUTS, "--")
        impactForce.setHeaderData(TileType.IMPACT_FORCE, "--")

        // Reads the user info state flow inside Compose, so the row recomposes on each emission.
        // Nothing is drawn when the list is null or empty. Tapping an award opens its details, and
        // the section action opens the full list.
        myAwardsRv.setContent {
            val awards = meViewModel.getUserInfoStateFlow().collectAsState().value.getOrNull()?.toImmutableList()
            if (!awards.isNullOrEmpty()) {
                AchievementsSection(
                    {
                        AchievementsRow(
                            awards,
                            { navigator.navigateToScreen(AchievementDetailsScreenKey(it)) }
                        )
                    },
                    Modifier.fillMaxSize(),
                    { navigator.navigateToScreen(AchievementsListScreenKey) }
                )
            }
        }
    }

    /**
     * Shows the photo options dialog. The first argument tells it whether the user already has an
     * image; null userData counts as none.
     */
    private fun openProfilePhoto() {
        val dialog = PhotoOptionsDialog.newInstance(
            !userData?.profileImageUrl.isNullOrEmpty(),
            R.string.global_choose_from
        )
        dialog.show(parentFragmentManager, "ProfilePhotoSelectionDialog")
        // The dialog's choice arrives as a fragment result. Delete asks for confirmation first.
        // Camera and gallery go to the picker, whose image comes back through onPhotoSuccess.
        dialog.setFragmentResultListener("request_code_photo") { _, b ->
            val deleteImage = b.getBoolean("deleteImage")
            val isTakePhoto = b.getBoolean("is_take_photo", false)
            when {
                deleteImage -> showDeleteConfirm()
                isTakePhoto -> photoLaunch.takePhoto(requireContext())
                else -> photoLaunch.pickFromGallery()
            }
        }
    }

    private fun openAboutFromMe() {
        requireContext().run { startActivity(AboutActivity.createIntent(requireContext())) }
    }

    /**
     * Does nothing until user data has been bound. Otherwise it converts the stored user data to a
     * profile and opens the signup screen in logged-in mode to edit it.
     */
    private fun openProfileDetails() {
        userData?.run {
            val profile = ProfileInfo.fromUserData(this)
            navigator.navigateToScreen(
                SignupScreenKey(loggedIn = true, profile = profile.toSignupProfile())
            )
        }
    }

    /**
     * ignoreCache is passed to the user info and statistics loads, while achievements are always
     * requested with true.
     */
    private fun loadData(ignoreCache: Boolean = false) {
        meViewModel.refreshUserInfo(ignoreCache)
        meViewModel.loadAchievements(true)
        viewModel.loadStatistics(ignoreCache)
    }

    /**
     * Called by ImagePickerLauncher with the picked or captured URI, and a null URI is ignored.
     * Otherwise the image goes to CropImageActivity, whose result returns to photoResultLauncher.
     */
    private fun onPhotoSuccess(uri: String?, isTakePhoto: Boolean) {
        if (uri != null) {
            photoResultLauncher.launch(
                CropImageActivity.createIntent(
                    requireContext(),
                    Uri.parse(uri),
                    isTakePhoto
                )
            )
        }
    }

    /**
     * Shared by the upload and saving states. The loader stays visible while any of upload, user
     * info or saving is loading, so it reflects all three and not only the resource passed in.
     */
    private fun handleUploadState(resource: Resource<*>) {
        binding.imageUploadLoader.visibility =
            if (isAnyLoading(
                    viewModel.uploadImage,
                    meViewModel.userInfo,
                    viewModel.savingState
                )
            ) View.VISIBLE else View.GONE

        // On both error and success the view model's image state is cleared. Success also
        // refreshes user info, so bindUser picks up the new photo URL.
        when (resource) {
            is Resource.Error -> {
                errorHandler.showException(requireContext(), resource.exception)
                viewModel.clearImages()
            }

            is Resource.Success<*> -> {
                meViewModel.refreshUserInfo(false)
                viewModel.clearImages()
            }

            else -> {
            }
        }
    }

    /**
     * Only errors from deleting the photo are reported; every other state is ignored here.
     */
    private fun handleDeleteState(resource: Resource<*>) {
        when (resource) {
            is Resource.Error -> errorHandler.showException(requireContext(), resource.exception)
            else -> {}
        }
    }

    /**
     * Drives the user header and gym card. The refresh spinner runs while either user info or
     * statistics is loading. Data carried by a Loading resource is bound too, so cached user info
     * shows during a reload.
     */
    private fun handleRefreshState(resource: Resource<UserInfo>) {
        binding.root.setRefreshing(isAnyLoading(meViewModel.userInfo, viewModel.statisticsData))

        when (resource) {
            is Resource.Error -> {
                errorHandler.showException(requireContext(), resource.exception)
            }

            is Resource.Success<*>, is Resource.Loading<*> -> {
                resource.getOrNull()?.let { userInfo ->
                    bindUser(binding, userInfo)
                    // Requests the gym's details on every bound emission that has a gym id.
                    userInfo.currentGym?.prisaVio?.id?.let { viewModel.loadGym(it) }
                    bindMyGym(binding, userInfo.currentGym)
                }

            }

            else -> {}
        }
    }

    /**
     * Drives the progress section. On a load with no data, before any chart has been shown, the
     * cards go flat and the loader shows. When data arrives, the skeleton views show, the cards
     * regain elevation and bindProgress fills them.
     */
    private fun handleUserData(resource: Resource<PreviewChartData>) {
        binding.root.setRefreshing(isAnyLoading(meViewModel.userInfo, viewModel.statisticsData))
        binding.run {
            val data = resource.getOrNull()
            if (data == null) {
                if (!chartAnimated)
                    setCardsElevated(this, true)
            } else {
                setSkeletonVisible(this, true)
                setCardsElevated(this, false)
                myProgressInlineError.visibility = View.GONE
                bindProgress(this, data)
            }

            // For errors, chartAnimated decides the presentation. Before any chart has been shown,
            // the skeleton is hidden and an inline error appears, typed as network error for
            // NetworkException or IOException and as no-workouts otherwise. Once a chart exists,
            // it stays and the error goes to a dialog.
            when (resource) {
                is Resource.Error -> {
                    myProgressInlineError.setErrorType(ErrorType.NO_WORKOUTS_YET)
                    setCardsElevated(this, false)
                    if (!chartAnimated) {
                        setSkeletonVisible(this, false)
                        if (resource.exception is NetworkException || resource.exception is IOException) {
                            myProgressInlineError.setErrorType(ErrorType.NETWORK_ERROR)
                        }
                        myProgressInlineError.visibility = View.VISIBLE
                    } else {
                        errorHandler.showException(requireContext(), resource.exception)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * With no current gym, an empty card opens the gym list. Otherwise the gym card shows the
     * name, address and image, falling back to the logo URL when imageUrl is null. The change link
     * is shown only when a gym exists.
     */
    private fun bindMyGym(binding: FragmentMeBinding, data: CurrentPrisaVio?) = with(binding) {
        if (data == null) {
            myGymView.setEmptyGym(requireContext()) { openGymListFromEmpty() }
        } else {
            myGymView.setGym(
                getString(R.string.current_gym_my_gym),
                data.prisaVio.name,
                data.prisaVio.address,
                data.prisaVio.imageUrl ?: data.prisaVio.logoUrl
            ) {
                // Passes a copy of the gym with userJoinStatus set to approved or pending from the
                // member data; copy leaves the bound object unchanged.
                val memberData = data.memberData
                startActivity(
                    GymSelectionActivity.createIntent(
                        requireContext(),
                        data.prisaVio.copy(
                            userJoinStatus = if (memberData.isMemberApproved) "approved" else "pending"
                        )
                    )
                )
            }
        }

        myGymChangeText.setOnClickListener {
            openGymListFromChange()
        }
        myGymChangeText.isVisible = data != null
    }

    /**
     * Both entry points launch the same gym list through gymListLauncher, so returning from either
     * one refreshes user info.
     */
    private fun openGymListFromEmpty() {
        gymListLauncher.launch(GymListActivity.createIntent(requireContext()))
    }

    private fun openGymListFromChange() {
        gymListLauncher.launch(GymListActivity.createIntent(requireContext()))
    }

    /**
     * A non-null name shows the connected state and the name, while null shows the connect prompt.
     * The click listener is set either way.
     */
    private fun bindGear(
        gear: ItemGearBinding,
        name: String?,
        connectedType: GearType,
        connectType: GearType,
        onClick: () -> Unit
    ) {
        if (name != null) {
            gear.setGear(connectedType)
            gear.setGearName(name)
        } else {
            gear.setGear(connectType)
        }
        gear.container.setOnClickListener { onClick() }
    }

    /**
     * Stores the user data for the photo dialog and profile editing, then binds the photo, gender
     * placeholder, name and both gear rows.
     */
    private fun bindUser(binding: FragmentMeBinding, userData: UserInfo) {
        this.userData = userData.userData
        binding.apply {
            // Blank URLs count as no photo. With a photo, the gender placeholder is hidden and
            // Glide loads a circle-cropped image. Without one, the photo view is INVISIBLE, so it
            // keeps its layout space, and the placeholder shows.
            val isPhoto = !userData.userData.profileImageUrl.isNullOrBlank()
            ivUserGenderPhoto.visibility = if (isPhoto) {
                View.GONE
            } else {
                View.VISIBLE
            }
            ivUserPhoto.visibility = if (isPhoto) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            if (isPhoto) {
                requireContext().run {
                    Glide.with(this)
                        .load(userData.userData.profileImageUrl)
                        .circleCrop()
                        .dontAnimate()
                        .placeholder(R.color.photo_placeholder)
                        .into(ivUserPhoto)
                }
            }
            ivUserGenderPhoto.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    DesignR.color.icon_tint
                )
            )
            // A null gender skips this block, undisclosed clears the image with resource 0, and
            // any other value leaves the current placeholder.
            userData.userData.gender?.let { gender ->
                when (gender) {
                    "male" -> {
                        ivUserGenderPhoto.setImageResource(R.drawable.detailed_data_placeholder_male)
                    }

                    "female" -> {
                        ivUserGenderPhoto.setImageResource(R.drawable.detailed_data_placeholder_female)
                    }

                    "undisclosed" -> {
                        ivUserGenderPhoto.setImageResource(0)
                    }
                }
            }
            // Example: first name Ann with a null last name gives "Ann " trimmed to "Ann"; with
            // screen name ax it becomes "Ann - ax". Blank screen names are not appended.
            var fullName = "${userData.userData.firstName ?: ""} ${userData.userData.lastName ?: ""}".trim()
            if (userData.userData.screenName.isNullOrBlank().not())
                fullName = "$fullName - ${userData.userData.screenName ?: ""}"
            name.text = fullName

            bindGear(
                bagGear,
                userData.userData.bag?.name,
                GearType.BAG,
                GearType.CONNECT_BAG
            ) {
                // The bag row opens bag setup whether or not a bag is connected.
                startActivity(BagSetupActivity.createIntent(requireContext(), true))
            }

            bindGear(
                hrmGear,
                userData.userData.hrm?.name,
                GearType.HRM,
                GearType.CONNECT_HRM
            ) {
                // Passes the hrm MAC address, which is null when no hrm is bound.
                startActivity(
                    RenteTorActivity.createIntent(
                        requireContext(),
                        userData.userData.hrm?.macAddress
                    )
                )
            }
        }
    }

    /**
     * Fills the whole progress section from one PreviewChartData.
     */
    private fun bindProgress(
        binding: FragmentMeBinding,
        d: PreviewChartData
    ) {
        // Zero workouts hides every stat tile, the chart card and the range tabs, and shows the
        // no-workouts inline error instead.
        val hasData = d.workouts != 0
        binding.scoreView.root.visibility = if (hasData) View.VISIBLE else View.GONE
        binding.impactsView.root.visibility = if (hasData) View.VISIBLE else View.GONE
        binding.workouts.root.visibility = if (hasData) View.VISIBLE else View.GONE
        binding.impactForce.root.visibility = if (hasData) View.VISIBLE else View.GONE
        binding.viewSpace7.root.visibility = if (hasData) View.VISIBLE else View.GONE
        binding.lifetime.visibility = if (hasData) View.VISIBLE else View.GONE
        binding.days30.visibility = if (hasData) View.VISIBLE else View.GONE
        binding.days7.visibility = if (hasData) View.VISIBLE else View.GONE
        binding.myProgressInlineError.visibility = if (hasData) View.GONE else View.VISIBLE
        binding.myProgressInlineError.setErrorType(ErrorType.NO_WORKOUTS_YET)

        binding.scoreView.setHeaderData(TileType.IMPACT_SCORE, getString(StatsR.string.profile_impact_score_score, d.impactScore))
        binding.impactsView.setHeaderData(TileType.IMPACTS, getString(StatsR.string.profile_impacts_value, d.impacts))
        binding.workouts.setHeaderData(TileType.WORKOUTS, getString(StatsR.string.profile_impacts_value, d.workouts))
        binding.impactForce.setHeaderData(
            TileType.IMPACT_FORCE,
            getString(StatsR.string.profile_impact_force_value, d.averageForce)
        )
        // The total duration is truncated by toInt before formatting.
        val rangeStartValue = d.totalDuration.toInt()

        // Each data set is styled in place before being wrapped in LineData. The axis range is
        // then set from the first set together with the start and end labels.
        val data = d.durationChartData.dataSets.onEach { lineData ->
            lineData.styleDataSet(requireContext())
        }
        binding.viewSpace7.chart.data = LineData(data)

        binding.viewSpace7.chart.setRange(
            d.durationChartData.dataSets.first(),
            binding.viewSpace7.chartTimeStart,
            binding.viewSpace7.chartTimeEnd
        )

        binding.viewSpace7.totalTimeText.text = TimeFormatter.formatDuration(
            rangeStartValue,
            requireContext()
        )

        // The start and end labels hide when their date is null.
        binding.viewSpace7.chartTimeStart.run {
            visibility = d.durationChartData.startDate?.let { View.VISIBLE } ?: View.GONE
            text = d.durationChartData.startDate?.let { it.toDisplayText(requireContext()) }
        }

        binding.viewSpace7.chartTimeEnd.run {
            visibility = d.durationChartData.endDate?.let { View.VISIBLE } ?: View.GONE
            text = d.durationChartData.endDate?.let { it.toDisplayText(requireContext()) }
        }

        // Animates only the first fill. chartAnimated then stays true for the fragment's life,
        // which also changes how later errors and missing data are shown in handleUserData.
        if (!chartAnimated) {
            binding.viewSpace7.chart.animateX(1500)
            chartAnimated = true
        }

        // Heart rate governs both the calories and heart-rate tiles, and null hides both. The
        // calories text and caption are null when their values are null. Heart rate is rounded to
        // the nearest int, so 142.5 gives 143.
        val heartRate = d.heartRate
        binding.caloriesTile.root.visibility = if (heartRate == null) View.GONE else View.VISIBLE
        binding.heartRateTile.root.visibility = if (heartRate == null) View.GONE else View.VISIBLE

        heartRate?.let { rate ->
            binding.caloriesTile.setHeaderDetails(
                TileType.CALORIES,
                d.caloriesBurned?.let { getString(StatsR.string.profile_calories_value, it) },
                d.averageCaloriesBurned?.let { getString(StatsR.string.profile_impact_caption, it) }
            )
            binding.heartRateTile.setHeaderData(
                TileType.HEART_RATE,
                getString(StatsR.string.profile_heart_rate_bpm, rate.roundToInt())
            )
        }

        // Each tile gets its own chart data for its preview and opens the full-screen chart for
        // its metric on click.
        binding.caloriesTile.setChartClick(d.caloriesBurnedChartData) {
            openFullScreenChart(ChartMetric.CALORIES)
        }
        binding.scoreView.setChartClick(d.scoreChartData) {
            openFullScreenChart(ChartMetric.SCORE)
        }
        binding.impactForce.setChartClick(d.avgForceChartData) {
            openFullScreenChart(ChartMetric.AVG_FORCE)
        }
        binding.impactsView.setChartClick(d.impactChartData) {
            openFullScreenChart(ChartMetric.IMPACTS)
        }
        binding.heartRateTile.setChartClick(d.avgHeartRateChartData) {
            openFullScreenChart(ChartMetric.AVG_HR)
        }
    }

    /**
     * Reads the current statistics value rather than the data last bound. If nothing is loaded the
     * click does nothing; otherwise it passes the raw data and the metric to
     * FullScreenChartActivity.
     */
    private fun openFullScreenChart(metric: ChartMetric) {
        val dataList = viewModel.statisticsData.value
        dataList?.getOrNull()?.let { loadedData ->
            loadedData.rawData.run {
                startActivity(
                    FullScreenChartActivity.newIntent(
                        requireContext(),
                        metric,
                        this
                    )
                )
            }
        }
    }

    /**
     * Loading flattens all cards to elevation 0 and shows the progress loader; otherwise the cards
     * get elevation 2 and the loader hides.
     */
    private fun setCardsElevated(binding: FragmentMeBinding, isLoading: Boolean) {
        val elevation = if (isLoading) 0f else 2f
        binding.viewSpace7.root.elevation = elevation
        binding.scoreView.root.elevation = elevation
        binding.impactsView.root.elevation = elevation
        binding.workouts.root.elevation = elevation
        binding.impactForce.root.elevation = elevation
        binding.caloriesTile.root.elevation = elevation
        binding.heartRateTile.root.elevation = elevation
        binding.myProgressLoader.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Toggles the tiles, chart card and range tabs together. The calories and heart-rate tiles are
     * not in this list; bindProgress handles them.
     */
    private fun setSkeletonVisible(binding: FragmentMeBinding, isSkeletonVisible: Boolean) {
        val views = listOf(
            binding.viewSpace7.root,
            binding.scoreView.root,
            binding.impactsView.root,
            binding.workouts.root,
            binding.impactForce.root,
            binding.lifetime,
            binding.days7,
            binding.days30
        )
        views.forEach {
            it.visibility = if (isSkeletonVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Tints the hrm gear icon with the primary colour when the flag is true and the disabled
     * colour when it is false. It receives meViewModel.loading values.
     */
    private fun setPhotoTintState(selected: Boolean) {
        val tint = ContextCompat.getColor(
            requireContext(),
            if (selected) DesignR.color.primary else CommonR.color.disabled
        )
        binding.hrmGear.icon.drawable.setTintColor(tint)
    }

    /**
     * The view models come from the activity's store, so other fragments of the same activity
     * share them and their data outlives this fragment's view. Observers use the fragment, not its
     * view lifecycle, as owner; removing them first keeps one observer per LiveData when the view
     * is recreated. Null values are skipped.
     */
    private fun observeViewModels() {
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[ProgressViewModel::class.java]
        meViewModel = ViewModelProvider(requireActivity(), meViewModelFactory)[MeViewModel::class.java]
        meViewModel.userInfo.run {
            removeObservers(this@MeFragment)
            observe(this@MeFragment) { data ->
                data?.run { handleRefreshState(this) }
            }
        }
        viewModel.statisticsData.run {
            removeObservers(this@MeFragment)
            observe(this@MeFragment) { data ->
                data?.run { handleUserData(this) }
            }
        }
        viewModel.uploadImage.run {
            removeObservers(this@MeFragment)
            observe(this@MeFragment) { data ->
                data?.run { handleUploadState(this) }
            }
        }
        // The saving state shares handleUploadState with the upload state.
        viewModel.savingState.run {
            removeObservers(this@MeFragment)
            observe(this@MeFragment) { data ->
                data?.run { handleUploadState(this) }
            }
        }
        viewModel.deleteImage.run {
            removeObservers(this@MeFragment)
            observe(this@MeFragment) { data ->
                data?.run { handleDeleteState(this) }
            }
        }
        meViewModel.loading.asLiveData().run {
            removeObservers(this@MeFragment)
            observe(this@MeFragment) { data ->
                data?.run { setPhotoTint(this) }
            }
        }
        // Starts a statistics load straight away, in addition to the one loadData makes on resume.
        viewModel.loadStatistics(false)
    }

    private fun setPhotoTint(value: Boolean) {
        setPhotoTintState(value)
    }

    /**
     * Deleting needs an explicit yes, and cancel only closes the dialog. The outcome arrives
     * through deleteImage in handleDeleteState.
     */
    private fun showDeleteConfirm() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.global_delete_photo_panel_title))
            .setMessage(getString(R.string.global_delete_confirmation_body))
            .setNegativeButton(CommonR.string.common_dialog_button_cancel, null)
            .setPositiveButton(CommonR.string.common_dialog_button_yes) { _, _ ->
                viewModel.deleteImage(requireContext())
            }
            .show()
    }

    /**
     * Creates the fragment through the manager's fragmentFactory because the constructor needs
     * dependencies. The factory installed on that manager must be able to build MeFragment, and
     * the cast relies on it returning one.
     */
    companion object Factory {
        fun newInstance(fragmentManager: FragmentManager): MeFragment {
            val pinFragment: MeFragment = fragmentManager.fragmentFactory.instantiate(
                requireNotNull(FragmentManager::class.java.classLoader),
                MeFragment::class.java.name
            ) as MeFragment

            return pinFragment
        }
    }
}
