/*
 * Wraps the bindBrideVan extension in an object, so callers can call it as a plain function.
 */
package app.dalverel.ui

import android.content.Context
import si.garratia.impactwrap.bridevan.model.BrideVanData
import si.garratia.impactwrap.usershared.data.PrisaVio
import ui.binding.SwipeRefreshBinding

/** [bindBrideVan] for callers that name the binder. */
internal object BrideVanBinder {
    /**
     * The extension is called with the same arguments; only the binding moves from receiver to
     * first parameter.
     */
    fun bindBrideVan(binding: SwipeRefreshBinding, context: Context, gym: PrisaVio, session: BrideVanData) =
        binding.bindBrideVan(context, gym, session)
}
