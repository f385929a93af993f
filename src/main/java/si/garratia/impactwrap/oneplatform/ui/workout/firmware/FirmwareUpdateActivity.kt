/*
 * Runs a sensor firmware upload on one screen. The intent carries the sensor address, onCreate
 * starts the upload once per fresh launch, and two LiveData streams from the view model drive the
 * views. liveUpdateStatus fills the subtitle with the changelog. updateStatus moves the title from
 * a progress percent to done, enables the continue button and sets RESULT_OK, or shows the error
 * and ends with RESULT_CANCELED.
 */
package si.garratia.impactwrap.oneplatform.ui.workout.firmware

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.analytics.Analytics
import app.errordialog.ErrorHandler
import app.resource.Resource
import bugreport.interaction.InteractionRecorder
import firmware.update.FirmwareUpdateViewModel
import injection.InjectionSupport
import javax.inject.Provider
import si.garratia.impactwrap.R
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseBindingActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent
import ui.binding.LottieScreenBinding
import viewmodel.ViewModelFactory

/**
 * Uploads the bundled firmware to the punch sensor with the given address, showing what the new
 * firmware brings and how far the upload is. Ends with RESULT_OK once the sensor runs the new
 * firmware; a failure is shown and ends the screen without it.
 */
class FirmwareUpdateActivity : BaseBindingActivity<LottieScreenBinding>() {

    /**
     * Set by InjectionSupport.inject in onCreate, and read lazily by the viewModels delegate, so
     * the view model must not be touched before injection.
     */
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var userErrorHandler: ErrorHandler

    override lateinit var userLog: InteractionRecorder

    override lateinit var analytics: Analytics

    override lateinit var testBuild: Provider<Boolean>

    override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver

    override lateinit var eventListIntent: EventListIntent

    /**
     * Created on first access with viewModelFactory and kept across configuration changes, so an
     * upload in progress keeps reporting to the recreated activity.
     */
    private val viewModel: FirmwareUpdateViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so the overridden fields are set before BaseBindingActivity's
        // onCreate runs.
        InjectionSupport.inject(this)
        super.onCreate(savedInstanceState)
        binding = LottieScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleView.setText(R.string.firmware_update_title)
        binding.subtitleView.setText(R.string.firmware_update_keep_close)
        binding.button.setText(R.string.firmware_update_continue)
        // Stays disabled until updateStatus reports success, so this button cannot end the screen
        // during the upload.
        binding.button.isEnabled = false
        // Finishing keeps whatever result showStatus set, which is RESULT_OK after a success.
        binding.button.setOnClickListener { finish() }

        // The changelog replaces the keep-close hint that was set above.
        viewModel.liveUpdateStatus.observe(this) { changelog -> binding.subtitleView.text = changelog }
        viewModel.updateStatus.observe(this) { status -> showStatus(status) }

        // Runs only on a fresh start, so the open event and the upload call are not repeated when
        // the activity is recreated with a saved state.
        if (savedInstanceState == null) {
            analytics.trackEvent("firmware_update_open")
            // requireNotNull throws IllegalArgumentException if the intent lacks the address, so
            // the activity must be started through createIntent.
            viewModel.uploadFirmware(requireNotNull(intent.getStringExtra(EXTRA_SENSOR_MAC)))
        }
    }

    /**
     * The status can be a Resource of any type: only its state and, while loading, its progress
     * are read, and a null status or any other state changes nothing.
     */
    private fun showStatus(status: Resource<*>?) {
        when (status) {
            is Resource.Loading -> {
                // progress is read as a fraction from 0 to 1: 0.456 gives 45 because toInt
                // truncates, a null progress shows 0, and values outside the range are clamped to
                // 0 or 100.
                val percent = ((status.progress ?: 0f) * 100).toInt().coerceIn(0, 100)
                binding.titleView.text = getString(R.string.firmware_update_progress, percent)
            }
            is Resource.Success -> {
                binding.titleView.setText(R.string.firmware_update_done)
                binding.button.isEnabled = true
                // The result is set now, but the screen stays open until the user presses
                // continue.
                setResult(Activity.RESULT_OK)
            }
            is Resource.Error -> userErrorHandler.showException(this, status.exception, onDismiss = {
                setResult(Activity.RESULT_CANCELED)
                finish()
            })
            else -> Unit
        }
    }

    companion object {
        /**
         * The key is private, so callers can set it only through createIntent.
         */
        private const val EXTRA_SENSOR_MAC = "sensor_mac"

        fun createIntent(context: Context, sensorMac: String): Intent =
            Intent(context, FirmwareUpdateActivity::class.java).putExtra(EXTRA_SENSOR_MAC, sensorMac)
    }
}
