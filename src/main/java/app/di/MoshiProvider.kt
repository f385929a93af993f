package app.di

/** The Moshi provider as the caches take it. */
typealias MoshiProvider = app.network2.MoshiProvider
