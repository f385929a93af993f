/*
 * Bridges the untyped process entry point to a typed update call: process casts its arguments and
 * forwards them. Implementations only write update, which streams sensors and reports progress
 * into the given live data.
 */
package firmware

import app.bluetooth.BleSensor
import app.resource.ResourceLiveData
import kotlinx.coroutines.flow.Flow

/**
 * Uploads a firmware image to the first sensor of [update]'s flow and reports the progress; the
 * Kotlin side of [SensorFirmwareUploader].
 */
interface FirmwareUploader : SensorFirmwareUploader {

    /**
     * Receives the sensors as a flow and the progress holder into which the upload reports its
     * state.
     */
    suspend fun update(sensors: Flow<BleSensor>, firmware: FirmwareFile, progressReporter: ResourceLiveData<Unit>)

    /**
     * The casts are unchecked, so a flow or live data with another element type passes here
     * unnoticed and only fails when an element is used. The result of process is whatever update
     * returns, which is Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun process(
        motionFlow: Flow<*>,
        firmwareFile: FirmwareFile,
        resourceLiveData: ResourceLiveData<*>,
    ): Any? = update(motionFlow as Flow<BleSensor>, firmwareFile, resourceLiveData as ResourceLiveData<Unit>)
}
