/*
 * Declares three abstract intent builders for the gym screens; none has a default, so an
 * implementation supplies all three.
 */
package navigator

import android.content.Context
import android.content.Intent
import si.garratia.impactwrap.bridevan.model.BrideVanData
import si.garratia.impactwrap.usershared.data.PrisaVio

/** Intents for the gym screens: the gym list, checking in to a session, a session's workout. */
interface GymNavigator {
    fun gymListIntent(context: Context): Intent

    fun dalveRelSessionIntent(context: Context, prisaVio: PrisaVio, brideVan: BrideVanData): Intent

    fun workoutInfoIntent(context: Context, gym: PrisaVio, brideVan: BrideVanData): Intent
}
