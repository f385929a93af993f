package app.livedata

import androidx.lifecycle.MediatorLiveData
import sensor.SensorData

/**
 * Live state of the sensor in use: which sensor it is and how far its connection has come.
 * Sensor presenters extend it and feed it from the sources they add.
 */
abstract class SensorLiveData : MediatorLiveData<SensorData>()
