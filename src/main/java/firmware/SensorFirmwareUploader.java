/*
 * Suspend-style interface: process takes a Flow, a FirmwareFile, a ResourceLiveData and the
 * caller's Continuation.
 */
package firmware;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import app.resource.ResourceLiveData;

public interface SensorFirmwareUploader {
    Object process(Flow motionFlow, FirmwareFile firmwareFile, ResourceLiveData resourceLiveData, Continuation continuation);
}
