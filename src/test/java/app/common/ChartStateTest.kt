/*
 * Checks two ChartState helpers. mapChartState changes a state's data but keeps its kind;
 * combineWithState gives one state the kind of another while keeping its own data. States are
 * compared with assertEquals, so each kind must compare by its data, error, progress and load
 * type. The same error instance is reused wherever a result has to be equal.
 */
package app.common

import org.junit.Assert.assertEquals
import org.junit.Test

class ChartStateTest {
    /**
     * A ResourceControlException subclass used for the error states; its message plays no part in
     * the checks.
     */
    private class TestError : ResourceControlException("failed")

    @Test
    fun mapChartStateMapsTheDataAndKeepsTheKindOfState() {
        val error = TestError()

        /**
         * Progress 0.5 and the load type carry over; only the data changes, from 2 to 4.
         */
        assertEquals(
            ChartState.ChartStateLoaded(4, 0.5f, HistoryLoadType.ADDITIONAL_DATA),
            ChartState.ChartStateLoaded(2, 0.5f, HistoryLoadType.ADDITIONAL_DATA).mapChartState { it * 2 }
        )
        assertEquals(ChartState.ChartStateLoading("3"), ChartState.ChartStateLoading(3).mapChartState { it.toString() })
        assertEquals(ChartState.ChartStateError(error, "x!"), ChartState.ChartStateError(error, "x").mapChartState { "$it!" })
    }

    @Test
    fun mapChartStateDoesNotCallTheMapperWithoutData() {
        val error = TestError()
        // Throwing from the mapper makes any call to it fail the test.
        val mapper: (Int) -> Int = { throw AssertionError("mapper called without data") }

        assertEquals(ChartState.ChartStateLoaded<Int>(), ChartState.ChartStateLoaded<Int>().mapChartState(mapper))
        assertEquals(ChartState.ChartStateError<Int>(error), ChartState.ChartStateError<Int>(error).mapChartState(mapper))
    }

    @Test
    fun combineWithStateTakesTheKindOfTheOtherStateAndKeepsItsOwnData() {
        val error = TestError()
        val state = ChartState.ChartStateLoading("notes")

        assertEquals(ChartState.ChartStateError(error, "notes"), combineWithState(state, ChartState.ChartStateError<Boolean>(error, false)))
        assertEquals(
            ChartState.ChartStateLoaded("notes", 0.3f, HistoryLoadType.ADDITIONAL_DATA),
            combineWithState(state, ChartState.ChartStateLoaded(true, 0.3f, HistoryLoadType.ADDITIONAL_DATA))
        )
        // Combining with another Loading leaves the state exactly as it was.
        assertEquals(state, combineWithState(state, ChartState.ChartStateLoading(true)))
    }

    @Test
    fun combineWithStateKeepsAStateThatHasNoResultYet() {
        val error = TestError()
        val running = ChartState.ChartStateLoaded("old")
        val failed = ChartState.ChartStateError(error, "old")

        // When the other state carries no data, the first state comes back unchanged even though
        // the kinds differ, and the fresh TestError is not taken over.
        assertEquals(running, combineWithState(running, ChartState.ChartStateError<Int>(TestError())))
        assertEquals(failed, combineWithState(failed, ChartState.ChartStateLoaded<Int>()))
    }
}
