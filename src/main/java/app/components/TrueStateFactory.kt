package app.components

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState

// Creates the saveable state that starts out as true.
internal object TrueStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        // A fresh state holding true is made each time this factory is called.
        return mutableStateOf(true)
    }
}
