/*
 * Dagger factory for NearbyGymsRepository. It holds providers for the cloud functions, Firestore
 * and the location fetcher. get() resolves each provider and passes the results to
 * createRepository, so every call builds a new repository. createFactory builds this factory from
 * providers, and createRepository builds a repository from already-resolved instances.
 */
package app.auth

import com.google.firebase.firestore.FirebaseFirestore
import dagger.internal.Factory
import location.LocationFetcher
import network.CloudFunctions
import javax.inject.Provider

class NearbyGymsRepositoryProvider(
    private val functions: Provider<CloudFunctions>,
    private val firestore: Provider<FirebaseFirestore>,
    private val locationManager: Provider<LocationFetcher>
) : Factory<NearbyGymsRepository> {
    /**
     * All three providers are resolved on every call, in the order functions, firestore,
     * locationManager.
     */
    override fun get(): NearbyGymsRepository {
        return NearbyGymsRepositoryFactory.createRepository(
            functions = functions.get(),
            firestore = firestore.get(),
            locationManager = locationManager.get()
        )
    }

    companion object NearbyGymsRepositoryFactory {
        @JvmStatic
        fun createFactory(
            functions: Provider<CloudFunctions>,
            firestore: Provider<FirebaseFirestore>,
            locationManager: Provider<LocationFetcher>
        ): NearbyGymsRepositoryProvider {
            return NearbyGymsRepositoryProvider(
                functions = functions,
                firestore = firestore,
                locationManager = locationManager
            )
        }

        fun createRepository(
            functions: CloudFunctions,
            firestore: FirebaseFirestore,
            locationManager: LocationFetcher
        ): NearbyGymsRepository {
            return NearbyGymsRepository(
                functions = functions,
                firestore = firestore,
                locationManager = locationManager
            )
        }
    }
}
