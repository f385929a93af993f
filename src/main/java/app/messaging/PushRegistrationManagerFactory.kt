/*
 * Builds PushRegistrationManager instances through Dagger's Factory interface from one provider
 * per constructor argument. create wraps the providers in a factory. get resolves them and passes
 * the results to newInstance, which calls the constructor.
 */
package app.messaging

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import app.auth.UserAuthRepository
import dagger.internal.Factory
import javax.inject.Provider
import network.CloudFunctions

class PushRegistrationManagerFactory(
    private val context: Provider<Context>,
    private val connectivityManager: Provider<ConnectivityManager>,
    private val sharedPreferences: Provider<SharedPreferences>,
    private val functions: Provider<CloudFunctions>,
    private val userRepository: Provider<UserAuthRepository>
) : Factory<PushRegistrationManager> {

    /**
     * Every provider except userRepository is resolved here. The repository provider is handed on
     * as it is, so the manager resolves it only when a registration runs.
     */
    override fun get(): PushRegistrationManager {
        return newInstance(
            context = context.get(),
            connectivityManager = connectivityManager.get(),
            sharedPreferences = sharedPreferences.get(),
            functions = functions.get(),
            userRepository = userRepository
        )
    }

    companion object {
        @JvmStatic
        fun create(
            context: Provider<Context>,
            connectivityManager: Provider<ConnectivityManager>,
            sharedPreferences: Provider<SharedPreferences>,
            functions: Provider<CloudFunctions>,
            userRepository: Provider<UserAuthRepository>
        ): PushRegistrationManagerFactory {
            return PushRegistrationManagerFactory(
                context,
                connectivityManager,
                sharedPreferences,
                functions,
                userRepository
            )
        }

        /**
         * Builds a manager directly from resolved values, bypassing the providers.
         */
        fun newInstance(
            context: Context,
            connectivityManager: ConnectivityManager,
            sharedPreferences: SharedPreferences,
            functions: CloudFunctions,
            userRepository: Provider<UserAuthRepository>
        ): PushRegistrationManager {
            return PushRegistrationManager(
                context,
                connectivityManager,
                sharedPreferences,
                functions,
                userRepository
            )
        }
    }
}
