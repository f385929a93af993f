// Stand-in for com.zhuinden:simple-stack (StateChanger), which no package registry serves.
package com.zhuinden.simplestack

/**
 * Shows a [StateChange] and calls the callback once it is shown; the next queued change waits
 * for that call.
 */
fun interface StateChanger {
    fun handleStateChange(stateChange: StateChange, completionCallback: Callback)

    fun interface Callback {
        fun stateChangeComplete()
    }
}
