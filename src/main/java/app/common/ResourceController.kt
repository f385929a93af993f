/*
 * Runs one coroutine per resource key, cancelling and awaiting the previous job before a
 * replacement's block starts. launchResourceControlTask builds on replaceTask for a
 * MutableStateFlow of ChartState: it first publishes a loaded state with cached data, then runs
 * the block through a ResourceFlow that writes into the same flow. Failures other than
 * cancellation are reported and turned into an error state, and collectFlow reports each error
 * state it forwards.
 */
package app.common

import app.workouthistory.error.UnexpectedException as WorkoutChartException
import app.flow.emitTo
import app.errors.ErrorHandler as ErrorReportService
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

open class ResourceController(val scope: CoroutineScope, private val reportService: ErrorReportService) {
  /**
   * Holds the latest job per resource; a finishing job removes its entry only while it is still
   * the mapped one.
   */
  private val jobs = ConcurrentHashMap<Any, Job>()

  private fun reportError(error: Exception) {
    reportService.report(error)
  }

  fun hasResource(resource: Any): Boolean {
    return jobs.containsKey(resource)
  }

  // Cancels the task running for the resource, waits for it to end, then runs the new block.
  @Synchronized
  fun replaceTask(resource: Any, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) {
    val currentJob = jobs.remove(resource)
    currentJob?.cancel()

    // Starting lazily lets the job be stored in the map before its body runs, so the finally block
    // can match it.
    val job = scope.launch(context, CoroutineStart.LAZY) {
      val job = coroutineContext.job
      // Waiting here keeps the new block from overlapping the cancelled one.
      currentJob?.join()

      // Skips the block if this job was cancelled while waiting.
      if (isActive) {
        try {
          block()
        } finally {
          // The two-argument remove leaves a newer job under the same key in place.
          jobs.remove(resource, job)
        }
      }
    }
    jobs[resource] = job
    job.start()
  }

  open fun <T> launchResourceControlTask(
    resource: MutableStateFlow<ChartState<T>>,
    cached: T? = resource.value.data,
    context: CoroutineContext = EmptyCoroutineContext,
    preserveStateOnError: Boolean = true,
    block: suspend ResourceFlow<T>.() -> Unit
  ) {
    replaceTask(resource, context) {
      try {
        // Publishes the cached value, by default the flow's current data, before the block runs.
        resource.value = ChartState.ChartStateLoaded(cached)
        val resourceFlow = ResourceFlow(resource, this@replaceTask)
        resourceFlow.block()
      } catch (cause: CancellationException) {
        // Rethrows cancellation so a replaced task ends without becoming an error state.
        throw cause
      } catch (cause: Exception) {
        // A ResourceControlException keeps its own flags; any other exception is wrapped.
        val error = if (cause is ResourceControlException) cause else WorkoutChartException(cause = cause)
        reportError(cause)
        // With preserveStateOnError, the error state keeps whatever data the flow held when the
        // failure happened.
        resource.value = ChartState.ChartStateError(error, if (preserveStateOnError) resource.value.data else null)
      }
    }
  }

  fun handleOutcome(outcome: ChartState<*>) {
    if (outcome is ChartState.ChartStateError) {
      reportError(outcome.error)
    }
  }

  /**
   * Combines the target flow and the task's scope into one receiver, so the block can set values
   * and launch children.
   */
  inner class ResourceFlow<T> constructor(
    private val originalFlow: MutableStateFlow<ChartState<T>>,
    private val coroutineScope: CoroutineScope
  ) : MutableStateFlow<ChartState<T>> by originalFlow, CoroutineScope by coroutineScope {
    fun emitValue(state: ChartState<T>) {
      value = state
    }

    suspend fun collectFlow(from: Flow<ChartState<T>>) {
      // Each state is checked for errors as it passes, then written into this flow.
      val outcome = from.onEach { handleOutcome(it) }
      outcome.emitTo(this)
    }
  }
}
