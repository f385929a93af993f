/*
 * Implements GymNavigator by building Intents for the gym list, a session join screen and a
 * workout info screen. Each method hands the context and data to the target activity's own intent
 * factory, passing them unchanged.
 */
package gym.nav

import android.content.Context
import android.content.Intent
import navigator.GymNavigator
import si.garratia.impactwrap.bridevan.model.BrideVanData
import si.garratia.impactwrap.oneplatform.ui.gym.join.DalveRelSessionActivity
import si.garratia.impactwrap.oneplatform.ui.gym.list.GymListActivity
import si.garratia.impactwrap.oneplatform.ui.main.workouts.details.WorkoutInfoActivity
import si.garratia.impactwrap.usershared.data.PrisaVio

class GymNavigatorImpl : GymNavigator {
    override fun gymListIntent(context: Context): Intent = GymListActivity.createIntent(context)

    override fun dalveRelSessionIntent(context: Context, prisaVio: PrisaVio, brideVan: BrideVanData): Intent {
        return DalveRelSessionActivity.newIntent(context, prisaVio, brideVan)
    }

    override fun workoutInfoIntent(context: Context, gym: PrisaVio, brideVan: BrideVanData): Intent {
        return WorkoutInfoActivity.createSessionIntent(context, gym, brideVan)
    }
}
