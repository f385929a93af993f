/*
 * Holds nine nullable text properties of a device record for JSON through Moshi. The annotation
 * points Moshi at a dedicated adapter class. Each property carries the SerializeNulls qualifier,
 * which selects the String adapter used for it.
 */
package si.garratia.impactwrap.usershared.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SerializeNulls

@JsonClass(generateAdapter = true)
@Keep
data class UserHrm(@SerializeNulls val name: String?,
                   @SerializeNulls val macAddress: String?,
                   @SerializeNulls val manufacturerName: String?,
                   @SerializeNulls val modelNumber: String?,
                   @SerializeNulls val serialNumber: String?,
                   @SerializeNulls val hardwareRevision: String?,
                   @SerializeNulls val firmwareRevision: String?,
                   @SerializeNulls val softwareRevision: String?,
                   @SerializeNulls val systemID: String?)
