/*
 * Supplies WorkoutStarter instances through a Dagger Factory, with each dependency coming from its
 * own Provider. Every get() call reads all eight providers again and builds a new starter. The
 * companion offers create, which wraps eight providers into this factory, and createStarter, which
 * builds a starter from values that are already resolved. Because get() routes through
 * createStarter, both paths construct the starter the same way.
 */
package app.coroutine

import app.datetime.TimeProvider
import app.workout5.WorkoutCoordinator
import journal.Journaller
import dagger.internal.Factory
import user.UserInfoRepository
import workout.wear.WearCommunication
import javax.inject.Provider

class WorkoutStarterProvider(
  private val workoutCoordinatorProvider: Provider<WorkoutCoordinator>,
  private val workoutJournallerProvider: Provider<Journaller>,
  private val userInfoRepositoryProvider: Provider<UserInfoRepository>,
  private val timeProviderProvider: Provider<TimeProvider>,
  private val versionNameProvider: Provider<String>,
  private val versionCodeProvider: Provider<Long>,
  private val testBuildProvider: Provider<Boolean>,
  private val wearCommunicationProvider: Provider<WearCommunication>
) : Factory<WorkoutStarter> {
  /**
   * Provider.get is called on every invocation, so the providers, not this method, decide whether
   * the returned dependencies are shared.
   */
  override fun get() = createStarter(
    workoutCoordinator = workoutCoordinatorProvider.get(),
    workoutJournaller = workoutJournallerProvider.get(),
    userInfoRepository = userInfoRepositoryProvider.get(),
    timeProvider = timeProviderProvider.get(),
    versionName = versionNameProvider.get(),
    versionCode = versionCodeProvider.get(),
    testBuild = testBuildProvider.get(),
    wearCommunication = wearCommunicationProvider.get()
  )

  companion object {
    // JvmStatic lets Java callers use WorkoutStarterProvider.create without going through
    // Companion.
    @JvmStatic
    fun create(
      workoutCoordinatorProvider: Provider<WorkoutCoordinator>,
      workoutJournallerProvider: Provider<Journaller>,
      userInfoRepositoryProvider: Provider<UserInfoRepository>,
      timeProviderProvider: Provider<TimeProvider>,
      versionNameProvider: Provider<String>,
      versionCodeProvider: Provider<Long>,
      testBuildProvider: Provider<Boolean>,
      wearCommunicationProvider: Provider<WearCommunication>
    ) = WorkoutStarterProvider(
      workoutCoordinatorProvider,
      workoutJournallerProvider, userInfoRepositoryProvider, timeProviderProvider,
      versionNameProvider, versionCodeProvider, testBuildProvider,
      wearCommunicationProvider
    )

    // Without JvmStatic, Java code reaches this only through the Companion instance; the arguments
    // are passed to the constructor unchanged and in the same order.
    fun createStarter(
      workoutCoordinator: WorkoutCoordinator,
      workoutJournaller: Journaller,
      userInfoRepository: UserInfoRepository,
      timeProvider: TimeProvider,
      versionName: String,
      versionCode: Long,
      testBuild: Boolean,
      wearCommunication: WearCommunication
    ) = WorkoutStarter(
      workoutCoordinator, workoutJournaller, userInfoRepository, timeProvider,
      versionName, versionCode, testBuild, wearCommunication
    )
  }
}
