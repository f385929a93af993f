/*
 * Three scope builders that differ only in the dispatcher they add: a uses I0, b uses o0 and c
 * uses w0. Each scope's context is computed once, when the scope is created.
 */
@file:JvmName("b_2")

package dispatch.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

// Each scope keeps the given context and adds a job and an [f_2] when missing, plus one of its dispatchers.

fun a(coroutineContext: CoroutineContext): c_2 {
    val context = coroutineContext
    return object : c_2 {
        override val coroutineContext: CoroutineContext = run {
            // Reusing the caller's Job ties the scope to that job's cancellation. Otherwise a
            // fresh SupervisorJob makes the scope independent, and one child's failure does not
            // cancel its siblings.
            val job = context[Job] ?: SupervisorJob()
            val provider = context[f_2] ?: e_2.b()
            // Elements added later replace ones with the same key, so this dispatcher overrides
            // any dispatcher already in the context.
            context + job + provider + provider.I0()
        }
    }
}

fun b(coroutineContext: CoroutineContext): g_2 {
    val context = coroutineContext
    return object : g_2 {
        override val coroutineContext: CoroutineContext = run {
            val job = context[Job] ?: SupervisorJob()
            val provider = context[f_2] ?: e_2.b()
            context + job + provider + provider.o0()
        }
    }
}

fun c(coroutineContext: CoroutineContext): h_2 {
    val context = coroutineContext
    return object : h_2 {
        override val coroutineContext: CoroutineContext = run {
            val job = context[Job] ?: SupervisorJob()
            val provider = context[f_2] ?: e_2.b()
            context + job + provider + provider.w0()
        }
    }
}
