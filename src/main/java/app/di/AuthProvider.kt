/*
 * Dagger factory for the FirebaseAuth built by AppModule.auth(); each get() asks the module again
 * and rejects a null result.
 */
package app.di

import com.google.firebase.auth.FirebaseAuth
import dagger.internal.Factory
import dagger.internal.Preconditions

class AuthProvider(private val module: AppModule) : Factory<FirebaseAuth> {

    override fun get(): FirebaseAuth = AuthProvider.provideAuth(module)

    companion object AuthProviderCompanion{
        @JvmStatic
        fun create(module: AppModule): AuthProvider {
            return AuthProvider(module)
        }

        // This lacks @JvmStatic, so Java callers must reach it through the AuthProviderCompanion
        // object.
        fun provideAuth(module: AppModule): FirebaseAuth {
            return Preconditions.checkNotNull(module.auth(),
                "Cannot return null from a non-@Nullable @Provides method"
            )
        }

    }
}
