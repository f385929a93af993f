/*
 * Holds the UI state for pairing and storing a user's HRM. startScan waits for the first sensor
 * emitted by the scanner's connected-sensors flow and keeps that LiveData in liveData. It then
 * binds connectionLive and hrmLive to the sensor's streams and reports a SensorScanRequest
 * carrying the sensor's address. saveUserHrm reads the same liveData to build a UserHrm, so it
 * saves nothing until a scan has set it. connect instead binds both reactive values to
 * hrmSensorReceiver. Scan, save and remove each report progress through their own
 * ResourceLiveData, exposed by the delegated connectionStatus2, saveStatus2 and removeStatus2
 * properties.
 */
package app.rentetor

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.auth.UserAuthRepository
import app.bluetooth.AbstractHrmConnectedSensor
import app.bluetooth.BleSensor
import app.bluetooth.ConnectedSensor3
import app.bluetooth.HrmSensorController
import app.bluetooth.connectedSensors
import app.bluetooth.deviceInfo
import app.bluetooth.liveData
import app.common.ChartState
import app.coroutines.BaseViewModel
import app.coroutines.LiveDataAwaiter
import app.livedata.ReactiveValue
import app.resource.Resource
import app.resource.ResourceLiveData
import app.resource.getDataOrNull as dataOrNull
import app.util.toUiState as toResource
import kotlinx.coroutines.flow.FlowCollector
import si.garratia.impactwrap.oneplatform.ui.bag.BagViewModel
import si.garratia.impactwrap.usershared.data.UserHrm

class HrmViewModel(
    private val sensorScanner: ConnectedSensor3,
    private val userRepository: UserAuthRepository,
    private val hrmSensorReceiver: HrmSensorController
) :
    BaseViewModel() {

    private val connectionStatusResource = ResourceLiveData<BagViewModel.SensorScanRequest>()
    /**
     * Set by startScan and read by saveUserHrm and cancelConnection; it stays null until the first
     * scan starts.
     */
    private var liveData: LiveData<BleSensor>? = null

    val receiverStatus = hrmSensorReceiver.connectionState
    private val saveStatusResource = ResourceLiveData<Unit>()
    private val removeStatusResource = ResourceLiveData<Unit>()
    /**
     * Both startScan and connect clear it before observing a new source, so the most recent call
     * decides what feeds it.
     */
    private val connectionLive = ReactiveValue<Int>()
    val connectionLive2: LiveData<Int> = connectionLive

    private val hrmLive = ReactiveValue<Float>()

    val hrmData: LiveData<Float> = hrmLive


    /**
     * Removes the user's saved HRM and reports the result through [removeStatus].
     */
    fun removeHrm() {
        // updateUserHrm(null) runs only after removeUserHrm returns, and Success is emitted only
        // once both calls have completed.
        resourceManager.launchResource(removeStatusResource) {
            userRepository.removeUserHrm()
            userRepository.updateUserHrm(null)
            emitValue(Resource.Success(Unit))
        }
    }

    fun saveUserHrm() {
        resourceManager.launchResource(saveStatusResource) {
            // If no scan has run, or the latest value is not an AbstractHrmConnectedSensor, the
            // block returns without emitting anything to saveStatusResource.
            val sensor = liveData?.value as? AbstractHrmConnectedSensor
                ?: return@launchResource

            val name = sensor.name
            val address = sensor.address
            val userHrm = UserHrm(
                name = name,
                macAddress = address,
                serialNumber = sensor.deviceInfo.serialNumber,
                firmwareRevision = sensor.deviceInfo.firmwareRevision,
                softwareRevision = sensor.deviceInfo.softwareRevision,
                hardwareRevision = sensor.deviceInfo.hardwareRevision,
                manufacturerName = sensor.deviceInfo.manufacturerName,
                systemID = sensor.deviceInfo.systemID,
                modelNumber = sensor.deviceInfo.modelNumber
            )
            // Every state from the save flow is mapped through toResource and forwarded. On the
            // loading state, updateUserHrm is called first, so the user's HRM is updated as soon
            // as saving starts rather than when it finishes.
            userRepository.saveUserHrm(userHrm).collect(object : FlowCollector<ChartState<Unit>> {
                override suspend fun emit(value: ChartState<Unit>) {
                    if (value is ChartState.ChartStateLoading) {
                        userRepository.updateUserHrm(userHrm)
                    }
                    this@launchResource.emitValue(value.toResource())
                }
            })
        }
    }

    fun cancelConnection() {
        // Cancels the running scan and detaches the scanner LiveData from
        // connectionStatusResource. liveData itself is kept, so saveUserHrm can still read the
        // last sensor.
        resourceManager.cancel(connectionStatusResource)
        liveData?.let { connectionStatusResource.removeSource(it) }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any scan and its LiveData source before the receiver is closed when the ViewModel
        // is destroyed.
        cancelConnection()
        hrmSensorReceiver.close()
    }

    fun startScan() {
        resourceManager.launchResource(connectionStatusResource) {
            // The flow is converted once and stored before awaiting, so cancelConnection and
            // saveUserHrm work on this same instance.
            val sensorsLiveData = sensorScanner.connectedSensors().asLiveData()
            liveData = sensorsLiveData
            // Suspends until the scanner LiveData first holds a value. The !! and the cast throw
            // if that value is null or a different sensor type, which ends the launched block.
            val sensor = LiveDataAwaiter.awaitLiveData(sensorsLiveData)!! as AbstractHrmConnectedSensor
            connectionLive.clear()
            connectionLive.observe(sensor.liveData) {
                // Values that are not Int data are dropped, leaving connectionLive at its previous
                // value.
                val value = it?.dataOrNull() as? Int ?: return@observe
                connectionLive.value = value
            }
            hrmLive.clear()
            hrmLive.observe(sensor.batteryLiveData) {
                hrmLive.value = it
            }
            // Registers the scanner LiveData as a source with an empty callback, so it stays
            // subscribed without changing the reported status.
            connectionStatusResource.addSource(sensorsLiveData) {
            }
            emitValue(
                Resource.Success(
                    BagViewModel.SensorScanRequest(
                        sensor.address,
                        true
                    )
                )
            )
        }
    }

    /**
     * Connects to a known address through hrmSensorReceiver without scanning, after rebinding both
     * reactive values to the receiver's streams.
     */
    fun connect(macAddress: String) {
        connectionLive.clear()
        connectionLive.observe(hrmSensorReceiver.batteryLiveData) {
            connectionLive.value = it
        }
        hrmLive.clear()
        hrmLive.observe(hrmSensorReceiver.connectionState) {
            hrmLive.value = it.batteryPercentage
        }
        hrmSensorReceiver.connect(macAddress)
    }


    val connectionStatus2 by connectionStatusResource
    val removeStatus2 by removeStatusResource
    val saveStatus2 by saveStatusResource

    /**
     * Returns true when there is no cached user info, no user data, or canCalculateCalories is
     * false. For example, a null cache gives !(false), which is true.
     */
    fun isCalorieDataMissing(): Boolean {
        val userData = userRepository.getCachedUserInfo()?.userData
        return !(userData?.canCalculateCalories ?: false)
    }

}
