/*
 * Runs the join-gym and leave-gym flows through the base class's resource launcher and reports
 * their outcome through one LiveData. Each flow first calls the cloud function, then refreshes
 * bags and user info, then adjusts the push subscription, and only after that emits Success. Both
 * flows write to the same holder, so an observer of joinGymResponse receives results from either
 * operation.
 */
package app.gym

import androidx.lifecycle.LiveData
import app.coroutines.BaseViewModel
import logging.ErrorLogger
import network.CloudFunctions
import app.resource.Resource
import app.resource.ResourceLiveData
import javax.inject.Inject

class GymSelectionViewModel @Inject constructor(
  private val impactWrapFunctions: CloudFunctions,
  private val firebaseRegister: app.messaging.PushRegistrationManager,
  private val userRepository: app.auth.UserAuthRepository,
  private val gymRepository: app.bags.BagApi
) : BaseViewModel() {

  /**
   * Private mutable holder; joinGymResponse below delegates to it, so outside code can only read
   * it.
   */
  private val joinGymResponseHolder = ResourceLiveData<Unit>()

  val joinGymResponse: LiveData<Resource<Unit>> by joinGymResponseHolder

  fun joinGym(gymId: String) {
    resourceManager.launchResource(joinGymResponseHolder) {
      impactWrapFunctions.postJoinGym(gymId)
      gymRepository.getBags()
      userRepository.getUserInfo()
      // A failed push registration is caught so the join still ends in Success. NetworkException
      // is swallowed silently, and any other exception is logged first.
      try {
        if (firebaseRegister.shouldBeRegistered) {
          firebaseRegister.registerPushWithTopic(gymId)
        }
      } catch (e: Exception) {
        if (e !is network.NetworkException) {
          ErrorLogger.logError(e, "Failed to register push from GymSelectionViewModel")
        }
      }
      emitValue(Resource.Success(Unit))
    }
  }

  fun leaveGym() {
    resourceManager.launchResource(joinGymResponseHolder) {
      impactWrapFunctions.leaveGym()
      gymRepository.getBags()
      userRepository.getUserInfo()
      // This call has no try block, unlike the join flow, so an exception here stops the block
      // before Success is emitted.
      firebaseRegister.unsubscribeFromGymTopic()
      emitValue(Resource.Success(Unit))
    }
  }

}
