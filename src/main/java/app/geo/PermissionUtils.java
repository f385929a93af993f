/*
 * Static permission check through ContextCompat, which compares the permission's current grant
 * state with PERMISSION_GRANTED.
 */
package app.geo;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public abstract class PermissionUtils {

    /**
     * True only when the permission is granted right now; a permission the app never declared
     * counts as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        // Any other result, such as PERMISSION_DENIED, gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
