/*
 * Callers open the source, read until it returns null, then close it.
 */
package chunk

/**
 * Bytes to write to a characteristic, handed out chunk by chunk: [read] returns null when all
 * was read.
 */
interface ChunkSource {
    fun open()

    fun read(): ByteArray?

    fun close()
}
