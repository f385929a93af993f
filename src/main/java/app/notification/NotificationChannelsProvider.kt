/*
 * Dagger factory for NotificationChannels that resolves the Context from its provider only when
 * get is called, building a fresh instance each time through createManager.
 */
package app.notification

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

class NotificationChannelsProvider(private val contextProvider: Provider<Context>) : Factory<NotificationChannels> {

    override fun get(): NotificationChannels =
        createManager(contextProvider.get())

    companion object {

        // Static entry point that wraps the provider without resolving it yet.
        @JvmStatic
        fun create(contextProvider: Provider<Context>): NotificationChannelsProvider =
            NotificationChannelsProvider(contextProvider)

        fun createManager(context: Context): NotificationChannels =
            NotificationChannels(context)
    }
}
