// Stand-in for com.zhuinden:simple-stack (GlobalServices), which no package registry serves.
package com.zhuinden.simplestack

/**
 * Services that live as long as the backstack, found by every scope lookup last.
 */
class GlobalServices private constructor(internal val services: Map<String, Any>) {

    class Builder internal constructor() {
        private val services = LinkedHashMap<String, Any>()

        fun addService(serviceTag: String, service: Any): Builder = apply { services[serviceTag] = service }

        fun build(): GlobalServices = GlobalServices(LinkedHashMap(services))
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
