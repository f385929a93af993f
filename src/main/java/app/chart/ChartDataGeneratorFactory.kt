/*
 * Supplies ChartDataBuilder to dependency injection and builds a new one on each get().
 */
package app.chart

import app.workout.chart.ChartDataBuilder
import dagger.internal.Factory

/**
 * Builds a new ChartDataBuilder on each get(); the builder holds no state, so the component may
 * scope it once.
 */
internal class ChartDataGeneratorFactory : Factory<ChartDataBuilder> {

    override fun get(): ChartDataBuilder = ChartDataBuilder()

    companion object {
        // create builds a factory that needs no inputs.
        @JvmStatic
        fun create(): ChartDataGeneratorFactory = ChartDataGeneratorFactory()
    }
}
