/*
 * Dagger factory for the FirebaseStorage from AppModule.storage(); get() calls the module each
 * time and throws on null.
 */
package app.di

import com.google.firebase.storage.FirebaseStorage
import dagger.internal.Factory
import dagger.internal.Preconditions

class StorageProvider(private val module: AppModule) : Factory<FirebaseStorage> {

    override fun get(): FirebaseStorage = StorageProvider.provideStorage(module)

    public companion object {
        @JvmStatic
        public fun create(module: AppModule): StorageProvider = StorageProvider(module)

        // This lacks @JvmStatic, so Java must call it via Companion.
        public fun provideStorage(module: AppModule): FirebaseStorage = Preconditions.checkNotNull(
            module.storage(), "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
