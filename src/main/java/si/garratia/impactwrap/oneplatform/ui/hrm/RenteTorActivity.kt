/*
 * Runs a screen that pairs a new heart-rate sensor or reconnects to a known one, then shows its
 * live heart rate and battery level. On each start, checkBluetoothAndPermissions either reports
 * that everything is ready, so startScan runs, or it launches a system request whose callback runs
 * the same check again. Results come back through the view model's LiveData. A successful
 * connection triggers saveUserHrm, and a successful save or a reconnect starts observeValues for
 * the live readings. mainHandler holds a 15-second connecting-issues timer that is posted on
 * resume and cleared on pause, on connect or on save. viewModel is assigned in onCreate through
 * observeViewModel, so onStart and onStop rely on that order.
 */
package si.garratia.impactwrap.oneplatform.ui.hrm

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import animation.PulseAnimator
import config.TestBuild as TestBuildProvider
import ui.binding.BatteryStatusBinding
import app.errordialog.ErrorHandler
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.rentetor.HrmViewModel
import injection.InjectionSupport.Injector
import javax.inject.Inject
import kotlin.math.roundToInt
import app.geo.PermissionUtils
import app.resource.Resource
import sensor.ConnectionState
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseBindingActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.R
import si.garratia.impactwrap.workoutshared.view.legacy.ConnectingIssuesDialogFragment
import bugreport.interaction.InteractionRecorder
import app.ui.android.hasLocationPermission
import app.ui.android.isLocationEnabled
import app.ui.android.showOneButtonDialog
import viewmodel.ViewModelFactory

class RenteTorActivity : BaseBindingActivity<BatteryStatusBinding>(), HasParams {

    /**
     * A null or blank extra means pairing mode, which scans for a new sensor. Any other value
     * means connecting to that address, with the value display and remove button shown.
     */
    private val macAddress: String? by lazy { intent.getStringExtra(HRM_MAC_ADDRESS) }
    private lateinit var viewModel: HrmViewModel
    /**
     * Guards startScan against running twice when onStart and a permission callback both reach it.
     * onStop resets it so the next start scans or connects again.
     */
    private var scanStarted = false
    /**
     * Only the connecting-issues timeout is posted here, so removeCallbacksAndMessages(null) on
     * this handler cancels exactly that timer.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var pulseAnimator = PulseAnimator(Looper.getMainLooper())

    /**
     * The launchers are fields because AndroidX requires registerForActivityResult to be called
     * before the activity reaches STARTED.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        onLocationPermissionsResult(permissions)
    }

    private val enableBluetoothLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onEnableBluetoothResult(result)
        }

    private val bluetoothPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            onBluetoothPermissionsResult(permissions)
        }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    override lateinit var userLog: InteractionRecorder

    @Inject
    override lateinit var analytics: Analytics

    @Inject
    override lateinit var testBuild: TestBuildProvider

    override fun getScreenEvent(): ScreenEvent.RenteTorOpen =
        ScreenEvent.RenteTorOpen

    @Inject
    override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver
    @Inject
    override lateinit var eventListIntent: EventListIntent

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected overrides of base-class members
        // are set before the base class's onCreate runs.
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        binding = BatteryStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindViews(binding)
        // This assigns the lateinit viewModel. It must stay in onCreate, because onStart and
        // onStop use viewModel and would throw if it were still unset.
        observeViewModel()
    }

    private fun bindViews(binding: BatteryStatusBinding) {
        binding.iconImage.setOnClickListener { this.onBackButtonClicked(it) }
        binding.completeButton.setOnClickListener { this.onCloseClicked(it) }
        binding.removeHrm.setOnClickListener { this.onRemoveClicked(it) }
        // In reconnect mode the screen shows a "0" placeholder until the first non-zero reading
        // arrives in observeValues.
        if (!macAddress.isNullOrBlank()) {
            binding.descriptionLabel.visibility = View.GONE
            binding.hrmValue.text = "0"
            binding.hrmValue.visibility = View.VISIBLE
            binding.icon.visibility = View.GONE
            binding.removeHrm.visibility = View.VISIBLE
        }
    }

    private fun onBackButtonClicked(view: View) {
        goBack()
    }

    private fun onCloseClicked(view: View) {
        goBack()
    }

    private fun onRemoveClicked(view: View) {
        showRemoveDialog()
    }

    override fun onStart() {
        super.onStart()
        // Passing false on this first pass means missing permissions trigger the system request
        // directly, not the settings-pointing dialog.
        if (checkBluetoothAndPermissions(false)) {
            startScan()
        }
    }

    override fun onStop() {
        super.onStop()
        // Tearing down the connection here, together with resetting scanStarted, lets onStart set
        // up a fresh connection after the screen returns.
        viewModel.cancelConnection()
        scanStarted = false
    }

    override fun onResume() {
        super.onResume()
        // Offer connection help if no sensor connects within 15 seconds
        mainHandler.postDelayed({ showConnectingIssuesDialog() }, 15000)
    }

    override fun onPause() {
        super.onPause()
        // Every pause discards the pending timer, and every resume posts a fresh one. Leaving and
        // returning therefore restarts the full 15-second countdown.
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(HrmViewModel::class.java)

        // Clearing earlier observers for this owner before observing keeps a repeated call from
        // registering a second handler.
        viewModel.connectionStatus2.removeObservers(this)
        viewModel.connectionStatus2.observe(this) { resource ->
            if (resource != null) {
                handleState(resource)
            }
        }

        viewModel.removeStatus2.removeObservers(this)
        viewModel.removeStatus2.observe(this) { resource ->
            if (resource != null) {
                // A successful removal closes the screen, and an error only shows a dialog while
                // the screen stays open.
                when (resource) {
                    is Resource.Success -> {
                        finish()
                    }
                    is Resource.Error -> {
                        errorHandler.showException(this, resource.exception)
                    }
                    else -> {}
                }
            }
        }

        viewModel.receiverStatus.removeObservers(this)
        viewModel.receiverStatus.observe(this) { status ->
            if (status != null) {
                // Only in reconnect mode (macAddress non-null) does a CONNECTED state cancel the
                // timeout and start live values. In pairing mode that waits for saveStatus2 to
                // succeed.
                if (status.connectionState == ConnectionState.CONNECTED && macAddress != null) {
                    dismissConnectingDialog()
                    mainHandler.removeCallbacksAndMessages(null)
                    observeValues()
                }
                // The label is refreshed on every status, so a drop out of CONNECTED switches it
                // back to the failure text.
                binding.labelOne.setText(
                    if (status.connectionState == ConnectionState.CONNECTED) {
                        R.string.heart_rate_add_success1
                    } else {
                        R.string.heart_rate_add_fail1
                    }
                )
            }
        }

        viewModel.saveStatus2.removeObservers(this)
        viewModel.saveStatus2.observe(this) {
            if (it != null) {
                when (it) {
                    is Resource.Success -> {
                        dismissConnectingDialog()
                        mainHandler.removeCallbacksAndMessages(null)
                        binding.labelOne.setText(R.string.heart_rate_add_success1)
                        binding.descriptionLabel.setText(R.string.heart_rate_add_success2)
                        observeValues()
                        // The complete button appears only in pairing mode, once the new sensor
                        // has been saved.
                        if (macAddress.isNullOrBlank()) {
                            binding.completeButton.visibility = View.VISIBLE
                        }
                        if (viewModel.isCalorieDataMissing()) {
                            showOneButtonDialog(
                                context = this,
                                title = getString(R.string.calorie_dialog_title),
                                message = getString(R.string.calorie_dialog_body)
                            )
                        }
                    }

                    is Resource.Error -> {
                        // Unlike a removal error, a save error closes the screen once the error
                        // dialog finishes.
                        errorHandler.showException(this, it.exception) { finish() }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * A successful connection result starts saveUserHrm, and the saved result comes back through
     * saveStatus2. A loading state or any other state is ignored.
     */
    private fun handleState(resource: Resource<*>) {
        when (resource) {
            is Resource.Success -> {
                viewModel.saveUserHrm()
            }
            is Resource.Error -> errorHandler.showException(this, resource.exception) { finish() }
            else -> {}
        }
    }

    /**
     * Returning from the system Bluetooth prompt with OK re-runs the whole check; any other result
     * closes the screen.
     */
    private fun onEnableBluetoothResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (checkBluetoothAndPermissions()) {
                startScan()
            }
        } else {
            finish()
        }
    }

    /**
     * Scanning needs both permissions. On denial, if a rationale could still be shown, the screen
     * closes. Otherwise the check runs again with showPopup true, which shows the dialog offering
     * app settings.
     */
    private fun onBluetoothPermissionsResult(permissions: Map<String, Boolean>) {
        val hasBluetooth = permissions[Manifest.permission.BLUETOOTH_CONNECT] ?: false
        val hasScan = permissions[Manifest.permission.BLUETOOTH_SCAN] ?: false
        if (hasBluetooth && hasScan) {
            if (checkBluetoothAndPermissions()) {
                startScan()
            }
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                finish()
            } else {
                checkBluetoothAndPermissions(true)
            }
        }
    }

    /**
     * Either coarse or fine location is enough to continue; only when both are denied does the
     * same close-or-dialog choice apply.
     */
    private fun onLocationPermissionsResult(permissions: Map<String, Boolean>) {
        val hasCoarse = permissions[Manifest.permission.ACCESS_COARSE_LOCATION] ?: false
        val hasFine = permissions[Manifest.permission.ACCESS_FINE_LOCATION] ?: false
        if (hasCoarse || hasFine) {
            if (checkBluetoothAndPermissions()) {
                startScan()
            }
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                finish()
            } else {
                checkBluetoothAndPermissions(true)
            }
        }
    }

    /**
     * From API 31 (S) on, this step always passes. Below that it returns true only when location
     * permission is granted and location services are on; every other branch shows a dialog or
     * request and returns false. If permission is missing, a rationale could be shown and
     * showPopup is true, it returns false without showing anything.
     */
    private fun ensureLocationAccess(showPopup: Boolean): Boolean {
        if (SDK_INT >= Build.VERSION_CODES.S) {
            return true
        }

        if (hasLocationPermission()) {
            if (isLocationEnabled()) {
                return true
            }
            errorHandler.showDialog(
                this,
                getString(R.string.turn_on_gps_title),
                getString(R.string.turn_on_gps_message)
            )
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) && showPopup) {
            AlertDialog.Builder(this)
                .setTitle(R.string.location_permit_title)
                .setMessage(R.string.location_permit_message)
                .setPositiveButton(R.string.ok, ::onDialogFinish)
                .setNegativeButton(R.string.dialog_settings_button, ::openAppSettings)
                .show()
        } else if (!showPopup) {
            locationPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
        return false
    }

    /**
     * The checks run in a fixed order: Bluetooth permissions (S and later), Bluetooth enabled,
     * then location. The first failing step starts its own request and returns false. Example: on
     * API 30 with Bluetooth off, the enable intent launches and false is returned; an OK result
     * then re-enters here and reaches the location step.
     */
    private fun checkBluetoothAndPermissions(showPopup: Boolean = false): Boolean {
        if (SDK_INT >= Build.VERSION_CODES.S) {
            if (!PermissionUtils.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT) ||
                !PermissionUtils.hasPermission(this, Manifest.permission.BLUETOOTH_SCAN)
            ) {
                requestBluetoothPermissions(showPopup)
                return false
            }
        }

        // A device without Bluetooth gives a null adapter, which the != true test treats the same
        // as a disabled adapter.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (adapter?.isEnabled != true) {
            enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            return false
        }

        return ensureLocationAccess(showPopup)
    }

    private fun requestBluetoothPermissions(showPopup: Boolean) {
        // The settings dialog appears only on a showPopup pass where no rationale is shown; every
        // other case asks the system again.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT) && showPopup) {
            AlertDialog.Builder(this)
                .setTitle(R.string.bt_permit_title)
                .setMessage(R.string.bt_permit_message)
                .setPositiveButton(R.string.ok, ::onDialogFinish)
                .setNegativeButton(R.string.dialog_settings_button, ::openAppSettings)
                .show()
        } else {
            bluetoothPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
                )
            )
        }
    }

    private fun startScan() {
        if (scanStarted) {
            return
        }

        // The lazy property is copied to a local so the blank check smart-casts address to
        // non-null for connect.
        val address = macAddress
        if (address.isNullOrBlank()) {
            viewModel.startScan()
        } else {
            viewModel.connect(address)
        }
        scanStarted = true
    }

    /**
     * The reference is kept so a later connect or save can dismiss the dialog.
     */
    private var connectingIssuesDialog: DialogFragment? = null

    private fun showConnectingIssuesDialog() {
        connectingIssuesDialog = ConnectingIssuesDialogFragment.newInstance(
            supportFragmentManager,
            isHrm = true
        )
        connectingIssuesDialog?.show(supportFragmentManager, DIALOG_TAG)
    }

    private fun dismissConnectingDialog() {
        // Clearing the reference makes a second dismiss call do nothing.
        connectingIssuesDialog?.dismiss()
        connectingIssuesDialog = null
    }

    /**
     * This can be called from both receiverStatus and saveStatus2, so each LiveData drops its
     * earlier observer first to avoid duplicate updates and pulses.
     */
    private fun observeValues() {
        viewModel.connectionLive2.removeObservers(this)
        viewModel.connectionLive2.observe(this) { percentage ->
            if (percentage != null) {
                // Zero readings are skipped, so the last non-zero value, or the "0" placeholder,
                // stays on screen.
                if (percentage != 0) {
                    binding.hrmValue.text = percentage.toString()
                    binding.hrmValue.visibility = View.VISIBLE
                    binding.icon.visibility = View.GONE
                    pulseAnimator.pulse(binding.hrmValue)
                }
            }
        }

        viewModel.hrmData.removeObservers(this)
        viewModel.hrmData.observe(this) { isHrmDataValid ->
            if (isHrmDataValid != null) {
                binding.batteryView.setEnabledColor(true)
                binding.batteryView.setFilledPercentage(isHrmDataValid)
                // The value is treated as a fraction for the title text. For example, 0.874 times
                // 100 rounds to 87, which fills the battery percentage string.
                val formattedPercentage = (isHrmDataValid * 100).roundToInt()
                binding.titleText.text = getString(R.string.heart_rate_battery_percentage, formattedPercentage)
                    ?: getString(R.string.heart_rate_title)
            }
        }
    }

    private fun goBack() {
        // The back icon and the complete button both route through the system back handling, not a
        // direct finish.
        onBackPressed()
    }

    private fun showRemoveDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.hrm_remove_dialog_title))
            .setMessage(getString(R.string.hrm_remove_dialog_msg))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.hrm_remove_dialog_btn) { _, _ ->
                viewModel.removeHrm()
            }
            .show()
    }

    /**
     * The OK button of either permission dialog closes the screen, because scanning cannot go
     * ahead without the permission.
     */
    private fun onDialogFinish(dialogInterface: DialogInterface, witch: Int) {
        finish()
    }

    /**
     * This opens the app's system details page and leaves the screen open. On return, onStart runs
     * the check again.
     */
    private fun openAppSettings(dialogInterface: DialogInterface, witch: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    companion object LAUNCHER {

        /**
         * Passing null or a blank address opens the screen in pairing mode; an address opens it in
         * reconnect mode.
         */
        fun createIntent(context: Context, macAddress: String?): Intent {
            val intent = Intent(context, RenteTorActivity::class.java)
            intent.putExtra(HRM_MAC_ADDRESS, macAddress)
            return intent
        }

        private const val HRM_MAC_ADDRESS = "mac_address"
        private const val DIALOG_TAG = "ConnectingIssuesDialogFragment"
    }
}
