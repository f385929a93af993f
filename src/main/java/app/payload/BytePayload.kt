package app.payload

import chunk.WriteBytes

/**
 * The bytes of one characteristic write.
 */
class BytePayload(bytes: ByteArray) : WriteBytes(bytes)
