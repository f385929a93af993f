package si.garratia.impactwrap.oneplatform.ui.bag

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.auth.UserAuthRepository
import app.bluetooth.BleSensor
import bluetooth.SensorScanner
import app.common.ChartState
import coroutines.BaseViewModel
import coroutines.awaitValue
import coroutines.launchOnViewModel
import network.CloudFunctions
import app.resource.Resource
import app.resource.ResourceLiveData
import si.garratia.impactwrap.usershared.data.UserBag
import util.toResource

class BagViewModel(
    private val impactWrapFunctions: CloudFunctions,
    private val userRepository: UserAuthRepository,
    private val sensorScanner: SensorScanner
) : BaseViewModel() {

    private val bagsProperty = ResourceLiveData<List<UserBag>>()
    private val connectionStatusProperty = ResourceLiveData<SensorScanRequest>()
    private val saveStatusProperty = ResourceLiveData<Unit>()
    private var currentSource: LiveData<BleSensor>? = null

    val bags by bagsProperty
    val connectionStatus by connectionStatusProperty
    val saveStatus by saveStatusProperty

    val userBag: UserBag?
        get() = userRepository.getCachedUserInfo()?.userData?.bag

    private var selectedBag: UserBag? = null

    init {
        loadAvailableBags()
    }

    fun getSelectedBag(): UserBag? = selectedBag

    fun isMetricUnits(): Boolean {
        // Any units value other than exactly "metric", or no cached user, counts as non-metric.
        return userRepository.getCachedUserInfo()?.userData?.units == "metric"
    }

    fun syncBags() {
        resourceManager.launchOnViewModel(saveStatusProperty) {
            // Removes the stored bag, then clears the cached one, and reports success once both
            // have completed.
            userRepository.removeUserBag()
            userRepository.updateUserBag(null)
            emitValue(Resource.Success(Unit))
        }
    }

    fun saveSelectedBag() {
        resourceManager.launchOnViewModel(saveStatusProperty) {
            // Saves only when a scan source exists and has produced a sensor; the sensor's address
            // is copied onto the selected bag as its sensorMac.
            currentSource?.value?.let {
                // With no selected bag the launch block returns without emitting anything to
                // saveStatus.
                val bleBag = selectedBag ?: return@launchOnViewModel
                val userBag = bleBag.copy(sensorMac = it.address)
                userRepository.saveUserBag(bag = userBag).collect {
                    // The cached bag is updated on the Loading state, before the save finishes, so
                    // the local copy reflects the new bag even while the request is in flight.
                    if (it is ChartState.Loading) {
                        userRepository.updateUserBag(userBag)
                    }
                    emitValue(
                        it.toResource()
                    )
                }
            }
        }
    }

    fun loadAvailableBags() {
        resourceManager.launchOnViewModel(bagsProperty) {
            val bags = impactWrapFunctions.getAvailableBags().bags
            emitValue(Resource.Success(bags))
        }
    }

    fun setSelectedBag(bag: UserBag?) {
        selectedBag = bag
    }

    fun removeCurrentSource() {
        // Cancels the pending scan job before detaching the source, so a job still awaiting its
        // first value cannot attach the source afterwards.
        resourceManager.cancel(connectionStatusProperty)
        currentSource?.let {
            connectionStatusProperty.removeSource(it)
        }
    }

    override fun onCleared() {
        removeCurrentSource()
        super.onCleared()
    }

    fun observeSensorScan() {
        resourceManager.launchOnViewModel(connectionStatusProperty) {
            val sensor = sensorScanner.observeScan().asLiveData()
            currentSource = sensor
            // Suspends until the scan LiveData yields its first sensor, so the emitted request
            // always carries a real address; the `!!` throws if that first value is null.
            val scanResult = sensor.awaitValue()!!
            connectionStatusProperty.addSource(sensor) {
                // No-op observer that keeps the scan source active
            }
            emitValue(Resource.Success(SensorScanRequest(scanResult.address, true)))
        }
    }

    class SensorScanRequest(
        private val sensorMac: String,
        private val enabled: Boolean
    ) {
        fun getSensorMac(): String {
            return sensorMac
        }

        fun isEnabled(): Boolean {
            return enabled
        }
    }
}
