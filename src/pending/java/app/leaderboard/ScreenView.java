package app.leaderboard;

import app.base.BaseView;
import kotlinx.coroutines.flow.StateFlow;

/**
 * View contract for the leaderboard screen.
 */
public interface ScreenView extends BaseView {
    void setRefreshing(boolean isRefreshing);

    StateFlow getUiState();
}
