/*
 * Holds the text fields describing a heart rate monitor, and any of them may be null.
 */
package app.bluetooth

data class HrmDeviceInfo(
    val manufacturerName: String?,
    val modelNumber: String?,
    val serialNumber: String?,
    val hardwareRevision: String?,
    val firmwareRevision: String?,
    val softwareRevision: String?,
    val systemID: String?,
    val deviceName: String?
)
