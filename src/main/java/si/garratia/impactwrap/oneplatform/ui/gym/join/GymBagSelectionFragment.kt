/*
 * Shows the bags of a session, lets the user pick one, and drives claiming, reloading and leaving
 * through a GymCheckInViewModel shared with the host activity. onViewCreated reads the PrisaVio
 * and BrideVanData arguments, installs the error mapper, builds the views, then subscribes to
 * three view model streams and starts the first bag sync. A bag tap either claims the bag right
 * away after a location check, or navigates to a confirmation destination when check-in stations
 * exist. selectedBag and refreshRequested hold what the user asked for while the permission prompt
 * is open, so onPermissionResult can resume it. A successful claim navigates to a result
 * destination, and a successful leave finishes the activity with a result.
 */
package si.garratia.impactwrap.oneplatform.ui.gym.join

import app.analytics.Analytics
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import api.error.ServiceException
import ui.base.BaseBindingFragment
import app.util.getParcelableCompat
import app.ui.drawable.ColorHelper
import app.res.DimenIds
import app.res.StringIds
import ui.binding.SwipeRefreshBinding
import app.resources2.DialogStringResources
import app.ui.DimenUtils
import app.errordialog.ErrorData
import app.errordialog.ErrorHandler
import app.analytics.events.ScreenEvent
import app.analytics.events.HasParams
import dalverel.GymBagAdapter
import app.dalverel.ui.GymCheckInViewModel
import app.dalverel.ui.DalveRelSessionResult
import app.dalverel.ui.BrideVanBinder
import dalverel.BrideVanSelectionItem
import bridevan.BrideVanStrings
import res.Ids
import injection.InjectedFragment
import app.resource.Resource
import si.garratia.impactwrap.common.view.activity.MainActivityIntents
import si.garratia.impactwrap.bridevan.model.BrideVanData
import si.garratia.impactwrap.bridevan.model.YourSpot
import si.garratia.impactwrap.usershared.data.PrisaVio
import si.garratia.impactwrap.workout.data.model.ClaimBagResponse
import viewmodel.ViewModelFactory
import app.ui.android.getStatusBarHeight
import app.ui.android.hasLocationPermission
import app.ui.android.isLocationEnabled

/**
 * Takes its dependencies through the constructor, so it has to be created by a fragment factory
 * that can pass these three values.
 */
@InjectedFragment
class GymBagSelectionFragment(
    private val viewModelFactory: ViewModelFactory,
    private val errorHandler: ErrorHandler,
    override val analytics: Analytics
) : BaseBindingFragment<SwipeRefreshBinding>(), HasParams {

    /**
     * Set in onViewCreated from the arguments; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prisaVio: PrisaVio
    private lateinit var brideVan: BrideVanData
    private lateinit var viewModel: GymCheckInViewModel
    /**
     * Created in setupViews, which must run before observeViewModel because renderBagState reads
     * gymBagAdapter.items.
     */
    private lateinit var gymBagAdapter: GymBagAdapter

    /**
     * -1 means no bag is pending. A tap stores the number here so a claim can resume after a
     * permission grant; it is reset after that claim and by reloadSession.
     */
    private var selectedBag: Int = -1
    /**
     * True while a reload waits on the location permission prompt; onPermissionResult runs the
     * reload only if no bag is pending.
     */
    private var refreshRequested: Boolean = false

    /**
     * Registered as a field initializer so registration happens before the fragment reaches
     * STARTED, as the Activity Result API requires. The granted map is not used;
     * onPermissionResult checks permission state again itself.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        onPermissionResult(result)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = SwipeRefreshBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keys must match the ones used in the bundleOf calls below and by whoever opens this
        // fragment. A missing value throws IllegalStateException through error().
        prisaVio = requireArguments().getParcelableCompat("PrisaVioExtra", PrisaVio::class.java)
            ?: error("Gym data is required")
        brideVan = requireArguments().getParcelableCompat("BrideVanExtra", BrideVanData::class.java)
            ?: error("Session data is required")
        // Installed before any view model call, so errors from the first sync are already mapped.
        registerErrorHandler(errorHandler, requireContext())
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        val context = requireContext()
        // The gym color drives the adapter, the retry button tint and the leave button text;
        // colorContrast keeps the retry label readable on the accent background.
        val colorAccent: Int = ColorHelper.parseColorOrDefault(context, prisaVio.color)
        val colorContrast = ColorHelper.contrastColor(colorAccent)

        gymBagAdapter = GymBagAdapter(
            gymColor = colorAccent,
            onBagClick = ::bagItemClicked
        )

        requireBinding().apply {
            BrideVanBinder.bindBrideVan(requireBinding(), requireContext(), prisaVio, brideVan)
            refreshLayout.apply {
                setOnRefreshListener {
                    // Pull-to-refresh and the error view action both resync the list. The !!
                    // throws NullPointerException if the session has no checkinId.
                    viewModel.syncBags(
                        prisaVio.id,
                        brideVan.checkinId!!
                    )
                }
                // The refresh triggers at 130dp of pull and stops at 150dp. On a screen with
                // density 2.0, that is 260px and 300px.
                val dpToPx = DimenUtils.dpToPx(context, 130F)
                setTriggerOffSetTop(dpToPx.toInt())

                val dpToPx1 = DimenUtils.dpToPx(context, 150F)
                setMaxOffSetTop(dpToPx1.toInt())
                setEnableTouchGestureDetection(false)
            }
            thumbnail.apply {
                setOnClickListener(::onCloseClick)
                // Top margin is the status bar height plus the toolbar height, so the thumbnail
                // sits below the system bar.
                val params = layoutParams as ConstraintLayout.LayoutParams
                val margin = thumbnail.resources
                        .getDimensionPixelSize(DimenIds.toolbarHeight)
                params.topMargin = requireActivity().getStatusBarHeight() + margin
                layoutParams = params
            }
            retryButton.run {
                ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(colorAccent))
                setTextColor(colorContrast)
                setOnClickListener(::onRetryClick)
            }
            leaveSessionButton.run {
                setTextColor(colorAccent)
                setOnClickListener(::onLeaveClick)
            }

            recyclerView.apply {
                adapter = gymBagAdapter
                layoutManager = LinearLayoutManager(requireContext())
            }

            errorView.setActionClickListener {
                viewModel.syncBags(
                    prisaVio.id,
                    brideVan.checkinId!!
                )
            }
        }
    }

    private fun onLeaveClick(view: View) {
        showLeaveSessionDialog()
    }

    private fun onCloseClick(view: View) {
        requireActivity().finish()
    }

    private fun onRetryClick(view: View) {
        reloadSession()
    }

    override fun getScreenEvent(): ScreenEvent =
        ScreenEvent.GymBagSelectionOpen

    private fun bagItemClicked(item: BrideVanSelectionItem) {
        val bagNumber = item.bagNumber
        // Items without a bag number are ignored, and selectedBag keeps its previous value.
        if (bagNumber == null) {
            return
        }
        // Stored before the permission check so onPermissionResult can claim this bag if a
        // permission request is launched.
        selectedBag = bagNumber

        // Without check-in stations the bag is claimed right away, otherwise the confirmation screen takes over
        if (brideVan.checkinData?.checkinStations.isNullOrEmpty()) {
            // false marks a direct claim of bagNumber, not a refresh. If ensureLocationPermission
            // returns false because location is off, only a dialog appears and nothing resumes the
            // claim.
            if (ensureLocationPermission()) {
                viewModel.claimBag(
                    prisaVio.id,
                    brideVan.checkinId!!,
                    false,
                    bagNumber,
                    null
                )
            }
        } else {
            // Assumes the host is always DalveRelSessionActivity. Any other host throws
            // ClassCastException here.
            val joinActivity = activity as DalveRelSessionActivity
            // Passes the same argument keys plus the chosen bag, so the confirmation destination
            // can read them the same way.
            val navController = joinActivity.navController
            navController.navigate(
                Ids.CONFIRM_BAG_DESTINATION, bundleOf(
                    "PrisaVioExtra" to prisaVio,
                    "BrideVanExtra" to brideVan,
                    "selectedBag" to bagNumber
                )
            )
        }
    }

    private fun reloadSession() {
        // selectedBag is cleared so a later onPermissionResult takes the refresh branch instead of
        // claiming an old bag.
        refreshRequested = true
        selectedBag = -1
        if (ensureLocationPermission()) {
            // Passing true with a null bag requests a reload instead of a claim. The flag is reset
            // only when the call happens here; otherwise onPermissionResult consumes it.
            viewModel.claimBag(prisaVio.id, brideVan.checkinId!!, true, null, null)
            refreshRequested = false
        }
    }

    /***  return true if permission is granted  */
    private fun ensureLocationPermission(fromUserAction: Boolean = false): Boolean {
        // Returns true only when the permission is held and location services are on. If the
        // permission is held but location is off, it shows a dialog and returns false.
        if (requireContext().hasLocationPermission()) {
            if (requireContext().isLocationEnabled()) {
                return true
            }

            errorHandler.showDialog(
                requireContext(),
                getString(BrideVanStrings.LOCATION_REQUIRED_TITLE),
                getString(BrideVanStrings.LOCATION_REQUIRED_MESSAGE)
            )
        } else {
            // Calls from taps (fromUserAction false) launch the system request. Calls from the
            // result callback (true) never relaunch, which avoids a request loop; with no
            // rationale to show, they point the user to app settings instead.
            val showRationale =
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            if (!showRationale && fromUserAction) {
                AlertDialog.Builder(requireContext())
                    .setTitle(BrideVanStrings.LOCATION_PERMISSION_TITLE)
                    .setMessage(BrideVanStrings.LOCATION_PERMISSION_MESSAGE)
                    .setPositiveButton(StringIds.OK, null)
                    .setNegativeButton(DialogStringResources.SETTINGS, ::openAppSettings)
                    .show()
            } else if (!fromUserAction) {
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

    /**
     * The signature matches DialogInterface.OnClickListener so it can be a button handler. It
     * opens the system details screen for this app's package.
     */
    private fun openAppSettings(dialog: DialogInterface, which: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", requireContext().packageName, null)
        }
        startActivity(intent)
    }

    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        // A pending bag wins over a pending refresh. Example: tapping bag 4 without permission
        // sets selectedBag to 4 and launches the request; after the grant this claims bag 4, then
        // resets selectedBag to -1.
        if (ensureLocationPermission(true)) {
            if (selectedBag > -1) {
                viewModel.claimBag(
                    prisaVio.id,
                    brideVan.checkinId!!,
                    false,
                    selectedBag,
                    null
                )
                selectedBag = -1
            } else if (refreshRequested) {
                viewModel.claimBag(prisaVio.id, brideVan.checkinId!!, true, null, null)
                refreshRequested = false
            }
        }
    }

    private fun observeViewModel() {
        // Scoped to the activity, so other destinations in the same host share this instance and
        // its state.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[GymCheckInViewModel::class.java]
        viewModel.bagList.apply {
            // The observers are bound to the fragment's lifecycle, not to its view, so removing
            // old observers first keeps them from piling up when the view is recreated.
            removeObservers(this@GymBagSelectionFragment)
            observe(this@GymBagSelectionFragment) { state: Resource<List<BrideVanSelectionItem>>? ->
                if (state != null) {
                    renderBagState(state)
                }
            }
        }

        viewModel.claimMade.apply {
            removeObservers(this@GymBagSelectionFragment)
            observe(this@GymBagSelectionFragment) { state: Resource<ClaimBagResponse>? ->
                if (state != null) {
                    renderLoaderState(state)
                }
            }
        }

        viewModel.sessionLeft.apply {
            removeObservers(this@GymBagSelectionFragment)
            observe(this@GymBagSelectionFragment) { state: Resource<Unit>? ->
                if (state != null) {
                    renderResultState(state)
                }
            }
        }

        // Runs after all three observers are attached, so the Loading state of the first sync is
        // rendered.
        viewModel.syncBags(prisaVio.id, brideVan.checkinId!!)
    }

    private fun renderBagState(state: Resource<List<BrideVanSelectionItem>>) {
        // The spinner shows only on the first load. A reload over an existing list shows no
        // spinner.
        requireBinding()
                .refreshLayout.isRefreshing = state is Resource.Loading && gymBagAdapter.items.isNullOrEmpty()
        if (state is Resource.Success) {
            gymBagAdapter.items = state.data
            requireBinding().errorView.visibility = View.GONE
            // The leave button appears only if the user is already in one of the bags. When it is
            // hidden, the container gets a bottom padding of one toolbar height instead of 0.
            val yourBag = state.data.any { it.isUserInBag }
            requireBinding().leaveSessionButton.visibility = if (yourBag) View.VISIBLE else View.GONE
            requireBinding().iDontCareContainer.let {
                it.visibility = View.VISIBLE
                it.setPadding(
                    it.paddingLeft,
                    it.paddingTop,
                    it.paddingRight,
                    if (yourBag) 0 else requireContext()
                            .resources
                            .getDimensionPixelSize(DimenIds.toolbarHeight))
                // Posted so the container has been laid out and its height is known before that
                // height is used.
                it.post { updateBottomPadding(it) }
            }
        } else if (state is Resource.Error) {
            // For this code, the dialog's dismissal refreshes the current session and opens the
            // main screen. The list is cleared and the error view shown for every error, this one
            // included.
            if ((state.exception as? ServiceException)?.errorCode == "SELF_CHECK_IN_PROHIBITED") {
                errorHandler.showException(
                    requireContext(),
                    state.exception,
                    onDismiss = {
                        viewModel.refreshCurrentSession()
                        val mainIntent = MainActivityIntents.createMainIntent(requireContext())
                        startActivity(mainIntent)
                    })
            }
            gymBagAdapter.items = emptyList()
            requireBinding().iDontCareContainer.visibility = View.GONE
            requireBinding().errorView.run {
                visibility = View.VISIBLE
                setError(state.exception)
            }
        }
    }

    private fun updateBottomPadding(it: LinearLayout) {
        // Uses binding?. because the posted call can run after the view is destroyed. The bottom
        // padding equals the container height, so the last rows can scroll out from under it.
        binding?.recyclerView?.setPadding(0, 0, 0, it.height)
    }

    private fun renderLoaderState(state: Resource<ClaimBagResponse>) {
        // The loader is visible only while a claim is Loading.
        requireBinding().loader.visibility = if (state is Resource.Loading) View.VISIBLE else View.GONE
        if (state is Resource.Success) {
            // The result carries the checkinId (or an empty string when it is null) and the spot
            // built from the bag number and station name in the response.
            val navController = (activity as DalveRelSessionActivity).navController
            navController.navigate(
                Ids.SESSION_RESULT_DESTINATION, bundleOf(
                    "PrisaVioExtra" to prisaVio,
                    "BrideVanExtra" to brideVan,
                    "SessionResultExtra" to DalveRelSessionResult(
                        brideVan.checkinId.orEmpty(),
                        YourSpot(
                            state.data.bagNumber,
                            state.data.stationName
                        )
                    )
                )
            )
        } else if (state is Resource.Error) {
            errorHandler.showException(requireContext(), state.exception)
        }
    }

    private fun renderResultState(state: Resource<Unit>) {
        requireBinding().loader.visibility = if (state is Resource.Loading) View.VISIBLE else View.GONE
        if (state is Resource.Success) {
            val parentActivity = activity
            // A result can arrive after the fragment has detached; in that case it is dropped.
            if (parentActivity == null) {
                return
            }
            val resultData = Intent().apply {
                putExtra(
                    "SessionResultExtra", DalveRelSessionResult(
                        brideVan.checkinId.orEmpty(),
                        null
                    )
                )
            }
            // RESULT_OK with a null spot tells the caller the session was left rather than
            // claimed.
            parentActivity.setResult(Activity.RESULT_OK, resultData)
            parentActivity.finish()
        } else if (state is Resource.Error) {
            errorHandler.showException(requireContext(), state.exception)
        }
    }

    private fun showLeaveSessionDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(BrideVanStrings.LEAVE_SESSION_TITLE))
            .setMessage(getString(BrideVanStrings.LEAVE_SESSION_MESSAGE))
            .setNegativeButton(DialogStringResources.CANCEL, null)
            .setPositiveButton(DialogStringResources.LEAVE) { _, _ ->
                leaveSession()
            }.show()
    }

    private fun leaveSession() {
        // Leaving goes through restoreCheckIn; a null checkinId is passed as an empty string.
        viewModel.restoreCheckIn(brideVan.checkinId ?: "")
    }


    /**
     * The companion object is named helper, so callers can also reach registerErrorHandler as
     * GymBagSelectionFragment.helper.
     */
    companion object helper {

        fun registerErrorHandler(errorHandler: ErrorHandler, context: Context) {
            // Replaces the handler's exceptionMapper with a lambda that holds the given context.
            // Five ServiceException codes get a title and body; other exceptions, and other codes,
            // map to null.
            errorHandler.exceptionMapper = { throwable ->
                when ((throwable as? ServiceException)?.errorCode) {
                    "LOCATION_PRECONDITION_FAILED" -> ErrorData(
                        context.getString(StringIds.LOCATION_PRECONDITION_TITLE),
                        context.getString(StringIds.LOCATION_PRECONDITION_BODY)
                    )
                    "BAG_TAKEN" -> ErrorData(
                        context.getString(StringIds.TAKEN_TITLE),
                        context.getString(StringIds.BAG_TAKEN_BODY)
                    )
                    "SELF_CHECK_IN_PROHIBITED" -> ErrorData(
                        context.getString(StringIds.SELF_CHECK_IN_TITLE),
                        context.getString(
                            if ((throwable as ServiceException).errorMessage == "Session with given checkin id was not found.") {
                                // The message is chosen by comparing errorMessage exactly with one
                                // fixed text; any other text gets the other message.
                                StringIds.SELF_CHECK_IN_CHECKED_IN_MESSAGE
                            } else StringIds.SELF_CHECK_IN_OTHER_MESSAGE
                        )
                    )
                    "POSITION_TAKEN" -> ErrorData(
                        context.getString(StringIds.TAKEN_TITLE),
                        context.getString(StringIds.POSITION_TAKEN_BODY)
                    )
                    "SELF_CHECK_IN_RATE_LIMIT_REACHED" -> ErrorData(
                        context.getString(StringIds.RATE_LIMIT_TITLE),
                        context.getString(StringIds.RATE_LIMIT_BODY)
                    )
                    else -> null
                }
            }
        }

    }
}
