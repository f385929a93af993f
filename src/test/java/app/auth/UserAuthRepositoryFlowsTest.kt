/*
 * Follows one users document through the snapshot-listener flow and the mapping flow. It checks
 * that each write, update and delete arrives in order as a Resource, and that nothing arrives
 * after the collector is cancelled. Each test collects on an unconfined coroutine into an
 * unbounded channel. It then reads with a timeout, so a missing emission fails instead of hanging.
 */
package app.auth

import api.error.ApiException
import app.resource.Resource
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import network.CloudFunctions
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import service.BackendSettings
import service.ServiceFactoryImpl
import userdata.UserProfile

/**
 * The project's user-document flows (a Firestore snapshot listener mapped to profiles) over the
 * Firestore stand-in: writes to `users/<uid>` reach a collecting screen as they happen.
 */
@RunWith(RobolectricTestRunner::class)
class UserAuthRepositoryFlowsTest {
    private val firestore = FirebaseFirestore.getInstance()

    /**
     * The mapping flow takes this object. Its cloud-functions service points at the default
     * backend URL with a plain client.
     */
    private val flows = UserAuthRepositoryFlows(
        FirebaseAuth.getInstance(),
        ServiceFactoryImpl(
            CoroutineScope(Dispatchers.IO), { Moshi.Builder().build() }, { OkHttpClient() }, BackendSettings.defaultBaseUrl
        ).create(CloudFunctions::class.java) {}
    )

    @Test
    fun profileDocumentChangesAreDeliveredUntilTheCollectorStops() = runBlocking<Unit> {
        val document = firestore.collection("users").document("flows-user-1")
        document.set(mapOf("firstName" to "Ana", "units" to "metric", "bag" to mapOf("name" to "Heavy", "height" to 120, "weight" to 40.5, "diameter" to 35))).await()

        // Unbounded, so send never suspends the collector and every emission is kept for the test
        // to receive.
        val received = Channel<Resource<UserProfile>>(Channel.UNLIMITED)
        // Unconfined starts collecting at once on the calling thread, so the listener is
        // registered before the test goes on.
        val collector = launch(Dispatchers.Unconfined) {
            UserAuthRepositoryFlows.MappedDocumentFlow(UserAuthRepositoryFlows.SnapshotListenerFlow.invokeFlow(document), flows)
                .collect { received.send(it) }
        }

        // The cast fails the test if the first item is an error rather than a profile.
        val first = withTimeout(5000) { received.receive() } as Resource.Success
        assertEquals("Ana", first.data.firstName)
        assertEquals("metric", first.data.units)
        assertEquals("Heavy", first.data.bag?.name)

        // A dotted path changes only the bag's name and leaves its other fields as set.
        document.update(mapOf("firstName" to "Maja", "bag.name" to "Light")).await()
        val second = withTimeout(5000) { received.receive() } as Resource.Success
        assertEquals("Maja", second.data.firstName)
        assertEquals("Light", second.data.bag?.name)
        // The integer height written earlier comes back as a Double in the profile.
        assertEquals(120.0, second.data.bag?.height)

        // A removed profile document is reported as an API error, not as an empty profile.
        document.delete().await()
        val third = withTimeout(5000) { received.receive() }
        assertTrue(third is Resource.Error && third.exception is ApiException)

        // After cancellation a later write must leave the channel empty, so tryReceive fails.
        collector.cancel()
        document.set(mapOf("firstName" to "After")).await()
        assertTrue(received.tryReceive().isFailure)
    }

    @Test
    fun missingProfileDocumentIsAnErrorFromTheStart() = runBlocking<Unit> {
        val document = firestore.collection("users").document("flows-user-without-profile")
        val received = Channel<Resource<UserProfile>>(Channel.UNLIMITED)
        val collector = launch(Dispatchers.Unconfined) {
            UserAuthRepositoryFlows.MappedDocumentFlow(UserAuthRepositoryFlows.SnapshotListenerFlow.invokeFlow(document), flows)
                .collect { received.send(it) }
        }

        // With no document yet, the very first emission is already the error.
        val first = withTimeout(5000) { received.receive() }
        assertTrue(first is Resource.Error && first.exception is ApiException)

        // Once the document is created the same collector gets the profile.
        document.set(mapOf("screenName" to "puncher")).await()
        val second = withTimeout(5000) { received.receive() } as Resource.Success
        assertEquals("puncher", second.data.screenName)
        collector.cancel()
    }
}
