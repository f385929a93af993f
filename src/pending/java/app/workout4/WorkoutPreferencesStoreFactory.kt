package app.workout4

import app.datetime.TimeProvider

class WorkoutPreferencesStoreFactory(private val preferences: zf.a_2<i3.f_2>, private val timeProvider: zf.a_2<TimeProvider>) :
    mf.e_2<WorkoutPreferencesStore> {
    /**
     * Builds a new store on every call.
     */
    override fun get(): WorkoutPreferencesStore {
        return newInstance(preferences.get(), timeProvider.get())
    }

    companion object {
        @JvmStatic
        fun create(preferences: zf.a_2<i3.f_2>, timeProvider: zf.a_2<TimeProvider>): WorkoutPreferencesStoreFactory {
            return WorkoutPreferencesStoreFactory(preferences, timeProvider)
        }

        fun newInstance(preferences: i3.f_2, timeProvider: TimeProvider): WorkoutPreferencesStore {
            return WorkoutPreferencesStore(preferences, timeProvider)
        }
    }
}
