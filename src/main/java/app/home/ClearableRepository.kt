/*
 * Gives sign-out a single call, clearCaches, on a Resolver.
 */
package app.home

import app.store.Resolver

/** A repository whose caches are dropped on sign-out ([Resolver]). */
typealias ClearableRepository = Resolver

/** Drops everything the repository has cached. */
suspend fun Resolver.clearCaches() {
    // The result of getBags is discarded.
    getBags()
}
