/*
 * Declares the list's navigation as intent builders, so the list can start activities without
 * knowing their classes; BrideVanActivityLauncher supplies the real targets.
 */
package bridevan.launcher

import android.content.Context
import android.content.Intent
import si.garratia.impactwrap.bridevan.model.BrideVanData
import si.garratia.impactwrap.usershared.data.PrisaVio

/** Intents the gym sessions list starts: the session filter, a session, and a session to edit. */
interface BrideVanLauncher {
    fun filterIntent(context: Context): Intent

    fun openBrideVan(context: Context, gymIntentData: PrisaVio, brideVan: BrideVanData): Intent

    fun editBrideVan(context: Context, gymIntentData: PrisaVio, brideVan: BrideVanData): Intent
}
