/*
 * Models a value's load state: empty, loading, error or success, each with optional or required
 * data.
 */
package app.resource

sealed class Resource<out T> {
    class Empty<out T> : Resource<T>()

    data class Error<out T>(val exception: Throwable, val data: T? = null) : Resource<T>()

    data class Loading<out T>(val data: T? = null, val progress: Float? = null) : Resource<T>()

    data class Success<out T>(val data: T) : Resource<T>()
}
