/*
 * Declares one accessor, on BuilderEntryPoint, that returns the factory building a service
 * component.
 */
package app.service

import app.di.component.ServiceComponent

/**
 * Entry points through which the root component hands out the components of services.
 */
interface ServiceSubcomponent {
    interface BuilderEntryPoint {
        fun serviceComponentFactory(): ServiceComponent.Factory
    }
}
