/*
 * Shows a product card for placing the device and lets the user move on only when Bluetooth and
 * location are ready. Tapping the action button sets userRequestedAction and runs checkBluetooth
 * without prompts. On API 31 and above, that check needs the Bluetooth runtime permissions; on all
 * versions it needs the adapter to be present and enabled. On older versions it also needs
 * location permission and location services. It returns true only when every step passes. A
 * failing step launches a system request or shows a dialog and returns false. The result callbacks
 * run the check again and navigate onward only for a user-started attempt. The card's other views
 * go back, close the activity or open links.
 */
package si.garratia.impactwrap.oneplatform.ui.bag

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.analytics.Analytics
import ui.base.BaseBindingFragment
import ui.binding.ProductCardBinding
import injection.InjectedFragment as InjectableFragment
import app.errordialog.ErrorHandler
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.geo.PermissionUtils
import gym.GymSessionStrings
import res.Ids
import app.ui.android.hasLocationPermission
import app.ui.android.isLocationEnabled
import app.res.ColorIds
import app.res.StringIds
import app.resources2.DialogStringResources
import app.util.IntentUtils
import app.util.openUrl

@InjectableFragment
class PlaceImpactWrapFragment(
    private val userErrorHandler: ErrorHandler,
    override val analytics: Analytics
) : BaseBindingFragment<ProductCardBinding>(),
    HasParams {

    /**
     * Set only by the action button. The permission callbacks navigate only when it is true, so a
     * grant alone does not move the user on unless they asked to continue.
     */
    private var userRequestedAction: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProductCardBinding.inflate(inflater)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(requireBinding()) {
            // leftImage steps back within the nav graph, while rightImage closes the whole setup
            // activity.
            leftImage.setOnClickListener {
                (requireActivity() as BagSetupActivity).navController.navigateUp()
            }
            rightImage.setOnClickListener {
                requireActivity().finish()
            }
            titleText.setOnClickListener {
                val location = getString(StringIds.titleLink)
                // tryOpenLink returns false when no app handles the link, and the user then sees a
                // toast.
                if (!IntentUtils.tryOpenLink(requireContext(), location)) {
                    Toast.makeText(context, StringIds.linkNotHandled, Toast.LENGTH_LONG).show()
                }
            }
            badgeImage.setOnClickListener {
                openUrl(
                    requireContext(),
                    requireContext().getString(StringIds.badgeLink)
                )
            }
            actionButton.setOnClickListener {
                userRequestedAction = true
                // The first check uses allowPrompts = false, so a missing permission triggers the
                // system request rather than the custom settings dialog.
                if (checkBluetooth(allowPrompts = false)) {
                    navigateNext()
                }
            }
        }
    }

    /**
     * Uses a getter because titleColorResolver is declared further down. Reading it in an
     * initializer here would see null, but the getter reads it only when accessed.
     */
    override val titleResolver: () -> Int get() = titleColorResolver

    /**
     * A grant of either coarse or fine location is enough. If the grant came from a user request,
     * the check is rerun and may navigate. Otherwise, for example after a denial, the check is
     * rerun with prompts allowed, so the settings dialog can appear instead of another request.
     */
    private val locationPermissionLauncher: ActivityResultLauncher<Array<String>> =
        this.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if ((permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true ||
                    permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true) &&
                userRequestedAction
            ) {
                if (checkBluetooth(allowPrompts = false)) {
                    navigateNext()
                }
            } else {
                checkBluetooth(allowPrompts = true)
            }
        }

    /**
     * The check's result is discarded here, so turning Bluetooth on does not navigate by itself;
     * the user must tap the action button again.
     */
    private val enableBluetoothLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                checkBluetooth(allowPrompts = false)
            }
        }

    private val bluetoothPermissionLauncher: ActivityResultLauncher<Array<String>> =
        this.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions[Manifest.permission.BLUETOOTH_CONNECT] == true &&
                permissions[Manifest.permission.BLUETOOTH_SCAN] == true &&
                userRequestedAction
            ) {
                if (checkBluetooth(allowPrompts = false)) {
                    navigateNext()
                }
            } else {
                checkBluetooth(allowPrompts = true)
            }
        }

    /**
     * The color is looked up on each call, so requireContext is only used while the fragment is
     * attached.
     */
    private val titleColorResolver: () -> Int = {
        ContextCompat.getColor(requireContext(), ColorIds.titleColor)
    }

    private fun checkBluetooth(allowPrompts: Boolean): Boolean {
        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions only from API 31 (S), so
        // older versions skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!PermissionUtils.hasPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT)) {
                requestBluetoothPermissions(allowPrompts)
                return false
            }
            if (!PermissionUtils.hasPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN)) {
                requestBluetoothPermissions(allowPrompts)
                return false
            }
        }

        // getDefaultAdapter returns null on devices without Bluetooth; the enable request is
        // launched in that case as well.
        val adapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        if (adapter == null || !adapter.isEnabled) {
            enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            return false
        }
        // Location is checked last, only after the permissions and adapter checks have passed.
        return checkLocation(allowPrompts)
    }

    private fun checkLocation(allowPrompts: Boolean): Boolean {
        // From API 31 this method passes without looking at location permission or services.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return true
        }
        if (requireContext().hasLocationPermission()) {
            if (requireContext().isLocationEnabled()) {
                return true
            } else {
                // Location permission is granted but location services are off: a dialog is shown
                // and the method returns false.
                userErrorHandler.showDialog(
                    requireContext(),
                    getString(GymSessionStrings.locationDisabledTitle),
                    getString(GymSessionStrings.locationDisabledMessage)
                )
            }
        } else {
            // Without location permission, there are three cases. With no rationale and prompts
            // allowed, a custom dialog offers app settings. With prompts not allowed, the system
            // request is launched. With a rationale and prompts allowed, nothing is shown and the
            // method just returns false.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                && allowPrompts
            ) {
                AlertDialog.Builder(requireContext())
                    .setTitle(GymSessionStrings.locationPermissionTitle)
                    .setMessage(GymSessionStrings.locationPermissionMessage)
                    .setPositiveButton(StringIds.ok, null)
                    .setNegativeButton(
                        DialogStringResources.openSettings
                    ) { dialog, which ->
                        openAppSettings(dialog, which)
                    }
                    .show()
            } else if (!allowPrompts) {
                locationPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        }
        return false
    }

    private fun requestBluetoothPermissions(allowPrompts: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Both rationale flags must be true for shouldShow to be true.
            val shouldShow = shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT) &&
                shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)
            // Tracing the flow: the first tap passes allowPrompts false, so the system request is
            // launched. If the user denies, the callback passes true. If no rationale is shown for
            // both permissions, this branch is skipped and the settings dialog appears instead.
            if (shouldShow || !allowPrompts) {
                bluetoothPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN
                    )
                )
            } else {
                AlertDialog.Builder(requireContext())
                    .setTitle(DialogStringResources.bluetoothPermissionTitle)
                    .setMessage(DialogStringResources.bluetoothPermissionMessage)
                    .setPositiveButton(StringIds.ok, null)
                    .setNegativeButton(
                        DialogStringResources.openSettings
                    ) { dialog, which ->
                        openAppSettings(dialog, which)
                    }
                    .show()
            }
        }
    }

    private fun openAppSettings(dialog: DialogInterface, which: Int) {
        // Opens this app's details page in system settings through a "package:" URI built from the
        // app's own package name, where the user can grant permissions by hand.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val packageUri = Uri.fromParts("package", requireContext().packageName, null)
        intent.data = packageUri
        startActivity(intent)
    }

    private fun navigateNext() {
        // Navigation goes through the host activity's controller, so this cast throws under any
        // other host.
        val parentActivity = requireActivity() as BagSetupActivity
        parentActivity.navController.navigate(
            Ids.bagSetupNext
        )
    }

    /**
     * Reports the screen event that marks this card as opened.
     */
    override fun getScreenEvent(): ScreenEvent.PlaceYourImpactWrapOpen = ScreenEvent.PlaceYourImpactWrapOpen
}
