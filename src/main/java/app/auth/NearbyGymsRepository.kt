/*
 * Supplies gyms sorted by distance from the device, and looks up single gyms in Firestore.
 * getNearbyGyms needs a device location before it calls the cloud function. The function's gym
 * list then gets a distance on each entry that has coordinates. Entries that fail with a format or
 * parse error are logged and dropped, and the rest are sorted. findGymById reads the Firestore
 * cache first and goes to the server only when the cached data fails to parse.
 */
package app.auth

import android.location.Location
import api.error.LocationUnavailableException
import app.gym.model.Gym
import app.geo.LocationUtils
import app.ui.getDocumentFromCache
import app.util.InvalidFormatException
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import kotlinx.coroutines.tasks.await
import location.LocationFetcher
import logging.ErrorLogger
import network.CloudFunctions
import app.errors.ParseException
import si.garratia.impactwrap.usershared.data.PrisaVio

class NearbyGymsRepository(
    private val functions: CloudFunctions,
    firestore: FirebaseFirestore,
    private val locationManager: LocationFetcher
) {

    /**
     * Collection reference fixed at construction and used by findGymById.
     */
    private val gymsCollection = firestore.collection("gymsMobile")

    @Throws(LocationUnavailableException::class)
    suspend fun getNearbyGyms(): List<PrisaVio> {
        // A null location becomes LocationUnavailableException, the only failure this method
        // declares.
        val location = locationManager.getLocation(3000) ?: throw LocationUnavailableException()
        return fetchNearbyGyms(location)
    }

    private suspend fun fetchNearbyGyms(location: Location): List<PrisaVio> {
        val response = functions.getAvailableGyms()

        // Nearest gyms first, gyms without a known distance last
        return response.gyms.mapNotNull { prisaVio ->
            try {
                // Gyms missing either coordinate keep whatever distance they already carry.
                if (prisaVio.latitude != null && prisaVio.longitude != null) {
                    val distance = location.distanceTo(
                        LocationUtils.createLocation(
                            prisaVio.latitude!!,
                            prisaVio.longitude!!
                        )
                    )
                    // Location.distanceTo gives a Float in metres, widened here to Double.
                    prisaVio.copy(distance = distance.toDouble())
                } else prisaVio
            } catch (e: InvalidFormatException) {
                // Returning null makes mapNotNull drop only this gym instead of failing the whole
                // list.
                ErrorLogger.log(throwable = e)
                null
            } catch (e: ParseException) {
                ErrorLogger.log(throwable = e)
                null
            }
        }.sortedWith(DistanceComparator())
            .sortedWith(NullDistanceLastComparator())
    }

    suspend fun findGymById(gymId: String): Gym? {
        val document = gymsCollection.document(gymId)
        // A snapshot that does not exist gives null without any server request.
        val snapshot = document.getDocumentFromCache()
            .takeIf { snapshot -> snapshot.exists() }
            ?: return null

        // The server read has no handler of its own, so a failure there reaches the caller.
        return try {
            snapshot.run { Gym.fromMap(id, data!!) }
        } catch (e: ParseException) {
            // Data that cannot be parsed is loaded again from the server
            document.get(Source.SERVER).await()
                .run { Gym.fromMap(id, data!!) }
        }
    }

    class DistanceComparator : Comparator<PrisaVio> {
        override fun compare(o1: PrisaVio?, o2: PrisaVio?): Int {
            // compareValues ranks null below any value, so this sort alone would put unknown
            // distances first.
            return compareValues(o1?.distance, o2?.distance)
        }
    }

    class NullDistanceLastComparator : Comparator<PrisaVio> {
        override fun compare(o1: PrisaVio?, o2: PrisaVio?): Int {
            // false sorts before true. This sort is stable, so it moves nulls last and keeps the
            // earlier distance order: distances [5, null, 2] become [null, 2, 5] after the first
            // sort and [2, 5, null] after this one.
            return compareValues(o1?.distance == null, o2?.distance == null)
        }
    }
}
