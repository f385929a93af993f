package app.resource

/**
 * Loading and Error may carry earlier data so the screen can keep showing it.
 */
sealed class Resource {
    class Empty : Resource()

    data class Error(val exception: Throwable, val data: Any? = null) : Resource()

    data class Loading(val data: Any? = null, val progress: Float? = null) : Resource()

    data class Success(val data: Any?) : Resource()
}
