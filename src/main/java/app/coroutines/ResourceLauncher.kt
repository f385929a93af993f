package app.coroutines

import androidx.lifecycle.LiveData
import app.resource.Resource
import app.resource.ResourceLiveData
import app.resource.getDataOrNull
import app.viewmodel.ErrorLiveData
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/** Launcher for loading operations using coroutines */
class ResourceLauncher(scope: CoroutineScope) : ResourceJobs(scope) {

    private var showErrors = false
    private val errors = ErrorLiveData()
    private val errorSource: LiveData<*> = errors

    /**
     * Executes the loading operation [block] in the coroutine scope. Exceptions thrown by the loading function will be emitted to the
     * liveData in the resource wrapper ([Resource.Error]).
     *
     * @param resource Resource to update with operation results
     * @param previousData Previous data to return with [Resource.Loading], defaults to the last emitted result from the liveData that
     *   is being updated.
     * @param extraContext Additional context for the coroutine
     *
     * @param block Function that executes the loading operation.
     * 1. If the operation fails with an exception, the exception is emitted to the resource wrapper liveData
     *    ([Resource.Error]).
     * 2. If the operation is cancelled while it is still the resource's current job, the resource wrapper liveData receives
     *    [Resource.Empty].
     *
     * If [showErrors] is set to `true`, the resource wrapper receives [Resource.Empty] and the exception is emitted to the
     * [Errors][errors] liveData. Otherwise, the resource wrapper will have the exception put inside ([Resource.Error]).
     */
    fun <T> launchResource(
        resource: ResourceLiveData<T>,
        previousData: T? = resource.value?.getDataOrNull(),
        extraContext: CoroutineContext = EmptyCoroutineContext,
        showErrors: Boolean = this.showErrors,
        block: suspend ResourceLiveData<T>.() -> Unit
    ) = launch(resource, extraContext) {
        // Clear the previous value before a new run
        if (resource.hasObservers()) withContext(Dispatchers.Main) { resource.value = null }

        // The job identity is captured so that a cancelled run can tell whether it is still the
        // resource's current job or was replaced by a newer launch.
        val job = coroutineContext[Job]!!

        // The filter is set before Loading is emitted so that every Error value from this run
        // passes through it.
        bindObserver(resource, showErrors)

        try {
            val data = previousData
            resource.emitValue(Resource.Loading(data))
            block.invoke(resource)
        } catch (e: CancellationException) {
            // Only the current job resets the resource to Empty; a run cancelled because a newer
            // launch replaced it must not overwrite that launch's Loading state.
            if (getJob(resource) == job) {
                // NonCancellable lets the Empty emission complete even though this coroutine is
                // already cancelled.
                withContext(NonCancellable) { resource.emitValue(Resource.Empty()) }
            }
        } catch (e: Exception) {
            if (resource.hasObservers())
                withContext(Dispatchers.Main) {
                    resource.value = null
                }
            resource.emitValue(Resource.Error(e))
        }
    }

    fun setShowErrors(value: Boolean) { showErrors = value }

    class UndeliveredException(message: String, cause: Throwable) : Exception(message, cause)

    /**
     * Fulfills the following:
     * - Replace active value in the resource with [Resource.Empty]
     * - If there is an active observer for errors, then the error will be emitted on it
     * - Else, a special exception is thrown with the cause set to the error being delivered
     */
    private fun <T> deliverError(resource: ResourceLiveData<T>, e: Throwable, toErrors: Boolean) {
        /**
         * With toErrors, the resource gets Empty and the exception goes to the errors liveData
         * instead of staying inside the resource.
         */
        if (toErrors) {
            resource.postValueFiltered(Resource.Empty())
            if (errors.hasActiveObservers()) {
                errors.postError(e)
            } else {
                // Throws when no active observer exists, so an error routed away from the resource
                // is never dropped silently.
                throw UndeliveredException(
                    "Exception could not be delivered because nobody is observing errors observer",
                    e
                )
            }
        } else {
            resource.postValueFiltered(Resource.Error(e))
        }
    }

    private fun <T> bindObserver(resource: ResourceLiveData<T>, showErrors: Boolean) {
        // When showErrors is false the filter is null, so Error values reach the resource
        // unchanged.
        resource.setFilter(
            takeIf { showErrors }
                ?.let { filter@{ value: Resource<T>? ->
                    if (value is Resource.Error) {
                        deliverError(resource, value.exception, showErrors)
                        // Returning true reports the Error as handled here, after deliverError has
                        // already replaced it with Empty.
                        return@filter true
                    }
                    return@filter false
                } }
        )
    }
}
