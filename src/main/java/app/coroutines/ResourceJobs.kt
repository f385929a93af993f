package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Class that manages jobs for specific resources
 * Jobs that are run to modify the same resource will be canceled
 */
abstract class ResourceJobs(private val scope: CoroutineScope) {
    private val jobs: ConcurrentHashMap<Any, Job> = ConcurrentHashMap()

    /** Cancel any jobs that might be running for the given resource */
    fun cancel(resource: Any) {
        jobs[resource]?.cancel()
    }

    fun getJob(resource: Any): Job? {
        return jobs[resource]
    }

    /** Launch a new task */
    @Synchronized
    fun launch(resource: Any, context: CoroutineContext, block: suspend () -> Unit) {
        // Removing and cancelling under the lock means at most one job per resource is registered.
        val previousJob = jobs.remove(resource)
        previousJob?.cancel()

        // The job starts lazily so it is stored in the map before its body can run and remove
        // itself.
        val job = scope.launch(context, start = CoroutineStart.LAZY) {
            val currentJob = coroutineContext[Job]!!
            // The new block waits for the cancelled predecessor to finish, so two blocks never
            // touch one resource at once.
            previousJob?.join()
            if (!isActive) {
                // Could have been canceled while waiting for the previous job.
                // The "block" wouldn't run anyway if canceled, but let's not start any more transactions
                return@launch
            }

            try {
                block()
            } finally {
                // Removal is conditional so a finishing job does not evict a newer job launched
                // for the same resource.
                jobs.remove(resource, currentJob)
            }
        }
        jobs[resource] = job
        job.start()
    }
}
