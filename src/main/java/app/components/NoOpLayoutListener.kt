package app.components

import androidx.compose.ui.text.TextLayoutResult

// Text layout callback that ignores every result.
internal object NoOpLayoutListener : (TextLayoutResult) -> Unit {
    /**
     * Every layout result is dropped, so callers get no layout information.
     */
    override fun invoke(result: TextLayoutResult) {
        consume(result)
    }

    fun consume(it: TextLayoutResult) {

    }
}
