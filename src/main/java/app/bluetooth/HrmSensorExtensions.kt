package app.bluetooth

import androidx.lifecycle.LiveData
import app.resource.Resource

/** The bag sensor's state: connection and battery level. */
typealias LegacySensorState = LegacyHrmSensorController.SensorState

/** Who the heart-rate monitor is (see [AbstractHrmConnectedSensor.getDeviceInfo]). */
val AbstractHrmConnectedSensor.deviceInfo: HrmDeviceInfo
    get() = getDeviceInfo()

/** The heart rate in beats per minute (see [AbstractHrmConnectedSensor.getLiveData]). */
val AbstractHrmConnectedSensor.liveData: LiveData<Resource<Int>?>
    get() = getLiveData()
