package injection

import dagger.MembersInjector

/**
 * A component that can fill the injected members of the objects it knows: one members injector per
 * class. The root component, the per-activity and the per-service components all are one.
 */
interface InjectionComponent {
    /** The members injector of each class this component injects, keyed by the exact class. */
    fun membersInjectors(): Map<Class<*>, MembersInjector<*>>
}
