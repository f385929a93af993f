/*
 * A Dagger Factory. get resolves the context, API, Health Connect and by-template providers at
 * call time and hands them, with the Moshi provider itself, to newInstance. create is the static
 * entry point that wraps the five providers. newInstance is the plain constructor call shared by
 * the factory and any direct caller. Nothing is cached, so every get builds a new
 * WorkoutHistoryCacheManager.
 */
package app.workouts

import android.content.Context
import app.healthconnect.HealthConnectController
import app.workout4.HistoryByTemplateRepository
import app.workout4.WorkoutApi
import app.workout4.WorkoutHistoryCacheManager
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds the workout history cache (WorkoutHistoryCacheManager) from the context, the Moshi
 * provider, the history API, the Health Connect sync target and the by-template history source.
 * Moshi stays a provider; the rest is resolved on each get().
 */
class WorkoutPacksRepositoryFactory(
    private val context: Provider<Context>,
    private val moshi: Provider<Moshi>,
    private val historyFunctions: Provider<WorkoutApi>,
    private val healthConnectController: Provider<HealthConnectController>,
    private val historyByTemplateRepository: Provider<HistoryByTemplateRepository>,
) : Factory<WorkoutHistoryCacheManager> {

    override fun get(): WorkoutHistoryCacheManager = newInstance(
        context.get(),
        moshi,
        historyFunctions.get(),
        healthConnectController.get(),
        historyByTemplateRepository.get(),
    )

    companion object {
        // @JvmStatic makes create callable as WorkoutPacksRepositoryFactory.create(...) from Java,
        // without going through Companion.
        @JvmStatic
        fun create(
            context: Provider<Context>,
            moshi: Provider<Moshi>,
            historyFunctions: Provider<WorkoutApi>,
            healthConnectController: Provider<HealthConnectController>,
            historyByTemplateRepository: Provider<HistoryByTemplateRepository>,
        ): WorkoutPacksRepositoryFactory = WorkoutPacksRepositoryFactory(
            context, moshi, historyFunctions, healthConnectController, historyByTemplateRepository
        )

        // Moshi stays a Provider here too, so when and how often it is resolved is up to
        // WorkoutHistoryCacheManager.
        fun newInstance(
            context: Context,
            moshi: Provider<Moshi>,
            historyFunctions: WorkoutApi,
            healthConnectController: HealthConnectController,
            historyByTemplateRepository: HistoryByTemplateRepository,
        ): WorkoutHistoryCacheManager = WorkoutHistoryCacheManager(
            context, moshi, historyFunctions, healthConnectController, historyByTemplateRepository
        )
    }
}
