/*
 * Supplies ScopeFactory through Dagger's Factory interface. Each get() call resolves a
 * ScreenScopeComponent.Factory from the Provider and wraps it in a new ScopeFactory via
 * createFactory. create builds the provider object itself.
 */
package navigation

class ScopeFactoryProvider(private val parentFactory: javax.inject.Provider<ScreenScopeComponent.Factory>) : dagger.internal.Factory<ScopeFactory> {

    override fun get(): ScopeFactory {
        return createFactory(
            parentFactory.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(parentFactory: javax.inject.Provider<ScreenScopeComponent.Factory>): ScopeFactoryProvider {
            return ScopeFactoryProvider(parentFactory)
        }

        fun createFactory(parentFactory: ScreenScopeComponent.Factory): ScopeFactory {
            return ScopeFactory(parentFactory)
        }

    }
}
