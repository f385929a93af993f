package app.bluetooth

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.analytics.Analytics
import app.resource.getDataOrNull
import app.ui.liveDataOf
import app.ui.toMutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import repository.UserRepository
import sensor.ConnectionState
import sensor.SensorData
import si.garratia.impactwrap.usershared.data.UserHrm
import app.livedata.SensorLiveData as BaseViewModel

/**
 * Presenter which provides basic logic for managing HRM data.
 */
class HrmSensorPresenter(
	private val userRepository: UserRepository,
	private val sensorConnectionBroker: SensorConnectionBroker,
	private val analytics: Analytics,
	private val bluetoothAdapterStateProvider: LiveData<BluetoothStatus>
) : BaseViewModel() {

	private var sensor: AbstractHrmConnectedSensor? = null

	private var wasConnected = false

	private var bluetoothAdapterState = bluetoothAdapterStateProvider.toMutableLiveData()

	private var firstState = true

	init {
		observeBluetoothState()
	}

	/**
	 * Saves sensor data to user profile
	 */
	private suspend fun saveUserHrmData(sensor: AbstractHrmConnectedSensor) {
		try {
			val deviceInfo = sensor.deviceInfo
			val userHrm = UserHrm(
				name = sensor.name ?: deviceInfo.deviceName,
				macAddress = sensor.address,
				manufacturerName = deviceInfo.manufacturerName,
				modelNumber = deviceInfo.modelNumber,
				serialNumber = deviceInfo.serialNumber,
				hardwareRevision = deviceInfo.hardwareRevision,
				firmwareRevision = deviceInfo.firmwareRevision,
				softwareRevision = deviceInfo.softwareRevision,
				systemID = deviceInfo.systemID
			)

			userRepository.saveUserHrm(userHrm).first()
		} catch (e: Exception) {
			// Failures while saving are ignored
		}
	}

	/**
	 * Updates connection state of sensor data
	 *
	 * @param state New connection state of sensor.
	 * @param sensor Connected sensor if present.
	 */
	private fun updateConnectionState(state: ConnectionState?, sensor: AbstractHrmConnectedSensor?) {
		// Only the transition into CONNECTED saves the HRM, so repeated CONNECTED updates or a
		// reconnect while already connected do not write the profile again. The save runs off the
		// main thread and its failures are swallowed.
		val previousState = value?.state
		if (previousState != ConnectionState.CONNECTED && state == ConnectionState.CONNECTED && sensor != null) {
			GlobalScope.launch(Dispatchers.IO) {
				saveUserHrmData(sensor)
			}
		}

		this.sensor = sensor
		value = SensorData(state, sensor)

		// The connected event is logged at most once per presenter, since firstState is never set
		// back to true. The disconnected event needs wasConnected, so it fires once after that
		// first connection and never again.
		if (state == ConnectionState.CONNECTED && firstState) {
			firstState = false
			wasConnected = true
			analytics.trackEvent("hrm_sensor_connected")
		} else if (state != ConnectionState.CONNECTED && wasConnected) {
			wasConnected = false
			analytics.trackEvent("hrm_sensor_disconnected")
		}
	}

	/**
	 * Apply connected status. This status determines if sensor is currently connected or
	 * disconnected.
	 */
	private fun applyConnectedStatus(connected: Boolean?) {
		// Guard that sensor is present
		val data = value
		// A connected flag is ignored until the device stream has put a sensor into value, so
		// stale connection callbacks cannot mark a missing sensor as connected.
		if (data?.sensor == null) {
			return
		}

		// Apply current status
		when (connected) {
			true -> updateConnectionState(ConnectionState.CONNECTED, sensor)
			// A false flag means the link dropped while the sensor is still chosen, so it shows as
			// CONNECTING rather than OFF.
			false -> updateConnectionState(ConnectionState.CONNECTING, sensor)
			null -> {
				// Intentionally left blank.
			}
			// Exhaustive when (nullable boolean)
		}
	}

	/**
	 * Observes current user profile and connects to the sensor when MAC address of sensor is known.
	 */
	private fun observeBluetoothState() {
		val profileLiveData = userRepository.currentUserProfile().asLiveData()
		// With no saved MAC the adapter is not observed at all. The empty MAC paired with a null
		// status falls into the null-enabled branch below and clears the state.
		val statusLiveData = profileLiveData.switchMap { userProfileResource ->
			val mac = userProfileResource.getDataOrNull()?.hrm?.macAddress
			if (mac == null) {
				updateConnectionState(null, null)
				liveDataOf(Pair("", null))
			} else {
				bluetoothAdapterState?.map {
					Pair(mac, it)
				}
			}
		}
		val deviceLiveData = statusLiveData.switchMap {
			val status = it.second
			when {
				// Runtime Bluetooth permission only exists from Android 12 (S), so a missing grant
				// on older versions is not reported.
				status != null && !status.permissionGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
					updateConnectionState(ConnectionState.MISSING_PERMISSION, null)
					liveDataOf(null)
				}
				status?.enabled == null -> {
					updateConnectionState(null, null)
					liveDataOf(null)
				}
				// Turning the adapter off disconnects and drops the sensor first, so the later
				// enabled branch shows CONNECTING again.
				status.enabled == false -> {
					sensorConnectionBroker.disconnect(it.first)
					sensor = null
					updateConnectionState(ConnectionState.OFF, null)
					liveDataOf(null)
				}
				status.enabled == true -> {
					// CONNECTING is only shown when no sensor is known. This keeps an existing
					// sensor from flickering back while the broker reconnects.
					if (sensor == null) {
						updateConnectionState(ConnectionState.CONNECTING, null)
					}

					sensorConnectionBroker.connect(it.first).asLiveData()
				}
				else -> {
					// Unknown state. Throw exception
					error("Invalid enabled state: ${status.enabled}")
				}
			}
		}
		val connectionLiveData = deviceLiveData.switchMap {
			it ?: return@switchMap liveDataOf(null)
			// The sensor is stored before applyConnectedStatus runs, because that guard reads
			// value.sensor.
			sensor = it as? AbstractHrmConnectedSensor
			val data = value ?: SensorData(null, null)
			value = data.copy(
				sensor = sensor
			)

			// Apply latest connection status
			applyConnectedStatus(it.connectedLiveData.value)

			// Return connect live data
			it.connectedLiveData as LiveData<Boolean?>
		}
		addSource(connectionLiveData) {
			applyConnectedStatus(it)
		}
	}

}
