/*
 * Callers execute it once built and may cancel it while it runs.
 */
package bluetooth

/**
 * A sequence of GATT commands run against one device.
 */
interface Operation {
    fun execute()

    fun cancel()
}
