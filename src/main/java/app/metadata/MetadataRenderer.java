/*
 * Renders metadata samples for a media3 player. Each render call reads one sample at a time and
 * decodes it, unwrapping nested entries that the decoder factory supports, into a single pending
 * Metadata. That item is dispatched when the playback position reaches its presentation time, or
 * at once when outputImmediately is set. Delivery goes through a Handler on the given looper, or
 * directly on the calling thread when no looper is given. onStreamChanged supplies the decoder and
 * offsetUs, and pending time stamps are kept in renderer time, so offsetUs must be set before any
 * sample is converted.
 */
package app.metadata;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.media3.common.Format;
import androidx.media3.common.Metadata;

import androidx.media3.common.util.Util;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import androidx.media3.exoplayer.BaseRenderer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.RendererCapabilities;

import androidx.media3.exoplayer.source.MediaSource;

public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {
    /**
     * This one buffer is reused for source reads and for re-decoding wrapped entries in
     * decodeEntries.
     */
    private final androidx.media3.extractor.metadata.MetadataInputBuffer buffer;
    private final boolean outputImmediately;
    private final Handler handler;
    private final MetadataOutput output;
    private final androidx.media3.exoplayer.metadata.MetadataDecoderFactory decoderFactory;
    private long offsetUs;
    private long lastOffsetUs;
    private androidx.media3.extractor.metadata.MetadataDecoder decoder;
    /**
     * Holds at most one decoded item that is waiting for its time; while it is set, readSource
     * reads nothing.
     */
    private Metadata pendingMetadata;
    private boolean inputEnded;
    private boolean outputEnded;

    @Override
    protected void onDisabled() {
        this.pendingMetadata = null;
        this.decoder = null;
        // onDisabled() and the constructor store this value in offsetUs, and toRendererTime refuses it. X
        // must therefore run before any read is converted.
        this.offsetUs = -9223372036854775807L;
    }

    @Override
    protected void onPositionReset(long positionUs, boolean joining) {
        // A pending item belongs to the old position, so it is dropped, and both ended flags are
        // cleared so that reading starts again.
        this.pendingMetadata = null;
        this.inputEnded = false;
        this.outputEnded = false;
    }

    /**
     * Works depth first: a supported wrapped entry is decoded by a fresh decoder and its result is
     * expanded into entries in place, while any other entry is appended as it is. A wrapped entry
     * whose decode returns null adds nothing. Example: an entry that wraps two plain entries is
     * replaced by those two entries, in order.
     */
    private void decodeEntries(Metadata metadata, List entries) {
        int index = 0;

        int length;
        for(length = metadata.length(); index < length; ++index) {
            Format format = metadata.get(index).getWrappedMetadataFormat();
            if (format != null && this.decoderFactory.supportsFormat(format)) {
                androidx.media3.extractor.metadata.MetadataDecoder entryDecoder = this.decoderFactory.createDecoder(format);
                // A format the factory accepts with no wrapped bytes makes checkNotNull throw.
                byte[] data = (byte[])androidx.media3.common.util.Assertions.checkNotNull(metadata.get(index).getWrappedMetadataBytes());
                this.buffer.clear();
                // Clear, size, copy and then flip, so that the decoder reads exactly data.length
                // bytes starting at position zero.
                this.buffer.ensureSpaceForWrite(data.length);
                ByteBuffer target = (ByteBuffer)Util.castNonNull(this.buffer.data);
                target.put(data);
                this.buffer.flip();
                Metadata decoded = entryDecoder.decode(this.buffer);
                if (decoded != null) {
                    this.decodeEntries(decoded, entries);
                }
            } else {
                entries.add(metadata.get(index));
            }
        }

    }

    private long toRendererTime(long positionUs) {
        // Both the position and the offset must be set, or an IllegalStateException is thrown.
        // Example: an offset of 1,000,000 and a position of 1,500,000 give 500,000.
        androidx.media3.common.util.Assertions.checkState(positionUs != -9223372036854775807L);
        androidx.media3.common.util.Assertions.checkState(this.offsetUs != -9223372036854775807L);
        return positionUs - this.offsetUs;
    }

    private void dispatchMetadata(Metadata metadata) {
        // The handler exists only when a looper was passed in; message 0 then reaches
        // handleMessage on that looper.
        if (this.handler != null) {
            this.handler.obtainMessage(0, metadata).sendToTarget();
        } else {
            this.invokeOutput(metadata);
        }

    }

    private void invokeOutput(Metadata metadata) {
        this.output.onMetadata(metadata);
    }

    /**
     * Returns true only when it dispatched an item, and render uses that result to decide whether
     * to read again.
     */
    private boolean tryOutputPending(long positionUs) {
        boolean metadataReady = false;
        // Example: a pending time of 2,000,000 with a converted position of 1,900,000 waits for a
        // later render call unless outputImmediately is set.
        if (this.pendingMetadata != null && (this.outputImmediately || this.pendingMetadata.presentationTimeUs <= this.toRendererTime(positionUs))) {
            this.dispatchMetadata(this.pendingMetadata);
            this.pendingMetadata = null;
            metadataReady = true;
        }

        // outputEnded needs both ended input and nothing pending, so the last sample is delivered
        // before isEnded() reports true.
        if (this.inputEnded && this.pendingMetadata == null) {
            this.outputEnded = true;
        }

        return metadataReady;
    }

    private void readSource() {
        if (!this.inputEnded && this.pendingMetadata == null) {
            this.buffer.clear();
            FormatHolder formatHolder = this.getFormatHolder();
            int result = this.readSource(formatHolder, this.buffer, 0);
            // In this branch the buffer holds either the end-of-stream flag or a sample.
            if (result == -4) {
                if (this.buffer.isEndOfStream()) {
                    this.inputEnded = true;
                } else if (this.buffer.timeUs >= this.getLastResetPositionUs()) {
                    androidx.media3.extractor.metadata.MetadataInputBuffer input = this.buffer;
                    input.subsampleOffsetUs = this.lastOffsetUs;
                    this.buffer.flip();
                    // decoder is set in onStreamChanged; castNonNull does not check it.
                    Metadata decoded = ((androidx.media3.extractor.metadata.MetadataDecoder) Util.castNonNull(this.decoder)).decode(this.buffer);
                    if (decoded != null) {
                        List entries = new ArrayList(decoded.length());
                        this.decodeEntries(decoded, entries);
                        // If every entry decoded to nothing, the sample is dropped.
                        if (!entries.isEmpty()) {
                            // The time stamp is converted to renderer time now, using the offset
                            // in force at the time of the read.
                            this.pendingMetadata = new Metadata(this.toRendererTime(this.buffer.timeUs), entries);
                        }
                    }
                }
            } else if (result == -5) {
                // For result -5, the new format's subsampleOffsetUs becomes lastOffsetUs, which later -4 reads
                // stamp into buffer.subsampleOffsetUs.
                Format format = (Format)androidx.media3.common.util.Assertions.checkNotNull(formatHolder.format);
                this.lastOffsetUs = format.subsampleOffsetUs;
            }
        }

    }

    @Override
    protected void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs, MediaSource.MediaPeriodId mediaPeriodId) {
        // Only the first format of the new stream picks the decoder.
        this.decoder = this.decoderFactory.createDecoder(formats[0]);
        if (this.pendingMetadata != null) {
            Metadata pending = this.pendingMetadata;
            long presentationTimeUs = pending.presentationTimeUs;
            // Keeps the same stream time under the new offset. Example: a pending time of 500,000
            // under an old offset of 1,000,000 becomes 1,100,000 under a new offset of 400,000;
            // both equal a stream time of 1,500,000.
            long adjustedTimeUs = presentationTimeUs + (this.offsetUs - offsetUs);
            this.pendingMetadata = pending.copyWithPresentationTimeUs(adjustedTimeUs);
        }

        this.offsetUs = offsetUs;
    }

    @Override
    public int supportsFormat(Format format) {
        // Accepted formats return 4 when cryptoType is 0 and 2 otherwise; all others return 0.
        if (this.decoderFactory.supportsFormat(format)) {
            return RendererCapabilities.create(format.cryptoType == 0 ? 4 : 2);
        } else {
            return RendererCapabilities.create(0);
        }
    }

    @Override
    public boolean isReady() {
        // Metadata never holds up playback, so the renderer reports ready at all times.
        return true;
    }

    @Override
    public boolean isEnded() {
        return this.outputEnded;
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) {
        boolean working = true;

        // Repeats while each pass dispatched an item, so several due samples go out in one call.
        // The first pass that dispatches nothing ends the call.
        while(working) {
            this.readSource();
            working = this.tryOutputPending(positionUs);
        }

    }

    @Override
    public String getName() {
        return "MetadataRenderer";
    }

    @Override
    public boolean handleMessage(Message message) {
        // dispatchMetadata only ever sends what 0; any other message throws.
        if (message.what == 0) {
            this.invokeOutput((Metadata)message.obj);
            return true;
        } else {
            throw new IllegalStateException();
        }
    }

    public MetadataRenderer(MetadataOutput metadataOutput, Looper outputLooper) {
        this(metadataOutput, outputLooper, androidx.media3.exoplayer.metadata.MetadataDecoderFactory.DEFAULT);
    }

    public MetadataRenderer(MetadataOutput metadataOutput, Looper outputLooper, androidx.media3.exoplayer.metadata.MetadataDecoderFactory decoderFactory) {
        // By default, items wait for their presentation time.
        this(metadataOutput, outputLooper, decoderFactory, false);
    }

    public MetadataRenderer(MetadataOutput metadataOutput, Looper outputLooper, androidx.media3.exoplayer.metadata.MetadataDecoderFactory decoderFactory, boolean outputImmediately) {
        super(5);
        this.output = (MetadataOutput)androidx.media3.common.util.Assertions.checkNotNull(metadataOutput);
        // A null looper means output is invoked directly in dispatchMetadata.
        this.handler = outputLooper == null ? null : Util.createHandler(outputLooper, this);
        this.decoderFactory = (androidx.media3.exoplayer.metadata.MetadataDecoderFactory)androidx.media3.common.util.Assertions.checkNotNull(decoderFactory);
        this.outputImmediately = outputImmediately;
        this.buffer = new androidx.media3.extractor.metadata.MetadataInputBuffer();
        this.offsetUs = -9223372036854775807L;
    }
}
