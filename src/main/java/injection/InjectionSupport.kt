/*
 * Injects the application, its activities and its services from the Application's root component.
 * inject chooses a component by the target's kind, finds the members injector registered for the
 * target's exact class, and runs it. Activities and services get a new component on every call. A
 * FragmentActivity also gets its fragment factory installed, so it must call inject before
 * super.onCreate restores its fragments.
 */
package injection

import android.app.Activity
import android.app.Application
import android.app.Service
import androidx.fragment.app.FragmentActivity
import app.inject.AppInjector
import app.service.ServiceSubcomponent
import dagger.MembersInjector

/**
 * Implemented by the Application, which owns the root component that the application, its
 * activities and its services are injected from.
 */
interface InjectionSupport {
    /**
     * Returns the root component; every injection first reaches it through the Application's
     * getComponent.
     */
    fun getComponent(): InjectionComponent

    companion object Injector {
        /**
         * Fills the injected members of [target] with the members injector registered for its exact
         * class: the application from the root component, an activity from a new component of that
         * activity, a service from a new component of that service. A [FragmentActivity] also gets
         * its component's fragment factory, so activities call this before super.onCreate, where
         * their fragments are restored.
         */
        @JvmStatic
        fun inject(target: Any) {
            // Application is checked first, then Activity, then Service. Any other target throws
            // IllegalArgumentException before any lookup is made.
            val component = when (target) {
                is Application -> rootComponent(target)
                is Activity -> activityComponent(target)
                is Service -> (rootComponent(target.application) as ServiceSubcomponent.BuilderEntryPoint)
                    .serviceComponentFactory()
                    .create(target)
                else -> throw IllegalArgumentException(
                    "${target.javaClass.name} is not an application, activity or service"
                )
            }
            // The lookup uses the exact runtime class, so a subclass whose own class has no
            // registered injector throws IllegalStateException even when its parent has one.
            val injector = component.membersInjectors()[target.javaClass]
                ?: throw IllegalStateException("No members injector for ${target.javaClass.name}")
            // The cast cannot be checked at runtime. The injector is matched to the target because
            // it was found under the target's own class.
            @Suppress("UNCHECKED_CAST")
            (injector as MembersInjector<Any>).injectMembers(target)
        }

        private fun activityComponent(activity: Activity): InjectionComponent {
            // A new activity component is built on every call, so an activity injected twice gets
            // two separate components.
            val component = (rootComponent(activity.application) as AppInjector)
                .activityComponentFactory()
                .create(activity)
            if (activity is FragmentActivity) {
                // Installing the factory here means that fragments restored in super.onCreate are
                // built through this component's factory.
                activity.supportFragmentManager.fragmentFactory = component.fragmentFactory()
            }
            return component
        }

        /**
         * Throws ClassCastException if the Application does not implement InjectionSupport.
         */
        private fun rootComponent(application: Application): InjectionComponent =
            (application as InjectionSupport).getComponent()
    }
}
