/*
 * Gives subclasses two ways to launch work tied to viewModelScope: through resourceManager, or
 * directly as a CoroutineScope.
 */
package app.coroutines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * View model whose loading work goes through [resourceManager]: one job per resource, run in
 * the view model's scope, so every job stops when the view model is cleared. The view model is
 * itself a scope with the same context.
 */
abstract class BaseViewModel : ViewModel(), CoroutineScope {
    /**
     * Built once, at construction, from viewModelScope.
     */
    val resourceManager = ResourceLauncher(viewModelScope)

    /**
     * A getter rather than a stored value, so it always returns viewModelScope's current context.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext
}
