/*
 * Shows the stations of a gym session in a pull-to-refresh list and lets the user claim a station,
 * join through the iDontCareButton without one, or leave the session. Each claim first goes
 * through ensureLocationPermission; if permission is not yet held, the intended action is kept in
 * pendingStationId or checkInPending and resumed from the permission callback. Three view-model
 * streams (stationList, claimMade, sessionLeft) feed the dispatch methods, which toggle the
 * loaders and then navigate to the result screen, finish the activity, or show errors.
 * onViewCreated must read the arguments before setupViews and initViewModel, because both use
 * prisaVio, brideVan and selectedBagIndex.
 */
package si.garratia.impactwrap.oneplatform.ui.gym.join

import app.analytics.Analytics
import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import api.error.ServiceException
import ui.base.BaseBindingFragment
import ui.binding.SwipeRefreshBinding
import app.ui.drawable.ColorHelper
import app.ui.drawable.setTintColor
import app.resources2.DialogStringResources
import app.errordialog.ErrorHandler
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.ui.android.getStatusBarHeight
import app.ui.android.hasLocationPermission
import app.ui.android.isLocationEnabled
import bridevan.BrideVanStrings
import res.Ids
import injection.InjectedFragment as InjectableFragment
import app.res.DimenIds
import res.StringsBase
import app.resource.Resource
import app.resource.getDataOrNull
import si.garratia.impactwrap.common.view.activity.MainActivityIntents
import si.garratia.impactwrap.bridevan.model.BrideVanData
import si.garratia.impactwrap.bridevan.model.YourSpot
import si.garratia.impactwrap.usershared.data.PrisaVio
import si.garratia.impactwrap.workout.data.model.ClaimBagResponse
import app.ui.DimenUtils
import app.util.getParcelableCompat
import viewmodel.ViewModelFactory

/**
 * Its dependencies arrive through the constructor, so Android can only recreate it through a
 * FragmentFactory that supplies them, not through a no-argument constructor.
 */
@InjectableFragment
class GymStationSelectionFragment(
    private val viewModelFactory: ViewModelFactory,
    private val errorHandler: ErrorHandler,
    override val analytics: Analytics
) : BaseBindingFragment<SwipeRefreshBinding>(), HasParams {

    companion object {}

    override fun getScreenEvent(): ScreenEvent =
        ScreenEvent.GymStationSelectionOpen

    /**
     * Taken from the activity's ViewModelProvider in initViewModel, so other fragments of the same
     * activity that ask for GymCheckInViewModel share this instance and its state.
     */
    private lateinit var viewModel: GymCheckInViewModel
    private lateinit var gymStationAdapter: GymStationAdapter
    /**
     * prisaVio and brideVan are read from the arguments in onViewCreated, which throws
     * IllegalStateException if either is absent.
     */
    private lateinit var prisaVio: PrisaVio
    private lateinit var brideVan: BrideVanData
    /**
     * A value of -1 means no bag was passed in the "selectedBag" argument; setupViews and
     * setupNavigationButtons switch several views between two layouts on this value.
     */
    private var selectedBagIndex = -1

    // Location permission handling
    private var pendingStationId: Int? = null
    /**
     * Only one pending action is kept: startCheckIn clears pendingStationId, and
     * stationItemClicked clears this flag.
     */
    private var checkInPending = false
    /**
     * The launcher is registered in a field initializer, so registration happens while the
     * fragment is being constructed, as the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        onPermissionResult(permissions)
    }

    /**
     * Turns the -1 sentinel into null for claimBag, so selectedBag 3 gives bagIndex 3 and the
     * default gives null.
     */
    private val selectedBagOrNull: Int?
        get() = if (selectedBagIndex == -1) null else selectedBagIndex

    /**
     * The flag is set before the permission check so that, if a request is launched,
     * onPermissionResult knows to resume the check-in; it is cleared only when the claim goes out
     * at once.
     */
    private fun startCheckIn() {
        checkInPending = true
        pendingStationId = null
        if (ensureLocationPermission()) {
            // The checkinId!! throws NullPointerException when brideVan has no checkin id; every
            // other claim and load call here makes the same assumption.
            viewModel.claimBag(
                gymId = prisaVio.id,
                checkInId = brideVan.checkinId!!,
                joinGym = true,
                bagIndex = null,
                stationId = null
            )
            checkInPending = false
        }
    }

    /**
     * Returns true only when location permission is held and location is enabled. Every other path
     * returns false after a side effect: a location-disabled dialog, a settings dialog, or a
     * permission request. With showRationale true, and the system still willing to show a
     * rationale, no branch matches and it returns false with no prompt.
     */
    private fun ensureLocationPermission(showRationale: Boolean = false): Boolean {
        when {
            requireContext().hasLocationPermission() -> {
                if (requireContext().isLocationEnabled()) {
                    return true
                } else {
                    errorHandler.showDialog(
                        requireContext(),
                        getString(BrideVanStrings.gym_session_location_disabled_title),
                        getString(BrideVanStrings.gym_session_location_disabled_message)
                    )
                }
            }

            // Only reached from the permission callback. Here the system will no longer explain
            // the permission, so the dialog offers the app settings page as the way to grant it.
            !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                    && showRationale -> {
                // Explain why the permission is needed and offer to open the app settings
                AlertDialog.Builder(requireContext())
                    .setTitle(BrideVanStrings.gym_session_location_permission_title)
                    .setMessage(BrideVanStrings.gym_session_location_permission_message)
                    .setPositiveButton(StringsBase.ok, null)
                    .setNegativeButton(DialogStringResources.OPEN_SETTINGS, this::openAppSettings)
                    .show()
            }

            // Reached from the click handlers, which call with the default showRationale = false.
            !showRationale -> {
                // Just request permission normally
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        }

        return false
    }

    private fun showLeaveSessionDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(BrideVanStrings.gym_session_leave_session_title))
            .setMessage(getString(BrideVanStrings.gym_session_leave_session_message))
            .setNegativeButton(DialogStringResources.CANCEL, null)
            .setPositiveButton(DialogStringResources.LEAVE, this::confirmLeaveSession)
            .show()
    }

    private fun confirmLeaveSession(dialog: DialogInterface?, which: Int) {
        viewModel.restoreCheckIn(brideVan.checkinId ?: "")
    }

    /**
     * The granted map is not read; the method checks the current state again instead, so location
     * being switched off also keeps the pending action waiting. A pending station takes priority
     * over a pending check-in.
     */
    private fun onPermissionResult(permissions: Map<String, @JvmSuppressWildcards Boolean>) {
        if (ensureLocationPermission(showRationale = true)) {
            // Permission granted. Resume pending action.
            when {
                pendingStationId != null -> {
                    viewModel.claimBag(
                        gymId = prisaVio.id,
                        checkInId = brideVan.checkinId!!,
                        joinGym = false,
                        bagIndex = selectedBagOrNull,
                        stationId = pendingStationId
                    )
                    // Clearing the pending value here keeps a later grant from sending the same
                    // claim again.
                    pendingStationId = null
                }

                checkInPending -> {
                    viewModel.claimBag(
                        gymId = prisaVio.id,
                        checkInId = brideVan.checkinId!!,
                        joinGym = true,
                        bagIndex = null,
                        stationId = null
                    )
                    checkInPending = false
                }
            }
        } else {
            ensureLocationPermission(showRationale = true)
        }
    }

    /**
     * Handles claimMade. The loader shows only while Loading. On success it moves to the result
     * screen, passing the gym and session under the same keys this fragment reads its own
     * arguments from, plus the claimed spot built from the response's bagNumber and stationName.
     */
    private fun dispatchJoinState(value: Resource<*>) {
        requireBinding().loader.visibility = if (value is Resource.Loading) View.VISIBLE else View.GONE
        if (value is Resource.Success) {
            // The cast assumes this fragment is hosted by DalveRelSessionActivity and that a
            // successful claim carries a ClaimBagResponse; anything else throws.
            val activity = activity as DalveRelSessionActivity
            val response = value.data as ClaimBagResponse
            val yourSpot = YourSpot(response.bagNumber, response.stationName)
            activity.navController.navigate(
                Ids.dalveRelResultFragment, bundleOf(
                    "PrisaVioExtra" to prisaVio,
                    "BrideVanExtra" to brideVan,
                    "SessionResultExtra" to
                            DalveRelSessionResult(brideVan.checkinId ?: "", yourSpot)
                )
            )
        } else if (value is Resource.Error) {
            errorHandler.showException(requireContext(), value.exception)
        }
    }

    /**
     * Handles sessionLeft. On success the host activity finishes with RESULT_OK and a session
     * result whose spot is null; activity?.run skips this if the fragment is already detached.
     */
    private fun dispatchCheckInState(value: Resource<*>) {
        requireBinding().loader.visibility = if (value is Resource.Loading) View.VISIBLE else View.GONE
        if (value is Resource.Success) {
            activity?.run {
                val result = DalveRelSessionResult(brideVan.checkinId ?: "", null)
                val intent = Intent().apply {
                    putExtra("SessionResultExtra", result)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } else if (value is Resource.Error) {
            errorHandler.showException(requireContext(), value.exception)
        }
    }

    /**
     * The swipe spinner follows the Loading state. On success the list is read back from
     * stationList, the stream that delivered value, and padding is set after layout through post,
     * because the container's height is not measured until then.
     */
    private fun dispatchStationsState(value: Resource<List<BrideVanSelectionItem>>) {
        requireBinding().refreshLayout.isRefreshing = value is Resource.Loading
        if (value is Resource.Success) {
            val stations = viewModel.stationList.value?.getDataOrNull().orEmpty()
            gymStationAdapter.submitList(stations)
            requireBinding().errorView.visibility = View.GONE
            requireBinding().iDontCareContainer.apply {
                post {
                    updateListPadding(this)
                }
            }
        } else if (value is Resource.Error) {
            // Self check-in is not allowed: return to the main screen after the error is shown
            if ((value.exception as? ServiceException)?.errorCode == "SELF_CHECK_IN_PROHIBITED") {
                errorHandler.showException(requireContext(), value.exception) {
                    viewModel.refreshCurrentSession()
                    startActivity(MainActivityIntents.createMainIntent(requireContext()))
                }
            }
            gymStationAdapter.submitList(listOf())
            requireBinding().errorView.visibility = View.VISIBLE
            requireBinding().errorView.setError(value.exception)
        }
    }

    /**
     * Bottom padding equal to the button container's height lets the list's last rows scroll above
     * the container.
     */
    private fun updateListPadding(view: View) {
        getBinding()?.recyclerView?.setPadding(0, 0, 0, view.height)
    }

    /**
     * Puts the view below the status bar: status bar height plus the TOP_MARGIN dimension. The
     * cast requires the view's parent to be a ConstraintLayout, and assigning layoutParams back
     * applies the change.
     */
    private fun applyTopMargin(view: ImageView) {
        (view.layoutParams as ConstraintLayout.LayoutParams).run {
            topMargin = requireActivity().getStatusBarHeight() +
                    view.resources.getDimensionPixelSize(DimenIds.TOP_MARGIN)
            view.layoutParams = this
        }
    }

    /**
     * A "package:" URI with this app's package name opens the system details page for this app,
     * where its permissions can be changed.
     */
    private fun openAppSettings(dialog: DialogInterface?, which: Int) {
        Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", requireContext().packageName, null)
        }.also { startActivity(it) }
    }

    /**
     * The thumbnail always closes the whole activity. The logo, which triggers a back press, is
     * shown only when a bag was passed in.
     */
    private fun setupNavigationButtons() {
        requireBinding().thumbnail.let {
            it.setOnClickListener(this::onCloseClicked)
            applyTopMargin(it)
        }

        requireBinding().logo.let {
            it.visibility = when (selectedBagIndex) {
                -1 -> View.GONE
                else -> View.VISIBLE
            }
            it.setOnClickListener(this::onBackClicked)
            applyTopMargin(it)
        }
    }

    private fun onCloseClicked(view: View) {
        requireActivity().finish()
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Observers use the fragment's lifecycle, which outlives its view. Removing them before
     * observing keeps a recreated view from adding a second observer to each stream. loadSession
     * then starts the stationList updates.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[GymCheckInViewModel::class.java]
        viewModel.stationList.removeObservers(this)
        viewModel.stationList.observe(this) {
            it?.run(this::dispatchStationsState)
        }

        viewModel.claimMade.removeObservers(this)
        viewModel.claimMade.observe(this) {
            it?.run(this::dispatchJoinState)
        }

        viewModel.sessionLeft.removeObservers(this)
        viewModel.sessionLeft.observe(this) {
            it?.run(this::dispatchCheckInState)
        }

        viewModel.loadSession(
            gymId = prisaVio.id,
            checkInId = brideVan.checkinId!!,
            preselectedStationIndex = selectedBagIndex
        )
    }

    /**
     * Colors come from prisaVio.color through parseColorOrDefault, and contrastColor is used for
     * text drawn on top of the gym color.
     */
    private fun setupViews() {
        val gymColor = ColorHelper.parseColorOrDefault(requireContext(), prisaVio.color)
        val contrastColor = ColorHelper.contrastColor(gymColor)

        gymStationAdapter = GymStationAdapter(this::stationItemClicked)

        requireBinding().run {
            // The count argument is 1 when selectedBagIndex is -1 and 2 otherwise, so selectedBag
            // 3 also gives 2.
            badgeText.text = requireContext().getString(
                BrideVanStrings.stationCountFormat,
                when (selectedBagIndex) {
                    -1 -> 1
                    else -> 2
                }
            )

            footnoteText.setText(BrideVanStrings.stationSubtitle)

            // Joining without a station is offered only when no bag was passed in.
            iDontCareButton.run {
                ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(gymColor))
                setTextColor(contrastColor)

                setOnClickListener(this@GymStationSelectionFragment::onCheckInButtonClicked)
                visibility = when (selectedBagIndex) {
                    -1 -> View.VISIBLE
                    else -> View.GONE
                }
            }

            leaveSessionButton.run {
                // The leave button needs both an existing yourSpot in checkinData and no selected
                // bag; either missing hides it.
                visibility = when (brideVan.checkinData?.yourSpot) {
                    null -> View.GONE
                    else -> when (selectedBagIndex) {
                        -1 -> View.VISIBLE
                        else -> View.GONE
                    }
                }

                setTextColor(gymColor)
                setOnClickListener(this@GymStationSelectionFragment::onLeaveButtonClicked)
            }

            // Must come after both button visibilities are set above, because it reads them; the
            // container is hidden when both buttons are.
            iDontCareContainer.visibility = when {
                iDontCareButton.visibility == View.VISIBLE ||
                        leaveSessionButton.visibility == View.VISIBLE -> View.VISIBLE
                else -> View.GONE
            }

            headerText.apply {
                // Tints the start compound drawable, if there is one, in the gym color.
                compoundDrawablesRelative[0]?.setTintColor(
                    ColorHelper.parseColorOrDefault(requireContext(), prisaVio.color)
                )

                // Formatted even when selectedBagIndex is -1, but it is hidden in that case just
                // below.
                text = requireContext().getString(
                    BrideVanStrings.selectedBagLabel,
                    selectedBagIndex
                )

                visibility = when (selectedBagIndex) {
                    -1 -> View.GONE
                    else -> View.VISIBLE
                }
            }

            BrideVanBinder.bindBrideVan(
                this,
                requireContext(),
                prisaVio,
                brideVan
            )

            refreshLayout.run {
                // A pull reloads with the same arguments as the first load in initViewModel.
                setOnRefreshListener {
                    viewModel.loadSession(
                        gymId = prisaVio.id,
                        checkInId = brideVan.checkinId!!,
                        preselectedStationIndex = selectedBagIndex
                    )
                }
                setTriggerOffSetTop(
                    DimenUtils.dpToPx(
                        requireContext(),
                        90f
                    ).toInt()
                )
                setMaxOffSetTop(
                    DimenUtils.dpToPx(
                        requireContext(),
                        110f
                    ).toInt()
                )
            }

            recyclerView.run {
                adapter = gymStationAdapter
                layoutManager = LinearLayoutManager(requireContext())
            }

            // The error view's action retries the same load.
            errorView.setActionClickListener {
                viewModel.loadSession(
                    gymId = prisaVio.id,
                    checkInId = brideVan.checkinId!!,
                    preselectedStationIndex = selectedBagIndex
                )
            }
        }

        setupNavigationButtons()
    }

    /**
     * Rows without a stationId ignore the click. Otherwise the station becomes the pending action
     * and the claim goes out at once, or from onPermissionResult after a grant.
     */
    private fun stationItemClicked(item: BrideVanSelectionItem) {
        if (item.stationId == null) return

        pendingStationId = item.stationId
        checkInPending = false
        if (ensureLocationPermission()) {
            viewModel.claimBag(
                gymId = prisaVio.id,
                checkInId = brideVan.checkinId!!,
                joinGym = false,
                bagIndex = selectedBagOrNull,
                stationId = item.stationId
            )
            pendingStationId = null
        }
    }

    private fun onCheckInButtonClicked(view: View) {
        startCheckIn()
    }

    private fun onLeaveButtonClicked(view: View) {
        showLeaveSessionDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setBinding(SwipeRefreshBinding.inflate(inflater, container, false))
        return requireBinding().root
    }

    /**
     * The activity-scoped view model outlives this view, so its check-in state is cleared each
     * time the view is torn down.
     */
    override fun onDestroyView() {
        viewModel.clearCheckIn()
        super.onDestroyView()
    }

    /**
     * Order matters: the arguments must be read before setupViews, and setupViews creates
     * gymStationAdapter, which the stationList observer registered in initViewModel uses.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        prisaVio = requireArguments().getParcelableCompat("PrisaVioExtra", PrisaVio::class.java)
            ?: throw IllegalStateException("Mandatory parameter")

        brideVan = requireArguments().getParcelableCompat("BrideVanExtra", BrideVanData::class.java)
            ?: throw IllegalStateException("Mandatory parameter")

        selectedBagIndex = requireArguments().getInt("selectedBag", -1)

        GymBagSelectionFragment.registerErrorHandler(errorHandler, requireContext())

        setupViews()
        initViewModel()
    }

}
