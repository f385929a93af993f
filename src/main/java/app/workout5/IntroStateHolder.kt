/*
 * Holds a workout flow's data and current status as StateFlows and runs the controller mapped to
 * each status. State changes only take effect while collectState is running. Events reach only
 * collectors already subscribed to eventFlow.
 */
package app.workout5

import app.coroutine.SuspendAction
import app.errors.ErrorHandler
import app.workout3.WorkoutAction
import app.workout3.WorkoutData
import app.workout3.WorkoutStatus
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class IntroStateHolder(
  initialData: WorkoutData,
  private val controllersProvider: Map<WorkoutStatus, Provider<SuspendAction>>,
  private val errorReporter: ErrorHandler,
) : WorkoutCoordinator {
  private val dataFlow = MutableStateFlow(initialData)
  override val data: Flow<WorkoutData> = dataFlow

  override fun updateState(function: WorkoutData.() -> WorkoutData) {
    // update retries when another thread changes the value at the same time, so function may run
    // more than once and should have no side effects.
    dataFlow.update { it.function() }
  }

  override val eventFlow = MutableSharedFlow<WorkoutAction>(extraBufferCapacity = 64)

  private val stateFlow = MutableStateFlow(WorkoutStatus.INTRO_VIDEO)
  override val state: StateFlow<WorkoutStatus> = stateFlow

  /**
   * StateFlow skips equal values, so setting the current status again does not restart its
   * controller.
   */
  override fun setState(state: WorkoutStatus) {
    this.stateFlow.value = state
  }

  override fun sendEvent(event: WorkoutAction) {
    // An event sent while nobody collects is lost, so report it
    if (eventFlow.subscriptionCount.value == 0) {
      errorReporter.report(IllegalStateException("Event $event was missed. Current state: ${state.value}"))
    }
    eventFlow.tryEmit(event)
  }

  override suspend fun collectState() {
    // Runs the controller of each state, cancelling the previous one when the state changes
    state.collectLatest { s ->
      val action = controllersProvider.getValue(s).get()
      action.execute()
    }
  }
}
