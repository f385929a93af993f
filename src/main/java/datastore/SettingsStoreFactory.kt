/*
 * Dagger Factory that builds a SettingsStore: get resolves the DataStore provider on each call and
 * passes it to createStore, so every get returns a new SettingsStore instance.
 */
package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import dagger.internal.Factory
import javax.inject.Provider

class SettingsStoreFactory(
    private val dataStore: Provider<DataStore<Preferences>>
) : Factory<SettingsStore> {

    override fun get() = createStore(dataStore.get())

    companion object {

        @JvmStatic
        fun create(dataStore: Provider<DataStore<Preferences>>) = SettingsStoreFactory(dataStore)

        @JvmStatic
        fun createStore(dataStore: DataStore<Preferences>) = SettingsStore(dataStore)
    }
}
