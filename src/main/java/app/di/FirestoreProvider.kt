/*
 * Dagger factory for the FirebaseFirestore built by AppModule.firestore(); each get() calls the
 * module anew and throws on a null result.
 */
package app.di

import com.google.firebase.firestore.FirebaseFirestore
import dagger.internal.Factory
import dagger.internal.Preconditions

class FirestoreProvider(private val module: AppModule) : Factory<FirebaseFirestore> {

    override fun get(): FirebaseFirestore = FirestoreProvider.provideFirestore(module)

    companion object FirestoreProviderCompanion{
        @JvmStatic
        fun create(module: AppModule): FirestoreProvider {
            return FirestoreProvider(module)
        }

        // This lacks @JvmStatic, so Java callers reach it through FirestoreProviderCompanion.
        fun provideFirestore(module: AppModule): FirebaseFirestore = Preconditions.checkNotNull(module.firestore(),
                "Cannot return null from a non-@Nullable @Provides method")
    }
}
