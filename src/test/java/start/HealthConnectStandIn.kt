/*
 * Publishes a fake Health Connect binder and records what the app inserts. install builds a proxy
 * of IHealthConnectService that sends insertRecords to the instance and returns null for every
 * other call. It registers the proxy with ShadowServiceManager under "healthconnect", then grants
 * the permissions both at runtime and in the package's requested-permission flags. The returned
 * instance's records list grows in call order, one insert after another, for the caller to read.
 */
package start

import android.app.Application
import android.content.pm.PackageInfo
import android.health.connect.aidl.IHealthConnectService
import android.health.connect.aidl.IInsertRecordsResponseCallback
import android.health.connect.aidl.InsertRecordsResponseParcel
import android.health.connect.aidl.RecordsParcel
import android.health.connect.internal.datatypes.RecordInternal
import java.lang.reflect.Proxy
import java.util.UUID
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

/**
 * The device's Health Connect (Android 14+ keeps it as the "healthconnect" system service, which
 * Robolectric does not publish): the records apps insert are kept in [records]; the service's other
 * calls answer nothing. [install] publishes it and grants the app the Health Connect permissions given.
 */
class HealthConnectStandIn private constructor() {
    val records = mutableListOf<RecordInternal<*>>()

    private fun insertRecords(parcel: RecordsParcel, callback: IInsertRecordsResponseCallback) {
        records += parcel.records
        // It replies with one new random UUID per inserted record, so the id list always matches
        // the record count: three records give three ids.
        callback.onResult(InsertRecordsResponseParcel(parcel.records.map { UUID.randomUUID().toString() }))
    }

    companion object {
        fun install(app: Application, vararg permissions: String): HealthConnectStandIn {
            val standIn = HealthConnectStandIn()
            val service = Proxy.newProxyInstance(IHealthConnectService::class.java.classLoader, arrayOf(IHealthConnectService::class.java)) { _, method, args ->
                if (method.name == "insertRecords") standIn.insertRecords(args[1] as RecordsParcel, args[2] as IInsertRecordsResponseCallback)
                null
            } as IHealthConnectService
            ShadowServiceManager.addBinderService("healthconnect", IHealthConnectService::class.java, service)
            shadowOf(app).grantPermissions(*permissions)
            // Health Connect reads the grants from the package's requested-permission flags, as the device keeps them.
            val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            // Flags are indexed like requestedPermissions. Only a permission that the package
            // requests and that was passed in gets the GRANTED bit; a passed permission the
            // package does not request is granted at runtime only.
            val flags = info.requestedPermissionsFlags!!
            info.requestedPermissions?.forEachIndexed { i, name ->
                if (name in permissions) flags[i] = flags[i] or PackageInfo.REQUESTED_PERMISSION_GRANTED
            }
            return standIn
        }
    }
}
