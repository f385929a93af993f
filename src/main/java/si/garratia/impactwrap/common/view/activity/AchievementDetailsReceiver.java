package si.garratia.impactwrap.common.view.activity;

import android.content.IntentFilter;

import androidx.core.app.ComponentActivity;

public interface AchievementDetailsReceiver {
    AchievementFilter Companion = AchievementFilter.instance;

    final class AchievementFilter {
        private AchievementFilter() {
        }

        public final IntentFilter getActionFilter() {
            return actionFilter;
        }

        static final AchievementFilter instance = new AchievementFilter();

        /**
         * One IntentFilter instance, shared by every caller of getActionFilter, built for the
         * action ActionAchievementReceived.
         */
        private static final IntentFilter actionFilter = new IntentFilter("ActionAchievementReceived");
    }

    /** Shows achievements that arrive by push while the activity is in front. */
    void bindActivity(ComponentActivity activity);

    default void register(final ComponentActivity localBroadcaster) {
        bindActivity(localBroadcaster);
    }

    /** The broadcast of an achievement received by push. */
    static IntentFilter createIntentFilter() {
        return Companion.getActionFilter();
    }
}
