/*
 * Stateless object factory: create() returns the object itself, and get() never reuses a view
 * model.
 */
package app.navigation.root

import dagger.internal.Factory

/** Builds a new root view model on each get(). */
object RootViewModelFactory : Factory<RootViewModel> {
    override fun get(): RootViewModel = RootViewModel()

    @JvmStatic
    fun create(): RootViewModelFactory = this
}
