package app.ui

import app.gym.model.Gym
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The project's cache-first document reader over the Firestore stand-in and its seed. */
@RunWith(RobolectricTestRunner::class)
class FirestoreSnapshotsTest {
    private val firestore = FirebaseFirestore.getInstance()

    @Before
    fun emptyLocalCache() {
        firestore.clearPersistence()
    }

    @Test
    fun seededGymIsReadFromTheServerWhenTheCacheHasNotSeenIt() = runBlocking<Unit> {
        val snapshot = firestore.collection("gymsMobile").document("gym-ljubljana").getDocumentFromCache()

        val gym = Gym.fromMap(snapshot.id, snapshot.data!!)
        assertEquals("gym-ljubljana", gym.id)
        assertEquals("Fight Club Ljubljana", gym.name)
        assertEquals(46.0511, gym.latitude!!, 1e-9)
        assertEquals(4, gym.rating)
        assertEquals(listOf("boxing", "kickboxing"), gym.trainingTypes)
        assertEquals(0xFFD32F2F.toInt(), gym.color)
    }

    @Test
    fun documentWrittenLaterIsReadBackOnceCachedAndAfterTheCacheIsCleared() = runBlocking<Unit> {
        val reference = firestore.collection("gymsMobile").document("gym-test-written")
        reference.set(mapOf("name" to "Written Gym", "logoUrl" to "file:///logo.png", "rating" to 3)).await()
        firestore.clearPersistence().await()

        assertEquals("Written Gym", reference.getDocumentFromCache().data!!["name"])
        // Now cached: the same reader answers from the cache.
        assertEquals(3L, reference.getDocumentFromCache().data!!["rating"])

        reference.delete().await()
        assertFalse(reference.getDocumentFromCache().exists())
    }
}
