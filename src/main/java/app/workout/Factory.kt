package app.workout

/** Dagger's factory under the name this package's providers use. */
typealias Factory<T> = dagger.internal.Factory<T>
