/*
 * Per-service component: Factory.create takes the Service and returns the component whose
 * injectors serve it.
 */
package app.di.component

import android.app.Service
import injection.InjectionComponent

/**
 * The component of one service: the members injectors of the services.
 */
interface ServiceComponent : InjectionComponent {
    interface Factory {
        fun create(service: Service): ServiceComponent
    }
}
