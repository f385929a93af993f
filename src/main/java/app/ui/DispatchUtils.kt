package app.ui

import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import androidx.arch.core.executor.ArchTaskExecutor

// Runs the block right away when already on the main thread, otherwise posts it to the main dispatcher.
fun runOnMainThread(context: Job? = null, block: () -> Unit) {
    // Running inline here keeps ordering with the caller; launching would defer the block to a
    // later main-loop pass.
    if (ArchTaskExecutor.getInstance().isMainThread()) {
        block()
    } else {
        // A non-null context is merged into the main dispatcher's context for the launched
        // coroutine.
        GlobalScope.launch(if (context != null) Dispatchers.Main + context else Dispatchers.Main) {
            block()
        }
    }
}
