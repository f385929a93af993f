/*
 * Drives the connect-and-save step of bag setup on top of a shared connecting screen. BagViewModel
 * is scoped to the activity, so other fragments in the same activity see the same state. onStart
 * starts the sensor scan and onStop removes the current source. Two LiveData streams drive the
 * flow. connectionStatus either saves the selected bag at once or first sends the user through a
 * firmware update. saveStatus then either shows a completed destination or finishes the activity
 * with RESULT_OK. An error on either stream shows a dialog that closes the activity when
 * dismissed.
 */
package si.garratia.impactwrap.oneplatform.ui.bag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import injection.InjectedFragment as InjectableFragment
import app.errordialog.ErrorHandler
import res.Ids
import app.resource.Resource
import viewmodel.ViewModelFactory
import si.garratia.impactwrap.oneplatform.ui.workout.firmware.FirmwareUpdateActivity
import si.garratia.impactwrap.workoutshared.view.legacy.ConnectingFragment

@InjectableFragment
class BagSetupConnectingFragment(
    private val viewModelFactory: ViewModelFactory,
    private val errorHandler: ErrorHandler,
    analytics: Analytics
) : ConnectingFragment(analytics) {

    /**
     * Set in onCreate, which runs before onStart, onViewCreated and any result callback use it.
     */
    lateinit var viewModel: BagViewModel

    /**
     * Registered while the fragment is being constructed, which registerForActivityResult
     * requires. Only RESULT_OK triggers the save; any other result leaves this screen with nothing
     * further happening here.
     */
    private val firmwareUpdateLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.saveSelectedBag()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity rather than the fragment, so the instance outlives this fragment
        // and is shared with the activity's other fragments.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(BagViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()
        // Paired with removeCurrentSource in onStop, so scanning only runs while the fragment is
        // visible.
        viewModel.observeSensorScan()
    }

    override fun onStop() {
        super.onStop()
        viewModel.removeCurrentSource()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to the view lifecycle and stop when the view is destroyed. LiveData
        // delivers its latest value to a new observer, so an earlier result is handled again when
        // the view is recreated.
        viewModel.connectionStatus.let {
            it.removeObservers(viewLifecycleOwner)
            it.observe(
                viewLifecycleOwner
            ) { resource ->
                resource?.let { handleConnectResult(it) }
            }
        }

        viewModel.saveStatus.let {
            it.removeObservers(viewLifecycleOwner)
            it.observe(
                viewLifecycleOwner
            ) { resource ->
                resource?.let { handleSetupResult(it) }
            }
        }
    }

    private fun handleConnectResult(
        resource: Resource<BagViewModel.SensorScanRequest>
    ) {
        // A Success with an enabled sensor saves straight away. A Success with a disabled sensor
        // opens the firmware update for that sensor's MAC. An Error shows a dialog. Any other
        // state, such as in-progress, is ignored.
        when (resource) {
            is Resource.Success -> {
                val data = resource.data
                if (data.isEnabled()) {
                    viewModel.saveSelectedBag()
                } else {
                    val context = requireContext()
                    // The save is deferred until the update activity reports RESULT_OK through
                    // firmwareUpdateLauncher.
                    firmwareUpdateLauncher.launch(
                        FirmwareUpdateActivity.createIntent(
                            context, resource.data.getSensorMac()
                        )
                    )
                }
            }

            is Resource.Error -> {
                // Dismissing the error ends the whole setup activity, not just this step.
                errorHandler.showException(
                    requireContext(),
                    resource.exception,
                    onDismiss = {
                        requireActivity().finish()
                    }
                )
            }

            else -> {
                // not handled.
            }
        }
    }

    private fun handleSetupResult(
        resource: Resource<Unit>
    ) {
        // A Success with show_completed true navigates to the completed screen. With false, the
        // activity returns RESULT_OK to its caller and closes. An Error shows a dialog and then
        // finishes.
        when (resource) {
            is Resource.Success -> {
                // The cast throws if this fragment is hosted by any activity other than
                // BagSetupActivity.
                val parentActivity = requireActivity() as BagSetupActivity
                if (parentActivity.hasShowCompleted()) {
                    parentActivity.navController.navigate(
                        Ids.bagSetupCompleted
                    )
                } else {
                    parentActivity.setResult(Activity.RESULT_OK)
                    parentActivity.finish()
                }
            }

            is Resource.Error -> {
                errorHandler.showException(
                    requireContext(),
                    resource.exception,
                    onDismiss = {
                        requireActivity().finish()
                    }
                )
            }

            else -> {
                // not handled.
            }
        }
    }
}
