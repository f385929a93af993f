package injection

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import app.di.component.ActivityComponent
import app.di.component.ServiceComponent
import app.inject.AppInjector
import app.service.ServiceSubcomponent
import dagger.MembersInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = InjectionSupportTest.TestApplication::class)
class InjectionSupportTest {
    class TestApplication : Application(), InjectionSupport {
        val root = RootComponent()
        override fun getComponent(): InjectionComponent = root
    }

    class PlainActivity : Activity()
    class HostActivity : FragmentActivity()
    class UnknownActivity : Activity()
    class TestService : Service() {
        override fun onBind(intent: Intent?): IBinder? = null
    }

    class Recorder : MembersInjector<Any> {
        val injected = mutableListOf<Any>()
        override fun injectMembers(instance: Any) {
            injected += instance
        }
    }

    class RootComponent : AppInjector, ServiceSubcomponent.BuilderEntryPoint {
        val applicationInjector = Recorder()
        val activityInjector = Recorder()
        val serviceInjector = Recorder()
        val fragmentFactory = FragmentFactory()
        val componentOwners = mutableListOf<Any>()

        override fun membersInjectors(): Map<Class<*>, MembersInjector<*>> =
            mapOf(TestApplication::class.java to applicationInjector)

        override fun activityComponentFactory() = object : ActivityComponent.Factory {
            override fun create(activity: Activity): ActivityComponent {
                componentOwners += activity
                return object : ActivityComponent {
                    override fun fragmentFactory(): FragmentFactory = this@RootComponent.fragmentFactory
                    override fun membersInjectors(): Map<Class<*>, MembersInjector<*>> = mapOf(
                        PlainActivity::class.java to activityInjector,
                        HostActivity::class.java to activityInjector,
                    )
                }
            }
        }

        override fun serviceComponentFactory() = object : ServiceComponent.Factory {
            override fun create(service: Service): ServiceComponent {
                componentOwners += service
                return object : ServiceComponent {
                    override fun membersInjectors(): Map<Class<*>, MembersInjector<*>> =
                        mapOf(TestService::class.java to serviceInjector)
                }
            }
        }
    }

    private val application get() = RuntimeEnvironment.getApplication() as TestApplication

    @Test
    fun applicationIsInjectedFromTheRootComponent() {
        InjectionSupport.inject(application)

        assertEquals(listOf<Any>(application), application.root.applicationInjector.injected)
        assertEquals(emptyList<Any>(), application.root.componentOwners)
    }

    @Test
    fun activityIsInjectedFromAComponentOfItsOwn() {
        val activity = Robolectric.buildActivity(PlainActivity::class.java).get()

        InjectionSupport.Injector.inject(activity)

        assertEquals(listOf<Any>(activity), application.root.componentOwners)
        assertEquals(listOf<Any>(activity), application.root.activityInjector.injected)
    }

    @Test
    fun fragmentActivityGetsItsComponentsFragmentFactory() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).get()

        InjectionSupport.inject(activity)

        assertSame(application.root.fragmentFactory, activity.supportFragmentManager.fragmentFactory)
        assertEquals(listOf<Any>(activity), application.root.activityInjector.injected)
    }

    @Test
    fun serviceIsInjectedFromAComponentOfItsOwn() {
        val service = Robolectric.buildService(TestService::class.java).get()

        InjectionSupport.inject(service)

        assertEquals(listOf<Any>(service), application.root.componentOwners)
        assertEquals(listOf<Any>(service), application.root.serviceInjector.injected)
    }

    @Test(expected = IllegalStateException::class)
    fun classWithoutMembersInjectorIsRejected() {
        InjectionSupport.inject(Robolectric.buildActivity(UnknownActivity::class.java).get())
    }
}
