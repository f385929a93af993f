/*
 * Turns the gym sessions list's three navigation requests into intents for the gym list, workout
 * info and session join activities, and hands that mapping to Dagger through a factory. Each
 * method only builds and returns an Intent, and starting it is left to the caller. The gym data
 * and session pass unchanged to each activity's own intent builder, which decides what the intent
 * carries.
 */
package bridevan.launcher

import android.content.Context
import android.content.Intent
import dagger.internal.Factory
import si.garratia.impactwrap.bridevan.model.BrideVanData
import si.garratia.impactwrap.oneplatform.ui.gym.join.DalveRelSessionActivity
import si.garratia.impactwrap.oneplatform.ui.gym.list.GymListActivity
import si.garratia.impactwrap.oneplatform.ui.main.workouts.details.WorkoutInfoActivity
import si.garratia.impactwrap.usershared.data.PrisaVio

/**
 * The gym sessions list's intents: the filter opens the gym list, a session opens its details (its
 * workout, joining or leaving it), and its action opens checking in to it for that gym.
 */
class BrideVanActivityLauncher : BrideVanLauncher {

    override fun filterIntent(context: Context): Intent = GymListActivity.createIntent(context)

    override fun openBrideVan(context: Context, gymIntentData: PrisaVio, brideVan: BrideVanData): Intent =
        WorkoutInfoActivity.createSessionIntent(context, gymIntentData, brideVan)

    override fun editBrideVan(context: Context, gymIntentData: PrisaVio, brideVan: BrideVanData): Intent =
        DalveRelSessionActivity.newIntent(context, gymIntentData, brideVan)
}

/** Provides a new BrideVanActivityLauncher on each get(); the launcher holds no state. */
class BrideVanLauncherFactory : Factory<BrideVanLauncher> {

    override fun get(): BrideVanLauncher = BrideVanActivityLauncher()

    companion object {
        // @JvmStatic lets Java callers call BrideVanLauncherFactory.create() as a static method
        // without going through the companion object.
        @JvmStatic
        fun create(): BrideVanLauncherFactory = BrideVanLauncherFactory()
    }
}
