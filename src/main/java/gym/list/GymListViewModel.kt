/*
 * Holds the nearby gym list and publishes it, or a name-filtered subset, through the single
 * gymList LiveData. The fetched list is cached in gyms. filterGyms only searches that cache, so
 * calling it before refreshGyms yields an empty result.
 */
package gym.list

import androidx.lifecycle.LiveData
import app.auth.NearbyGymsRepository
import app.auth.UserAuthRepository
import app.coroutines.BaseViewModel
import app.resource.Resource
import app.resource.ResourceLiveData
import si.garratia.impactwrap.usershared.data.PrisaVio

public class  GymListViewModel(
    private val gymListRepository: NearbyGymsRepository,
    private val userRepository: UserAuthRepository
) : BaseViewModel() {

    private val reloadSignal = ResourceLiveData<List<PrisaVio>>()

    public val gymList: LiveData<Resource<List<PrisaVio>>> by reloadSignal

    private var gyms: List<PrisaVio> = emptyList()


    public fun isMetric(): Boolean {
        val units = userRepository.getCachedUserInfo()?.userData?.units
        // Any other value, including having no cached user, counts as non-metric.
        return units == "metric"
    }

    public fun refreshGyms(forced: Boolean) {
        resourceManager.launchResource(reloadSignal) {
            // The repository is queried only when the cache is empty or forced is true.
            if (gyms.isEmpty() || forced) {
                gyms = gymListRepository.getNearbyGyms()
            }
            emitValue(Resource.Success(gyms))
        }
    }

    public fun filterGyms(searchQuery: String) {
        resourceManager.launchResource(reloadSignal) {
            val filteredGyms = gyms.filter {
                it.name.contains(searchQuery, true)
            }
            emitValue(Resource.Success(filteredGyms))
        }
    }
}
