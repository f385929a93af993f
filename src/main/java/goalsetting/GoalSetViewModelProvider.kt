/*
 * Builds GoalSetViewModel instances for dependency injection. get() pulls a ResourceController,
 * GoalRepository and Analytics from their providers on each call and hands them to newInstance,
 * which calls the constructor directly. create only wraps the three providers.
 */
package goalsetting

import app.analytics.Analytics
import app.common.ResourceController
import app.goals.GoalRepository
import dagger.internal.Factory
import javax.inject.Provider

class GoalSetViewModelProvider(
	private val resources: Provider<ResourceController>,
	private val repo: Provider<GoalRepository>,
	private val analytics: Provider<Analytics>
) : Factory<GoalSetViewModel> {
	/**
	 * Each call returns a new view model, and nothing is cached here.
	 */
	override fun get(): GoalSetViewModel = newInstance(resources.get(), repo.get(), analytics.get())

	companion object {
		@JvmStatic
		fun create(
			resources: Provider<ResourceController>,
			repo: Provider<GoalRepository>,
			analytics: Provider<Analytics>
		) = GoalSetViewModelProvider(resources, repo, analytics)

		fun newInstance(
			resources: ResourceController,
			repo: GoalRepository,
			analytics: Analytics
		) = GoalSetViewModel(resources, repo, analytics)
	}
}
