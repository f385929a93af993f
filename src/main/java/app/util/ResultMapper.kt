/*
 * Converts each ChartState case into a Resource, carrying over its data and, for errors, the
 * error.
 */
package app.util

import app.common.ChartState
import app.resource.Resource

fun <T> ChartState<T>.toUiState() = when (this) {
    is ChartState.ChartStateError -> Resource.Error(error, this.data)
    is ChartState.ChartStateLoaded -> Resource.Loading(this.data, progress)
    is ChartState.ChartStateLoading -> Resource.Success(data)
}
