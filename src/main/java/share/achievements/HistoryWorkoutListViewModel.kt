package share.achievements

import android.graphics.Bitmap
import app.common.ChartState
import kotlinx.coroutines.flow.Flow

/** The achievement details screen's view model: the achievement, and sharing its image. */
interface HistoryWorkoutListViewModel {
    /** The achievement of the screen's key. */
    fun getLoadStateFlow(): Flow<ChartState<AchievementPreviewItem>>

    /** The share: the link to the uploaded image once it is done. */
    fun getShareStateFlow(): Flow<ChartState<AchievementShareState>>

    /** Uploads the image of the achievement card and makes a link to share. */
    fun shareBitmap(bitmap: Bitmap?)

    /** The screen is shown: starts loading the achievement. */
    fun onStart()
}
