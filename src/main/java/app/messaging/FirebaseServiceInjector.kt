/*
 * Copies six dependencies into the fields of a MyFirebaseMessagingService that was created outside
 * the graph. injectMembers asks each constructor Provider for a value and hands it to one of the
 * static setters. Callers can also use those setters to set a single field. create builds the same
 * injector from the same providers in the same order.
 */
package app.messaging

import android.content.Context
import app.auth.UserAuthRepository
import app.bags.BagApi
import app.workout4.WorkoutHistoryRepository2
import app.workout5.WorkoutServiceStatus
import dagger.MembersInjector
import javax.inject.Provider
import si.garratia.impactwrap.oneplatform.logic.notifications.MyFirebaseMessagingService

/**
 * Holds only providers, so nothing is resolved until injectMembers runs, and one injector can
 * serve many service instances.
 */
public class FirebaseServiceInjector(
  private val userRepository: Provider<UserAuthRepository>,
  private val context: Provider<Context>,
  private val workoutRepository: Provider<WorkoutHistoryRepository2>,
  private val workoutServiceStatus: Provider<WorkoutServiceStatus>,
  private val brideVanRepository: Provider<BagApi>,
  private val firebaseRegister: Provider<PushRegistrationManager>,
) : MembersInjector<MyFirebaseMessagingService> {
  /**
   * Calls get() on every provider on each call, so a provider that is not scoped gives each
   * service its own instance. Fields are set in the order listed, and any earlier value is
   * overwritten.
   */
  override fun injectMembers(instance: MyFirebaseMessagingService): Unit {
    injectUserRepository(instance, userRepository.get())
    injectContext(instance, context.get())
    injectWorkoutRepository(instance, workoutRepository.get())
    injectWorkoutServiceStatus(instance, workoutServiceStatus.get())
    injectBrideVanRepository(instance, brideVanRepository.get())
    injectFirebaseRegister(instance, firebaseRegister.get())
  }

  public companion object {
    @JvmStatic
    public fun create(
      userRepository: Provider<UserAuthRepository>,
      context: Provider<Context>,
      workoutRepository: Provider<WorkoutHistoryRepository2>,
      workoutServiceStatus: Provider<WorkoutServiceStatus>,
      brideVanRepository: Provider<BagApi>,
      firebaseRegister: Provider<PushRegistrationManager>,
    ): MembersInjector<MyFirebaseMessagingService> = FirebaseServiceInjector(
        userRepository,
        context,
        workoutRepository,
        workoutServiceStatus,
        brideVanRepository,
        firebaseRegister
    )

    public fun injectUserRepository(instance: MyFirebaseMessagingService,
        userRepository: UserAuthRepository): Unit {
      instance.userRepository = userRepository
    }

    public fun injectContext(instance: MyFirebaseMessagingService, context: Context): Unit {
      instance.context = context
    }

    public fun injectWorkoutRepository(instance: MyFirebaseMessagingService,
        workoutRepository: WorkoutHistoryRepository2): Unit {
      instance.workoutRepository = workoutRepository
    }

    public fun injectWorkoutServiceStatus(instance: MyFirebaseMessagingService,
        workoutServiceStatus: WorkoutServiceStatus): Unit {
      instance.workoutServiceStatus = workoutServiceStatus
    }

    public fun injectBrideVanRepository(instance: MyFirebaseMessagingService,
        brideVanRepository: BagApi): Unit {
      // The field named brideVanRepository is of type BagApi. Keep the field and the parameter
      // type in step if either one is renamed.
      instance.brideVanRepository = brideVanRepository
    }

    /**
     * Like the other setters, this is a plain assignment with no check, so calling it again
     * replaces the registration manager already held.
     */
    public fun injectFirebaseRegister(instance: MyFirebaseMessagingService,
        firebaseRegister: PushRegistrationManager): Unit {
      instance.firebaseRegister = firebaseRegister
    }
  }
}
