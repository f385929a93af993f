/*
 * Checks that a gym found by id carries every mapped field, from name and address to colour. It
 * also checks that an unknown id yields null rather than an error.
 */
package app.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.LocationServices
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import location.LocationFetcher
import network.CloudFunctions
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import service.BackendSettings
import service.ServiceFactoryImpl

/** Gym details come from the `gymsMobile` documents of the Firestore stand-in (seeded at start). */
@RunWith(RobolectricTestRunner::class)
class NearbyGymsRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val firestore = FirebaseFirestore.getInstance()

    /**
     * The repository gets a cloud-functions service built from a plain Moshi and OkHttp, the
     * shared Firestore instance, and a location fetcher over the fused location client.
     */
    private val repository = NearbyGymsRepository(
        ServiceFactoryImpl(
            CoroutineScope(Dispatchers.IO), { Moshi.Builder().build() }, { OkHttpClient() }, BackendSettings.defaultBaseUrl
        ).create(CloudFunctions::class.java) {},
        firestore,
        LocationFetcher(context, LocationServices.getFusedLocationProviderClient(context)),
    )

    @Test
    fun seededGymIsFoundById() = runBlocking<Unit> {
        val gym = repository.findGymById("gym-maribor")!!

        assertEquals("Boxing Maribor", gym.name)
        assertEquals("Glavni trg 1, Maribor", gym.address)
        // Coordinates are doubles, so they are compared with a tiny tolerance.
        assertEquals(15.6459, gym.longitude!!, 1e-9)
        assertEquals(57, gym.ratingsCount)
        assertEquals(listOf("boxing"), gym.trainingTypes)
        // The hex literal is a Long. toInt keeps its low 32 bits, so it matches the Int colour
        // field.
        assertEquals(0xFF1976D2.toInt(), gym.color)
    }

    @Test
    fun unknownGymIsNull() = runBlocking<Unit> {
        // A missing document gives null, not an exception.
        assertNull(repository.findGymById("gym-that-does-not-exist"))
    }
}
