// Stand-in for com.zhuinden:simple-stack (ScopedServices), which no package registry serves.
package com.zhuinden.simplestack

/**
 * Creates the services of a scope when a [ScopeKey] enters the history.
 */
fun interface ScopedServices {
    fun bindServices(serviceBinder: ServiceBinder)

    /**
     * A service told when its scope (or the global scope) is created and destroyed.
     */
    interface Registered {
        fun onServiceRegistered()

        fun onServiceUnregistered()
    }

    /**
     * A service told when its scope becomes active (its key is the top of the history; global
     * services are active while the backstack has scopes) and when it stops being active.
     */
    interface Activated {
        fun onServiceActive()

        fun onServiceInactive()
    }
}
