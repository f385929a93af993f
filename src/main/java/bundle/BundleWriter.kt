/*
 * Puts one value of any type into an existing Bundle by building a one-entry Bundle with bundleOf
 * and copying it over with putAll.
 */
package bundle

import android.os.Bundle
import androidx.core.os.bundleOf

object BundleWriter {
    /**
     * Stores the value under its own typed setter (Int, String, Parcelable, Serializable such as
     * LocalDate, arrays, ...); a type a Bundle cannot hold throws IllegalArgumentException.
     */
    fun put(bundle: Bundle, key: String, value: Any) {
        bundle.putAll(bundleOf(key to value))
    }
}
