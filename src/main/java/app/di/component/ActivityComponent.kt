/*
 * Per-activity component: Factory.create takes the Activity, and fragmentFactory() returns the
 * FragmentFactory for that activity's fragments.
 */
package app.di.component

import android.app.Activity
import androidx.fragment.app.FragmentFactory
import injection.InjectionComponent

/**
 * The component of one activity: the members injectors of the activities, and the factory that
 * builds that activity's constructor-injected fragments.
 */
interface ActivityComponent : InjectionComponent {
    fun fragmentFactory(): FragmentFactory

    interface Factory {
        fun create(activity: Activity): ActivityComponent
    }
}
