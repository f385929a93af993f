@file:JvmName("a_2")

package dispatch.core

import kotlin.coroutines.CoroutineContext

/**
 * Returns the [f_2] of this context, or the default one when the context has none.
 */
fun CoroutineContext.a(): f_2 = get(f_2) ?: e_2.b()
