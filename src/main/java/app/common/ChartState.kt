/*
 * Models the loading, loaded and failed states of chart data. The helpers map the data a state
 * carries and merge two states into one for display.
 */
package app.common

/**
 * Load state of a piece of data.
 *
 * - [ChartStateLoaded]: work is still running; it may carry the data shown so far.
 * - [ChartStateLoading]: the data has arrived.
 * - [ChartStateError]: loading failed; it may carry the data shown before the failure.
 */
sealed class ChartState<out T> {
    /**
     * Null is allowed in every state, so readers must check it whatever the kind of state.
     */
    abstract val data: T?

    data class ChartStateLoaded<out T>(
        override val data: T? = null,
        val progress: Float? = null,
        val loadType: HistoryLoadType = HistoryLoadType.NORMAL
    ) : ChartState<T>()

    /**
     * Unlike the other two states, this one always holds data, though T itself may be nullable.
     */
    data class ChartStateLoading<out T>(override val data: T) : ChartState<T>()

    data class ChartStateError<out T>(
        val error: ResourceControlException,
        override val data: T? = null
    ) : ChartState<T>()
}

/**
 * How a running load shows: NORMAL replaces the content, ADDITIONAL_DATA adds to what is shown
 * (a next page, a refresh below the list).
 */
enum class HistoryLoadType {
    NORMAL,
    ADDITIONAL_DATA
}

/**
 * Maps the data inside the state and keeps the kind of state. A running or failed state without
 * data stays without data.
 */
inline fun <A, B> ChartState<A>.mapChartState(mapper: (A) -> B): ChartState<B> {
    // For example, ChartStateLoaded(data = 3, progress = 0.5) mapped with times two gives
    // ChartStateLoaded(6, 0.5, NORMAL).
    return when (this) {
        is ChartState.ChartStateLoaded -> ChartState.ChartStateLoaded(data?.let(mapper), progress, loadType)
        is ChartState.ChartStateLoading -> ChartState.ChartStateLoading(mapper(data))
        is ChartState.ChartStateError -> ChartState.ChartStateError(error, data?.let(mapper))
    }
}

/**
 * Puts [state] in the light of [other]: when [state] holds data and [other] is still running or
 * has failed, the result takes the kind of [other] and keeps the data of [state]. A [state] that
 * is itself running or failed is returned as it is.
 */
fun <T> combineWithState(state: ChartState<T>, other: ChartState<*>): ChartState<T> {
    // For a ChartStateLoading(list): with other = ChartStateError(e) it gives ChartStateError(e,
    // list); with other = ChartStateLoaded(progress = 0.2) it gives ChartStateLoaded(list, 0.2)
    // with other's load type; with other = ChartStateLoading it comes back unchanged.
    return when {
        state !is ChartState.ChartStateLoading -> state
        other is ChartState.ChartStateError -> ChartState.ChartStateError(other.error, state.data)
        other is ChartState.ChartStateLoaded -> ChartState.ChartStateLoaded(state.data, other.progress, other.loadType)
        else -> state
    }
}
