/*
 * Gives its whole array on the first read and null after that; open resets it so the same bytes
 * can be sent again.
 */
package chunk

/**
 * A single value to write, handed out as one chunk.
 */
open class WriteBytes(private val bytes: ByteArray) : ChunkSource {
    private var done = false

    override fun open() {
        done = false
    }

    override fun read(): ByteArray? = if (done) null else bytes.also { done = true }

    override fun close() {}
}
