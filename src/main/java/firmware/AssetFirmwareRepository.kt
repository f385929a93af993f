/*
 * Looks up a named firmware image in the "ota" assets. It pairs name.json metadata, which Moshi
 * parses right away, with a name.ota binary that is only measured here and reopened later through
 * FirmwareFile.
 */
package firmware

import android.content.res.AssetManager
import com.squareup.moshi.Moshi
import app.coroutines.Dispatchers
import javax.inject.Provider
import kotlinx.coroutines.withContext
import okio.buffer
import okio.source
import si.garratia.impactwrap.bluetooth.firmware.FirmwareInfo

class AssetFirmwareRepository(
    private val assetManager: AssetManager,
    private val moshi : Provider<Moshi>
) : FirmwareStore {
    override suspend fun resolve(name: String) : FirmwareFile? = withContext(Dispatchers.IO) {
        val assets = assetManager.list("ota")

        // Returns null only when the listing exists and lacks either file; a null listing falls
        // through to the opens below.
        if (assets != null && (!assets.contains("$name.json") || !assets.contains("$name.ota"))) {
            return@withContext null
        }

        val info = assetManager.open("ota/$name.json").use {
            requireNotNull(moshi.get().adapter(FirmwareInfo::class.java).nullSafe().fromJson(it.source().buffer()))
        }

        val size = assetManager.openFd("ota/$name.ota").length

        FirmwareFile(info, size.toInt()) {
            assetManager.open("ota/$name.ota")
        }
    }
}
