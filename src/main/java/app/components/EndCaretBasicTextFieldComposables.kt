package app.components

import androidx.compose.runtime.Composable

/**
 * Object wrapper for the Composable functions of the EndCaretBasicTextField kt file.
 */
object EndCaretBasicTextFieldComposables {
    //region EndCaretBasicTextField decoration box
    val EndCaretBasicTextFieldLambda: @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
        innerTextField()
    }
    //endregion

    fun getEndCaretLambda() : @Composable (@Composable () -> Unit) -> Unit {
        // Every call returns the same lambda. It draws only the inner text field and adds no
        // decoration around it.
        return EndCaretBasicTextFieldLambda
    }
}
