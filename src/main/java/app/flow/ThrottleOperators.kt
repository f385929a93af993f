package app.flow

import kotlinx.coroutines.flow.Flow
import app.common.ChartState

/**
 * Throttling operator for chart states.
 *
 * - Loading and error states are forwarded immediately unless throttling
 * - Loaded states are emitted after [throttleMillis], or immediately while throttling
 *   (or, with [leading], once a loading state was seen)
 * - While throttling, a pending loading or error state is emitted after [sampleMillis]
 */
internal fun <T> Flow<ChartState<T>>.throttle(
  throttleMillis: Long = 100,
  sampleMillis: Long = 500,
  leading: Boolean = false,
): Flow<ChartState<T>> = ThrottledFlow(this, throttleMillis, sampleMillis, leading)
