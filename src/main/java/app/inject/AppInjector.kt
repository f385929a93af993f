/*
 * Component interface that, besides the injection methods it inherits, exposes a factory for
 * activity-scoped components.
 */
package app.inject

import app.di.component.ActivityComponent
import injection.InjectionComponent

/**
 * The root component's injection side: it injects the application itself and builds a component
 * for every activity that asks to be injected.
 */
interface AppInjector : InjectionComponent {
    fun activityComponentFactory(): ActivityComponent.Factory
}
