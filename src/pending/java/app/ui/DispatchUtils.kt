package app.ui

import ch.y1_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import m.c_2

// Runs the block right away when already on the main thread, otherwise posts it to the main dispatcher.
fun runOnMainThread(context: y1_2? = null, block: () -> Unit) {
    // Running inline here keeps ordering with the caller; launching would defer the block to a
    // later main-loop pass.
    if (c_2.f().b()) {
        block()
    } else {
        // A non-null context is merged into the main dispatcher's context for the launched
        // coroutine.
        GlobalScope.launch(if (context != null) Dispatchers.Main + context else Dispatchers.Main) {
            block()
        }
    }
}
