/*
 * Defines exactly three sensor kinds as singletons and exposes one shared list of them, ordered
 * second, third, then first.
 */
package developmode.ui

internal sealed class SensorKind {

    object SensorKindFirst : SensorKind()

    object SensorKindSecond : SensorKind()

    object SensorKindThird : SensorKind()

    companion object {

        private val ALL_KINDS = listOf(
            SensorKindSecond,
            SensorKindThird,
            SensorKindFirst
        )

        fun getAll(): List<SensorKind> {
            return ALL_KINDS
        }
    }
}
