/*
 * Coroutine context element, keyed by its companion b_2, that supplies three dispatchers through
 * I0, o0 and w0: Default, IO and Main.immediate. Implementers may override any of them.
 */
package dispatch.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface f_2 : CoroutineContext.Element {

    override val key: CoroutineContext.Key<*> get() = f_2

    fun I0(): CoroutineDispatcher = Dispatchers.Default

    fun o0(): CoroutineDispatcher = Dispatchers.IO

    fun w0(): CoroutineDispatcher = Dispatchers.Main.immediate

    companion object b_2 : CoroutineContext.Key<f_2>
}
