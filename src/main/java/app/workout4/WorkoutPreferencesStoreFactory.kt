/*
 * Dagger factory for WorkoutPreferencesStore. get() takes a DataStore and a TimeProvider from
 * their providers at call time and passes them to newInstance, which calls the constructor, so
 * each get() builds a new store over whatever DataStore the provider returns. create() only wraps
 * the providers and is static for Java callers.
 */
package app.workout4

import app.datetime.TimeProvider
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class WorkoutPreferencesStoreFactory(private val preferences: javax.inject.Provider<DataStore<Preferences>>, private val timeProvider: javax.inject.Provider<TimeProvider>) :
    dagger.internal.Factory<WorkoutPreferencesStore> {
    override fun get(): WorkoutPreferencesStore {
        return newInstance(preferences.get(), timeProvider.get())
    }

    companion object {
        @JvmStatic
        fun create(preferences: javax.inject.Provider<DataStore<Preferences>>, timeProvider: javax.inject.Provider<TimeProvider>): WorkoutPreferencesStoreFactory {
            return WorkoutPreferencesStoreFactory(preferences, timeProvider)
        }

        fun newInstance(preferences: DataStore<Preferences>, timeProvider: TimeProvider): WorkoutPreferencesStore {
            return WorkoutPreferencesStore(preferences, timeProvider)
        }
    }
}
