/*
 * Wraps the per-characteristic packets and the overall success flag of a finished operation; get
 * throws for a characteristic with no result, while characteristic returns null instead.
 */
package bluetooth

import java.util.UUID

/**
 * The results of an [Operation], by characteristic. The operation succeeded when every command
 * did.
 */
class CharacteristicResult(
    private val results: Map<UUID, DataPacket>,
    private val successful: Boolean,
) {
    val isSuccessful: Boolean
        get() = successful

    @JvmName("wasSuccessful")
    fun isSuccessful(): Boolean = successful

    val isSuccess: Boolean
        @JvmName("succeeded") get() = successful

    /** The last result of [uuid]; throws when no command of the operation touched it. */
    operator fun get(uuid: UUID): DataPacket =
        results[uuid] ?: throw NoSuchElementException("No result for characteristic $uuid")

    fun value(uuid: UUID): DataPacket = get(uuid)

    fun characteristic(uuid: UUID): DataPacket? = results[uuid]

    override fun toString(): String = "CharacteristicResult(successful=$successful, results=${results.values})"
}
