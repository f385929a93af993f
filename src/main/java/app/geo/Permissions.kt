package app.geo

import android.content.Context

/** Whether this runtime permission is granted right now (see [PermissionUtils.hasPermission]). */
fun Context.isPermissionGranted(permission: String): Boolean = PermissionUtils.hasPermission(this, permission)
