/*
 * Dagger factory that builds a new BatteryWarningNotifier on every get(), reading the Context from
 * the injected Provider at that moment. The static createFactory and create accept either a
 * Provider or a ready Context.
 */
package app.notify

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

class BatteryWarningNotifierProvider(
    private val context: Provider<Context>,
) : Factory<BatteryWarningNotifier> {
    override fun get(): BatteryWarningNotifier {
        return create(context.get())
    }

    companion object {
        @JvmStatic
        fun createFactory(context: Provider<Context>): BatteryWarningNotifierProvider {
            return BatteryWarningNotifierProvider(context)
        }

        fun create(context: Context): BatteryWarningNotifier {
            return BatteryWarningNotifier(context)
        }
    }
}
