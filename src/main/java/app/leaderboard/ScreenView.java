/*
 * Contract for a view that toggles a refresh indicator and exposes leaderboard chart state as a
 * StateFlow.
 */
package app.leaderboard;

import app.base.BaseView;
import app.common.ChartState;
import kotlinx.coroutines.flow.StateFlow;
import si.garratia.impactwrap.api.model.data.Leaderboard;

public interface ScreenView extends BaseView {
    void setRefreshing(boolean isRefreshing);

    StateFlow<ChartState<Leaderboard>> getUiState();
}
