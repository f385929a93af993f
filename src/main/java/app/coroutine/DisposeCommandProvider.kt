/*
 * A javax.inject.Provider that builds a new DisposeCommand on each get(), taking WearCommunication
 * from its Provider at that moment. A private Factory constructs both the command and the
 * provider, and the companion's @JvmStatic createProvider forwards to one shared Factory.
 */
package app.coroutine

import javax.inject.Provider
import workout.wear.WearCommunication

class DisposeCommandProvider(private val wearCommunicationProvider: Provider<WearCommunication>) :
    javax.inject.Provider<DisposeCommand> {
    /**
     * The supplier is asked again on every call, so no command is reused.
     */
    override fun get(): DisposeCommand {
        return factory.createCommand(wearCommunicationProvider.get())
    }

    private class Factory {
        fun createProvider(wearCommunicationProvider: Provider<WearCommunication>): DisposeCommandProvider {
            return DisposeCommandProvider(wearCommunicationProvider)
        }

        fun createCommand(wearCommunication: WearCommunication): DisposeCommand {
            return DisposeCommand(wearCommunication)
        }
    }

    companion object {
        private val factory = Factory()

        @JvmStatic
        fun createProvider(wearCommunicationProvider: Provider<WearCommunication>): DisposeCommandProvider {
            return factory.createProvider(wearCommunicationProvider)
        }
    }
}
