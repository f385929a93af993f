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

    void register(final ComponentActivity localBroadcaster);
}
