/*
 * True if any given LiveData currently holds Loading; false with none.
 */
package app.resource

import androidx.lifecycle.LiveData

fun hasLoadingResource(vararg resource: LiveData<out Resource<*>>): Boolean {
    return resource.any { it.value is Resource.Loading }
}
