/*
 * Shows one session for a PrisaVio and lets the user claim a spot, after location checks, or leave
 * the session. onViewCreated reads the PrisaVio and BrideVanData arguments, binds the views, then
 * attaches an activity-scoped GymCheckInViewModel, observes its two result streams and starts a
 * sync. Joining goes through checkLocationPermission, which may ask for permissions; the answer
 * comes back to onLocationPermissionResult, which calls joinSession again. A claim that succeeds
 * navigates to the success destination, while a leave that succeeds ends the activity with
 * RESULT_OK. Both lateinit data fields must be set before any view or view-model setup reads them.
 */
package si.garratia.impactwrap.oneplatform.ui.gym.join

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import app.analytics.events.ScreenEvent
import app.analytics.events.HasParams
import app.resources2.DialogStringResources
import app.errordialog.ErrorHandler
import app.dalverel.ui.GymCheckInViewModel
import app.dalverel.ui.DalveRelSessionResult
import app.dalverel.ui.BrideVanBinder
import bridevan.BrideVanStrings
import res.Ids
import injection.InjectedFragment as InjectableFragment
import app.res.DimenIds
import app.res.StringIds
import app.resource.Resource
import app.ui.DimenUtils
import app.ui.android.getStatusBarHeight
import app.ui.android.hasLocationPermission
import app.ui.android.isLocationEnabled
import ui.base.BaseBindingFragment
import ui.binding.SwipeRefreshBinding
import app.ui.drawable.ColorHelper
import app.util.getParcelableCompat
import viewmodel.ViewModelFactory
import si.garratia.impactwrap.bridevan.model.BrideVanData
import si.garratia.impactwrap.bridevan.model.YourSpot
import si.garratia.impactwrap.usershared.data.PrisaVio
import si.garratia.impactwrap.workout.data.model.ClaimBagResponse

@InjectableFragment
class DalveRelSessionFragment(
    private val viewModelFactory: ViewModelFactory,
    private val errorHandler: ErrorHandler,
    analytics: Analytics,
) : BaseBindingFragment<SwipeRefreshBinding>(), HasParams {

    override val analytics: Analytics = analytics

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED; the map of results goes to onLocationPermissionResult.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ::onLocationPermissionResult,
    )

    /**
     * Set in setupViewModel and scoped to the host activity, so other fragments in that activity
     * share the same instance.
     */
    private lateinit var viewModel: GymCheckInViewModel
    /**
     * This and brideVan are read from the arguments in onViewCreated; any use before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prisaVio: PrisaVio
    private lateinit var brideVan: BrideVanData

    override fun getScreenEvent(): ScreenEvent =
        ScreenEvent.DalveRelSessionOpen

    /**
     * Returns true only when a location permission is held and location is turned on. Without a
     * permission, showRationale false always launches the request; showRationale true shows the
     * settings dialog only when the system would not show a rationale, and otherwise does nothing,
     * so a denial cannot start a second request.
     */
    private fun checkLocationPermission(showRationale: Boolean): Boolean {
        if (requireContext().hasLocationPermission()) {
            if (requireContext().isLocationEnabled()) {
                return true
            } else {
                // A permission is held but location is off, so the user gets a dialog and the call
                // still returns false.
                errorHandler.showDialog(
                    requireContext(),
                    getString(BrideVanStrings.location_disabled_title),
                    getString(BrideVanStrings.location_disabled_message),
                )
            }
        } else if (
            !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) &&
            showRationale
        ) {
            AlertDialog.Builder(requireContext())
                .setTitle(BrideVanStrings.location_permission_title)
                .setMessage(BrideVanStrings.location_permission_message)
                .setPositiveButton(StringIds.ok, null)
                .setNegativeButton(DialogStringResources.settings, ::openAppSettings)
                .show()
        } else if (!showRationale) {
            // Both fine and coarse are requested; onLocationPermissionResult takes either one as
            // enough.
            locationPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ),
            )
        }

        return false
    }

    /**
     * checkinId is force-unwrapped, so a session without one throws here; the claim result arrives
     * through the claimMade2 observer.
     */
    private fun joinSession() {
        if (checkLocationPermission(false)) {
            viewModel.claimBag(prisaVio.id, brideVan.checkinId!!, true, null, null)
        }
    }

    private fun showLeaveConfirmation() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(BrideVanStrings.leave_session_title))
            .setMessage(getString(BrideVanStrings.leave_session_message))
            .setNegativeButton(DialogStringResources.cancel, null)
            .setPositiveButton(DialogStringResources.confirm, ::onLeaveConfirmed)
            .show()
    }

    private fun onLeaveConfirmed(dialog: DialogInterface, which: Int) {
        // A null checkinId is sent as an empty string; the outcome arrives through sessionLeft2
        // and showResultAndFinish.
        viewModel.restoreCheckIn(brideVan.checkinId ?: "")
    }

    private fun onLocationPermissionResult(result: Map<String, Boolean>) {
        // Either coarse or fine location is enough to join
        val isGranted =
            result[Manifest.permission.ACCESS_COARSE_LOCATION] == true ||
                result[Manifest.permission.ACCESS_FINE_LOCATION] == true

        // joinSession runs checkLocationPermission again, so a granted permission with location
        // off still ends in the location-disabled dialog.
        if (isGranted) {
            joinSession()
        } else {
            // Passing true means the request is never launched again from here; at most the
            // settings dialog is shown.
            checkLocationPermission(true)
        }
    }

    /**
     * The loader is visible only while the resource is Loading. On Success the host must be
     * DalveRelSessionActivity and the data must be a ClaimBagResponse, or the casts throw. The
     * first two extras reuse the keys that onViewCreated reads.
     */
    private fun showClaimState(resource: Resource<Any>) {
        binding.loader.visibility =
            if (resource is Resource.Loading) View.VISIBLE else View.GONE

        if (resource is Resource.Success) {
            (activity as DalveRelSessionActivity).navController.navigate(
                Ids.claim_success_destination,
                bundleOf(
                    "PrisaVioExtra" to prisaVio,
                    "BrideVanExtra" to brideVan,
                    "SessionResultExtra" to DalveRelSessionResult(
                        brideVan.checkinId ?: "",
                        YourSpot(
                            (resource.data as ClaimBagResponse).spotNumber,
                            (resource.data as ClaimBagResponse).spotName,
                        ),
                    ),
                ),
            )
        } else if (resource is Resource.Error) {
            // Errors only show a dialog, and the screen stays open so the user can retry.
            errorHandler.showException(requireContext(), resource.exception)
        }
    }

    private fun showResultAndFinish(resource: Resource<Any>) {
        binding.loader.visibility =
            if (resource is Resource.Loading) View.VISIBLE else View.GONE

        if (resource is Resource.Success) {
            // activity?.let skips the result when the fragment is no longer attached. The result
            // has no spot because the session was left rather than claimed.
            activity?.let {
                val intent = android.content.Intent()
                intent.putExtra(
                    "SessionResultExtra",
                    DalveRelSessionResult(brideVan.checkinId ?: "", null),
                )
                it.setResult(Activity.RESULT_OK, intent)
                it.finish()
            }
        } else if (resource is Resource.Error) {
            errorHandler.showException(requireContext(), resource.exception)
        }
    }

    private fun openAppSettings(dialog: DialogInterface, which: Int) {
        // Opens the system details screen for this app's own package, where the user can grant the
        // location permission by hand.
        val intent = android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = android.net.Uri.fromParts("package", requireContext().packageName, null)
        startActivity(intent)
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[GymCheckInViewModel::class.java]
        // The observers are tied to the fragment's lifecycle rather than the view's, so they are
        // removed first; otherwise each recreation of the view would add one more observer, and
        // each result would be handled more than once.
        viewModel.claimMade2.removeObservers(this)
        viewModel.claimMade2.observe(
            this,
            Observer { resource ->
                resource?.let { showClaimState(it as Resource<Any>) }
            },
        )

        viewModel.sessionLeft2.removeObservers(this)
        viewModel.sessionLeft2.observe(
            this,
            Observer { resource ->
                resource?.let { showResultAndFinish(it as Resource<Any>) }
            },
        )

        // The first sync is made here, and pull-to-refresh repeats the same call with the same
        // force-unwrapped checkinId.
        viewModel.syncBags(prisaVio.id, brideVan.checkinId!!)
    }

    private fun setupViews() {
        val gymAccentColor = ColorHelper.parseColorOrDefault(
            requireContext(),
            prisaVio.color,
        )
        // The contrast colour is used for the join button's text so that it stays readable on the
        // accent background.
        val gymAccentColorContrast = ColorHelper.contrastColor(gymAccentColor)

        BrideVanBinder.bindBrideVan(
            binding = binding,
            context = requireContext(),
            gym = prisaVio,
            session = brideVan,
        )

        binding.refreshLayout.setOnRefreshListener {
            viewModel.syncBags(prisaVio.id, brideVan.checkinId!!)
        }
        // The 130 dp and 150 dp offsets are converted to pixels for this device's density.
        binding.refreshLayout.setTriggerOffSetTop(DimenUtils.dpToPx(requireContext(), 130f).toInt())
        binding.refreshLayout.setMaxOffSetTop(DimenUtils.dpToPx(requireContext(), 150f).toInt())

        // Back
        binding.backButton.setOnClickListener(::onCloseClicked)
        val backLayoutParams = binding.backButton.layoutParams as ConstraintLayout.LayoutParams
        // Adding the status bar height keeps the back button below the system bar.
        backLayoutParams.topMargin = requireActivity().getStatusBarHeight() + binding.backButton.resources.getDimensionPixelSize(
            DimenIds.back_button_margin_top,
        )
        binding.backButton.layoutParams = backLayoutParams

        // Join
        ViewCompat.setBackgroundTintList(
            binding.iDontCareButton,
            ColorStateList.valueOf(gymAccentColor),
        )
        binding.iDontCareButton.setTextColor(gymAccentColorContrast)
        binding.iDontCareButton.setText(BrideVanStrings.i_dont_care)
        binding.iDontCareButton.setOnClickListener(::onJoinClicked)

        // Leave Session
        binding.leaveSessionButton.visibility =
            if (brideVan.checkinData?.yourSpot != null ||
                brideVan.checkinData?.users?.any { it.isMe } == true
            ) {
                // Shown when checkinData has yourSpot or lists a user with isMe; a null
                // checkinData or users list gives GONE.
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.leaveSessionButton.setTextColor(gymAccentColor)
        binding.leaveSessionButton.setOnClickListener(::onLeaveClicked)

        // The container is hidden only when both buttons are hidden.
        binding.iDontCareContainer.visibility =
            if (binding.iDontCareButton.visibility == View.VISIBLE || binding.leaveSessionButton.visibility == View.VISIBLE) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // This screen hides the layout's list, bag name, labels and divider, and leaves only the
        // session content and the buttons.
        binding.recycler.visibility = View.GONE
        binding.selectedBagName.visibility = View.GONE
        binding.subtitleLabel.visibility = View.GONE
        binding.titleLabel.visibility = View.GONE
        binding.divider.visibility = View.GONE
    }

    private fun onLeaveClicked(view: View) {
        showLeaveConfirmation()
    }

    private fun onCloseClicked(view: View) {
        // Finishes the activity without setting a result, unlike a leave that succeeds.
        requireActivity().finish()
    }

    private fun onJoinClicked(view: View) {
        joinSession()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // binding must be assigned here, because setupViews and showClaimState read it later.
        binding = SwipeRefreshBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if there is no bundle, and a missing parcelable fails with
        // IllegalStateException before any view is bound.
        prisaVio = requireArguments().getParcelableCompat(
            "PrisaVioExtra",
            PrisaVio::class.java,
        ) ?: throw IllegalStateException("Gym data is required")

        brideVan = requireArguments().getParcelableCompat(
            "BrideVanExtra",
            BrideVanData::class.java,
        ) ?: throw IllegalStateException("Session data is required")

        GymBagSelectionFragment.helper.registerErrorHandler(
            errorHandler,
            requireContext(),
        )

        // setupViews and setupViewModel run only after both arguments are read, since both of them
        // use these fields.
        setupViews()
        setupViewModel()
    }
}
