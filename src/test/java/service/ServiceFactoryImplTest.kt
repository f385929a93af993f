package service

import api.error.ServiceException
import app.network2.MoshiModule
import app.network2.NetworkModule
import backend.BackendServer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Provider
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import network.GoogleCloudFunctions
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.logic.api.EmailRequest

/**
 * The rules of the app's ServiceFactory, shown with the e-mail look-up service (it needs no
 * sign-in): clients are built lazily and off the main thread, a service's own base URL and OkHttp
 * steps apply to it alone, and error answers become ServiceExceptions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServiceFactoryImplTest {
    private val server = BackendServer.start(0)
    private val moshi = MoshiModule.createMoshi(MoshiModule.defaultAdapters(), emptySet())
    private val clientsBuilt = AtomicInteger()
    private val seen = CopyOnWriteArrayList<String>()

    /** The app's plain client (which refuses to be built on the main thread), counted. */
    private val clients = Provider<OkHttpClient> {
        clientsBuilt.incrementAndGet()
        NetworkModule().createOkHttpClient(false).newBuilder()
            .addInterceptor { chain -> seen += chain.request().url.toString(); chain.proceed(chain.request()) }
            .build()
    }
    private val factory = ServiceFactoryImpl(CoroutineScope(SupervisorJob() + Dispatchers.IO), Provider { moshi }, clients, server.url)

    @After
    fun tearDown() = server.close()

    @Test
    fun clientIsBuiltOnFirstCallAndOffTheMainThread() {
        val lookup = factory.create(GoogleCloudFunctions::class.java) { baseUrl(server.url + "googleapis/") }
        assertEquals(0, clientsBuilt.get())

        var registered: Boolean? = null
        thread(name = "main") { // the name the app's client guard refuses
            registered = runBlocking { lookup.fetchSignInMethodsForEmail("key", EmailRequest("a@example.test")).registered }
        }.join()
        assertEquals(false, registered)
        runBlocking { lookup.fetchSignInMethodsForEmail("key", EmailRequest("b@example.test")) }
        assertEquals(1, clientsBuilt.get())
    }

    @Test
    fun baseUrlAndOkHttpStepsBelongToOneService(): Unit = runBlocking {
        val tagged = CopyOnWriteArrayList<String>()
        val withStep = factory.create(GoogleCloudFunctions::class.java) {
            baseUrl(server.url + "googleapis")
            okHttp { addInterceptor { chain -> tagged += chain.request().url.encodedPath; chain.proceed(chain.request()) } }
        }
        val plain = factory.create(GoogleCloudFunctions::class.java) { }

        withStep.fetchSignInMethodsForEmail("key", EmailRequest("a@example.test"))
        plain.fetchSignInMethodsForEmail("key", EmailRequest("a@example.test"))

        assertEquals(listOf("/googleapis/identitytoolkit/v3/relyingparty/createAuthUri"), tagged)
        assertEquals(2, seen.size)
        assertTrue(seen[1].startsWith(server.url + "identitytoolkit/"))
    }

    @Test
    fun errorAnswersBecomeServiceExceptions(): Unit = runBlocking {
        val lookup = factory.create(GoogleCloudFunctions::class.java) { }
        try {
            lookup.fetchSignInMethodsForEmail("key", EmailRequest(""))
            fail("an empty e-mail is refused")
        } catch (e: ServiceException) {
            assertEquals(400, e.code)
            assertEquals("INVALID_EMAIL", e.errorCode)
        }
    }
}
