/*
 * A Dagger-style factory for AssetFirmwareRepository. Each get() call resolves the AssetManager
 * provider and builds a new repository. The Moshi provider is passed on unresolved, so Moshi is
 * only obtained when resolve runs.
 */
package firmware

import android.content.res.AssetManager
import com.squareup.moshi.Moshi
import javax.inject.Provider

class AssetFirmwareRepositoryProvider(
    private val assetManager: Provider<AssetManager>,
    private val moshi: Provider<Moshi>
) : dagger.internal.Factory<AssetFirmwareRepository>{
    override fun get(): AssetFirmwareRepository =
        createRepository(assetManager.get(), moshi)

    companion object Factory {
        @JvmStatic
        fun create(assetManager : Provider<AssetManager>, moshi: Provider<Moshi>) : AssetFirmwareRepositoryProvider =
            AssetFirmwareRepositoryProvider(assetManager, moshi)

        fun createRepository(assetManager: AssetManager, moshi: Provider<Moshi>) : AssetFirmwareRepository =
            AssetFirmwareRepository(assetManager, moshi)
    }
}
