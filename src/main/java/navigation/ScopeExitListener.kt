/*
 * Collects actions until its scope is unregistered, then runs each once; any added later run at
 * once.
 */
package navigation

import com.zhuinden.simplestack.ScopedServices

/**
 * A scoped service that runs the actions given to [doOnExit] once its scope is destroyed, that is
 * when the screen's key has left the back stack.
 */
class ScopeExitListener : ScopedServices.Registered {
    private val actions = mutableListOf<() -> Unit>()
    private var exited = false

    /** Runs [action] when the scope exits; at once if it already has. */
    fun doOnExit(action: () -> Unit) {
        if (exited) action() else actions += action
    }

    override fun onServiceRegistered() = Unit

    override fun onServiceUnregistered() {
        exited = true
        // Copied and cleared before running, so each action runs once, in registration order.
        val pending = actions.toList()
        actions.clear()
        pending.forEach { it() }
    }
}
