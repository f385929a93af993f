// Stand-in for com.zhuinden:simple-stack (ServiceBinder), which no package registry serves.
package com.zhuinden.simplestack

/**
 * Handed to [ScopedServices.bindServices] to add the services of one scope.
 */
class ServiceBinder internal constructor(
    val backstack: Backstack,
    private val key: Any,
    val scopeTag: String,
    private val services: MutableMap<String, Any>,
) {
    @Suppress("UNCHECKED_CAST")
    fun <T> getKey(): T = key as T

    fun addService(serviceTag: String, service: Any) {
        services[serviceTag] = service
    }

    fun hasService(serviceTag: String): Boolean = services.containsKey(serviceTag)

    @Suppress("UNCHECKED_CAST")
    fun <T> getService(serviceTag: String): T =
        services[serviceTag] as T? ?: throw IllegalStateException("No service [$serviceTag] in scope [$scopeTag]")

    /** Looks in this scope, then in the scopes of the keys below it, then in the global scope. */
    fun <T> lookupService(serviceTag: String): T =
        if (services.containsKey(serviceTag)) getService(serviceTag) else backstack.lookupFromScope(scopeTag, serviceTag)
}
