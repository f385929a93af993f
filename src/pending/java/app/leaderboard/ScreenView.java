package app.leaderboard;

import app.base.BaseView;
import fh.k0_2;

/**
 * View contract for the leaderboard screen.
 */
public interface ScreenView extends BaseView {
    void setRefreshing(boolean isRefreshing);

    k0_2 getUiState();
}
