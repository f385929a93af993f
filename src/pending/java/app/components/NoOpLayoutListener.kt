package app.components

import b2.e0_2

// Text layout callback that ignores every result.
internal object NoOpLayoutListener : (e0_2) -> Unit {
    /**
     * Every layout result is dropped, so callers get no layout information.
     */
    override fun invoke(result: e0_2) {
        consume(result)
    }

    fun consume(it: e0_2) {

    }
}
