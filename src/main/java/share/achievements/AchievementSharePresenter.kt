/*
 * Backs an achievement share screen with two state flows: loadState holds the achievement read
 * from the repository, and shareState holds the link returned after sharing a bitmap. onStart
 * launches the load, which observes the achievement for the screen key's id, and shareBitmap
 * launches the share. The private wrapper flows map each ChartState emission, so observers get
 * AchievementPreviewItem and AchievementShareState values instead of the raw repository types.
 */
package share.achievements

import dranelio.ThrowableDraneLio
import achievements2.AchievementDetailsScreenKey
import android.graphics.Bitmap
import app.common.ChartState
import app.common.ResourceController
import app.common.mapChartState as mapData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import repository.AchievementsRepository
import si.garratia.impactwrap.achievements.module.Achievement
import services.ViewModel

class AchievementSharePresenter(
    resources: ResourceController,
    private val achievementsRepository: AchievementsRepository
) : ViewModel(resources.scope), HistoryWorkoutListViewModel {

    /**
     * Kept as a field because loadAchievements and shareBitmap both launch their tasks through it.
     */
    private val resources = resources

    /**
     * Starts as an empty ChartStateLoaded until the first repository emission arrives;
     * MappedStateFlow also emits this empty state when the achievement is absent.
     */
    private val loadState: MutableStateFlow<ChartState<Achievement>> = MutableStateFlow(ChartState.ChartStateLoaded())
    /**
     * Starts as ChartStateLoading(null), so a collector's first value holds no link.
     */
    private val shareState: MutableStateFlow<ChartState<String?>> = MutableStateFlow(ChartState.ChartStateLoading(null))

    private val loadStateFlow = LoadStateFlow(loadState)
    private val shareStateFlow = ShareStateFlow(shareState)

    override fun getShareStateFlow(): Flow<ChartState<AchievementShareState>> {
        return shareStateFlow
    }

    override fun getLoadStateFlow(): Flow<ChartState<AchievementPreviewItem>> {
        return loadStateFlow
    }

    override fun onStart() {
        super.onStart()
        loadAchievements()
    }

    private fun loadAchievements() {
        // The task is given loadState, which LoadStateFlow reads; the key cast throws
        // ClassCastException if the screen key is another type.
        resources.launchResourceControlTask(loadState) { val resourceFlow = this
            val flow = (key as AchievementDetailsScreenKey).let { achievementsRepository.observeAchievement(it.id) }
            val mappedFlow = MappedStateFlow(flow)
            resourceFlow.collectFlow(mappedFlow)
        }
    }

    private class ShareStateFlow(private val upstreamFlow: Flow<ChartState<String?>>) : Flow<ChartState<AchievementShareState>> {
        override suspend fun collect(collector: FlowCollector<ChartState<AchievementShareState>>) {
            // Subscribes anew for each collector; since the upstream is a StateFlow, collection
            // runs until the collector's coroutine is cancelled.
            upstreamFlow.collect(object : FlowCollector<ChartState<String?>> {
                override suspend fun emit(value: ChartState<String?>) {
                    collector.emit(value.mapData { from ->
                        AchievementShareState(from)
                    })
                }
            })
        }
    }

    override fun shareBitmap(bitmap: Bitmap?) {
        resources.launchResourceControlTask(shareState) { val resourceFlow = this
            // A null bitmap yields an error state and skips the repository call entirely.
            if (bitmap == null) {
                resourceFlow.emitValue(ChartState.ChartStateError(ThrowableDraneLio()))
                return@launchResourceControlTask
            }
            val achievementId = (key as AchievementDetailsScreenKey).id;
            val shareUrl = achievementsRepository.shareAchievement(achievementId, bitmap)
            // The URL is carried in ChartStateLoading, which ShareStateFlow turns into
            // AchievementShareState(shareUrl).
            resourceFlow.emitValue(ChartState.ChartStateLoading(shareUrl))
        }
    }

    private class LoadStateFlow(private val upstreamFlow: Flow<ChartState<Achievement>>) : Flow<ChartState<AchievementPreviewItem>> {

        override suspend fun collect(collector: FlowCollector<ChartState<AchievementPreviewItem>>) {

            upstreamFlow.collect(object : FlowCollector<ChartState<Achievement>> {
                // Same mapping as ShareStateFlow, wrapping each loaded Achievement in
                // AchievementPreviewItem.
                override suspend fun emit(value: ChartState<Achievement>) {
                    collector.emit(value.mapData { from ->
                        AchievementPreviewItem(from)
                    })
                }
            })
        }
    }

    // Clears the achievement when none is present, otherwise marks it as notified, then emits its state.
    private inner class MappedStateFlow(private val sourceFlow: Flow<Achievement?>): Flow<ChartState<Achievement>> {
        override suspend fun collect(collector: FlowCollector<ChartState<Achievement>>) {
            sourceFlow.collect(object : FlowCollector<Achievement?> {
                override suspend fun emit(value: Achievement?) {
                    // The repository call returns before collector.emit runs, so no state reaches
                    // downstream before markNotified has returned.
                    if (value == null) achievementsRepository.clearAchievement() else achievementsRepository.markNotified((key as AchievementDetailsScreenKey).id)
                    return if (value == null) collector.emit(ChartState.ChartStateLoaded()) else collector.emit(ChartState.ChartStateLoading(value))
                }
            })
        }
    }
}
