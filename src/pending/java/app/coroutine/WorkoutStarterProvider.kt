package app.coroutine

import app.datetime.TimeProvider
import app.workout5.WorkoutCoordinator
import journal.Journaller
import mf.e_2
import user.UserInfoRepository
import workout.wear.WearCommunication
import zf.a_2

/**
 * Builds a new WorkoutStarter from its providers each time get is called.
 */
class WorkoutStarterProvider(
  private val workoutCoordinatorProvider: a_2<WorkoutCoordinator>,
  private val workoutJournallerProvider: a_2<Journaller>,
  private val userInfoRepositoryProvider: a_2<UserInfoRepository>,
  private val timeProviderProvider: a_2<TimeProvider>,
  private val versionNameProvider: a_2<String>,
  private val versionCodeProvider: a_2<Long>,
  private val testBuildProvider: a_2<Boolean>,
  private val wearCommunicationProvider: a_2<WearCommunication>
) : e_2<WorkoutStarter> {
  /**
   * Every provider is read on each call, so the starter sees their current values, and two calls
   * give two separate starters.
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
    // Static so it can be called from Java without going through the companion.
    @JvmStatic
    fun create(
      workoutCoordinatorProvider: a_2<WorkoutCoordinator>,
      workoutJournallerProvider: a_2<Journaller>,
      userInfoRepositoryProvider: a_2<UserInfoRepository>,
      timeProviderProvider: a_2<TimeProvider>,
      versionNameProvider: a_2<String>,
      versionCodeProvider: a_2<Long>,
      testBuildProvider: a_2<Boolean>,
      wearCommunicationProvider: a_2<WearCommunication>
    ) = WorkoutStarterProvider(
      workoutCoordinatorProvider,
      workoutJournallerProvider, userInfoRepositoryProvider, timeProviderProvider,
      versionNameProvider, versionCodeProvider, testBuildProvider,
      wearCommunicationProvider
    )

    // Builds a starter straight from resolved values, without providers; the argument order
    // matches the WorkoutStarter constructor, and several share a type, so swapping them would
    // still compile.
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
