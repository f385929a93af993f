package app.di

/** The Moshi provider as the caches take it (app.network2.MoshiProvider or a scoped wrapper of it). */
typealias MoshiProvider = javax.inject.Provider<com.squareup.moshi.Moshi>
