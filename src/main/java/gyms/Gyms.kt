/*
 * Makes the gym list adapter and view model available in this package under the same names. Each
 * alias is the very same type, not a wrapper.
 */
package gyms

/** The gyms list screen's adapter and view model, under the names the screen uses. */
typealias GymListAdapter = gym.list.GymListAdapter
/**
 * Because this is the same class, code that uses the alias and code that uses the original name
 * share the same view model type.
 */
typealias GymListViewModel = gym.list.GymListViewModel
