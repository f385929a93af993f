package app.flow

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.SelectBuilder
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select
import kotlin.time.Duration.Companion.milliseconds
import app.common.ChartState
import app.common.ResourceControlException

/**
 * Forwards chart states from [upstream]. A loaded state starts a timer of [throttleMillis],
 * after which the latest loaded state is emitted and throttling begins. While throttling,
 * incoming states are merged into the latest loaded state; after [sampleMillis] a pending
 * loading or error state is emitted and throttling ends.
 */
internal class ThrottledFlow<T>(
  private val upstream: Flow<ChartState<T>>,
  private val throttleMillis: Long,
  private val sampleMillis: Long,
  private val leading: Boolean,
) : Flow<ChartState<T>> {

  // internal state
  var active = false
  /**
   * Set after the throttle timer fires; while true, loaded states go out at once and the sample
   * timer runs.
   */
  var throttling = false
  /**
   * Set by the first loading state and never cleared; together with leading it sends loaded states
   * out immediately.
   */
  var pending = false
  var lastState: ChartState.ChartStateLoaded<T>? = null
  var lastValue: T? = null
  /**
   * Marks a loading state seen during throttling that is still waiting for the sample timer.
   */
  var emitting = false
  var lastError: ResourceControlException? = null

  /**
   * When the sample delay passes with nothing received, a waiting error wins over a waiting
   * loading state, and throttling then ends.
   */
  private fun scheduleEmit(handler: SelectBuilder<Unit>, collector: FlowCollector<ChartState<T>>) {
    handler.onTimeout(sampleMillis.milliseconds) {
      val error = lastError
      if (error == null) {
        if (emitting) {
          // Holds because emitting is only set after a loading state has put its value into
          // lastValue.
          val value = requireNotNull(lastValue)
          collector.emit(ChartState.ChartStateLoading(value))
          emitting = false
        }
      } else {
        collector.emit(ChartState.ChartStateError(error, lastValue))
        lastError = null
      }
      throttling = false
    }
  }

  /**
   * If no upstream state comes within throttleMillis, the latest loaded value goes out and
   * throttling starts.
   */
  private fun scheduleCollect(handler: SelectBuilder<Unit>, collector: FlowCollector<ChartState<T>>) {
    handler.onTimeout(throttleMillis.milliseconds) {
      emitLastState(collector)
      active = false
      throttling = true
    }
  }

  private suspend fun emitLastState(collector: FlowCollector<ChartState<T>>) {
    // With no loaded state seen yet, a fresh loaded state wraps lastValue; otherwise the stored
    // state keeps its fields and takes the latest value.
    collector.emit(lastState?.copy(data = lastValue) ?: ChartState.ChartStateLoaded(lastValue))
  }

  override suspend fun collect(collector: FlowCollector<ChartState<T>>) =
    ThrottledFlow(upstream, throttleMillis, sampleMillis, leading).collectFresh(collector)

  // Each collection runs on its own instance so state is not shared between collections.
  private suspend fun collectFresh(collector: FlowCollector<ChartState<T>>): Unit = flow {
    coroutineScope {

      // Upstream goes into a channel so a single select can wait on new states and on the timers
      // together.
      val channel = upstream.produceIn(this)

      var done = false
      while (isActive && !done) {

        // Each round waits for the next upstream state or for one of the pending timers.
        select<Unit> {
          channel.onReceiveCatching { result ->
            val state = result.getOrNull()
            if (state == null) {
              // Upstream finished: rethrow its failure, otherwise complete normally.
              result.exceptionOrNull()?.let { throw it }
              done = true
            } else if (state is ChartState.ChartStateLoaded) {

              // over write last value.
              lastValue = state.data
              lastState = state

              // A loaded state arriving during throttling is emitted at once rather than waiting
              // for the timer.
              if (throttling || (pending && leading)) {
                emitLastState(this@flow)
              } else {
                if (!active) {
                  active = true
                }
              }
            } else if (state is ChartState.ChartStateLoading) {
              pending = true
              if (throttling) {
                // while throttling, emit the last state with the new value and mark the loading state for later
                lastValue = state.data
                emitLastState(this@flow)
                emitting = true
              } else {
                // A loading state outside throttling cancels any waiting loaded emit.
                active = false

                // If not throttling -> emit loading immediately
                this@flow.emit(state)
              }
            } else if (state is ChartState.ChartStateError) {
              // During throttling the error is held back until the sample timer, but its value
              // goes out at once inside a loaded state.
              if (throttling) {
                lastValue = state.data
                lastError = state.error
                emitLastState(this@flow)
              } else {
                // Outside throttling the error is forwarded directly and any held error is
                // dropped.
                active = false
                lastError = null
                this@flow.emit(state)
              }
            }
          }

          // A loaded state is waiting to be emitted after the throttle delay
          if (active) scheduleCollect(this, this@flow)

          // While throttling, end the throttle window after the sample delay
          if (throttling) scheduleEmit(this, this@flow)
        }
      }
    }
  }.collect(collector)
}
