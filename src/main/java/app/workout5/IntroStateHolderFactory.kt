/*
 * Dagger factory for IntroStateHolder. get resolves the three providers on every call and passes
 * the values to createStateHolder, so each call returns a new holder with its own flows.
 */
package app.workout5

import app.coroutine.SuspendAction
import app.errors.ErrorHandler
import app.workout3.WorkoutData
import app.workout3.WorkoutStatus
import dagger.internal.Factory
import javax.inject.Provider

public class IntroStateHolderFactory(
  private val initialData: Provider<WorkoutData>,
  private val controllersProvider: Provider<Map<WorkoutStatus, Provider<SuspendAction>>>,
  private val errorReporter: Provider<ErrorHandler>,
) : Factory<IntroStateHolder> {
  /**
   * Each holder starts at WorkoutStatus.INTRO_VIDEO with the data that initialData gives at that
   * moment.
   */
  override fun `get`(): IntroStateHolder = createStateHolder(initialData.get(),
      controllersProvider.get(), errorReporter.get())

  public companion object {
    @JvmStatic
    public fun create(
      initialData: Provider<WorkoutData>,
      controllersProvider: Provider<Map<WorkoutStatus, Provider<SuspendAction>>>,
      errorReporter: Provider<ErrorHandler>,
    ): IntroStateHolderFactory = IntroStateHolderFactory(
        initialData, controllersProvider, errorReporter)

    // Static helper that builds a holder from values already resolved, with no providers involved.
    public fun createStateHolder(
      initialData: WorkoutData,
      controllersProvider: Map<WorkoutStatus, Provider<SuspendAction>>,
      errorReporter: ErrorHandler,
    ): IntroStateHolder = IntroStateHolder(initialData, controllersProvider, errorReporter)
  }
}
