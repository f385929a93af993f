/*
 * Builds ErrorHandler instances for injection. get reads the current context, test-build flag and
 * login presenter from their providers and passes them to the constructor, where the flag becomes
 * the handler's debug switch.
 */
package app.errordialog

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

class ErrorHandlerProvider(
    private val context: Provider<Context>,
    private val testBuild: Provider<Boolean>,
    private val loginOpener: Provider<ErrorPresenter>
) : Factory<ErrorHandler> {

    /**
     * Creates a new ErrorHandler on every call; nothing is cached here.
     */
    override fun get(): ErrorHandler {
        return createErrorHandler(
            context.get(),
            testBuild.get(),
            loginOpener.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            context: Provider<Context>,
            testBuild: Provider<Boolean>,
            loginOpener: Provider<ErrorPresenter>
        ): ErrorHandlerProvider {
            return ErrorHandlerProvider(
                context,
                testBuild,
                loginOpener
            )
        }

        /**
         * Construction path for callers that already hold resolved values rather than providers.
         */
        fun createErrorHandler(
            context: Context,
            testBuild: Boolean,
            loginOpener: ErrorPresenter
        ): ErrorHandler {
            return ErrorHandler(
                context,
                testBuild,
                loginOpener
            )
        }
    }
}
