package app.metadata;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import b5.a0_2;
import b5.s0_2;

import e5.p0_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import k5.n_2;
import k5.r1_2;
import k5.t2_2;

import q5.p_2;

public final class MetadataRenderer extends n_2 implements Handler.Callback {
    private final e6.b_2 buffer;
    private final boolean outputImmediately;
    private final Handler handler;
    private final MetadataOutput output;
    private final p5.a_2 decoderFactory;
    private long offsetUs;
    private long lastOffsetUs;
    private e6.a_2 decoder;
    private s0_2 pendingMetadata;
    private boolean inputEnded;
    private boolean outputEnded;

    @Override
    protected void P() {
        this.pendingMetadata = null;
        this.decoder = null;
        // P() and the constructor store this value in offsetUs, and toRendererTime refuses it. X
        // must therefore run before any read is converted.
        this.offsetUs = -9223372036854775807L;
    }

    @Override
    protected void R(long positionUs, boolean joining) {
        this.pendingMetadata = null;
        this.inputEnded = false;
        this.outputEnded = false;
    }

    /**
     * Entries the factory accepts are decoded and unwrapped recursively into entries; all others
     * are kept as they are. A decode that returns null adds nothing. The shared buffer is cleared
     * and refilled for each entry.
     */
    private void decodeEntries(s0_2 metadata, List entries) {
        int index = 0;

        int length;
        for(length = metadata.e(); index < length; ++index) {
            a0_2 format = metadata.d(index).T();
            if (format != null && this.decoderFactory.b(format)) {
                e6.a_2 entryDecoder = this.decoderFactory.a(format);
                byte[] data = (byte[])e5.a_2.e(metadata.d(index).j1());
                this.buffer.k();
                this.buffer.v(data.length);
                ByteBuffer target = (ByteBuffer)p0_2.h(this.buffer.d);
                target.put(data);
                this.buffer.w();
                s0_2 decoded = entryDecoder.a(this.buffer);
                if (decoded != null) {
                    this.decodeEntries(decoded, entries);
                }
            } else {
                entries.add(metadata.d(index));
            }
        }

    }

    private long toRendererTime(long positionUs) {
        e5.a_2.f(positionUs != -9223372036854775807L);
        e5.a_2.f(this.offsetUs != -9223372036854775807L);
        return positionUs - this.offsetUs;
    }

    private void dispatchMetadata(s0_2 metadata) {
        // With an output looper, delivery runs on that looper's thread through handleMessage;
        // without one, onMetadata runs on the calling thread.
        if (this.handler != null) {
            this.handler.obtainMessage(0, metadata).sendToTarget();
        } else {
            this.invokeOutput(metadata);
        }

    }

    private void invokeOutput(s0_2 metadata) {
        this.output.onMetadata(metadata);
    }

    private boolean tryOutputPending(long positionUs) {
        boolean metadataReady = false;
        // Metadata goes out once its time b is at or before the position in renderer time, or at
        // once with outputImmediately. Returns true only when something was sent.
        if (this.pendingMetadata != null && (this.outputImmediately || this.pendingMetadata.b <= this.toRendererTime(positionUs))) {
            this.dispatchMetadata(this.pendingMetadata);
            this.pendingMetadata = null;
            metadataReady = true;
        }

        // outputEnded needs both ended input and nothing pending, so the last sample is delivered
        // before d() reports true.
        if (this.inputEnded && this.pendingMetadata == null) {
            this.outputEnded = true;
        }

        return metadataReady;
    }

    private void readSource() {
        // Reads only while nothing is pending, so at most one decoded sample is held at a time.
        if (!this.inputEnded && this.pendingMetadata == null) {
            this.buffer.k();
            r1_2 formatHolder = this.J();
            int result = this.Z(formatHolder, this.buffer, 0);
            if (result == -4) {
                if (this.buffer.p()) {
                    this.inputEnded = true;
                } else if (this.buffer.f >= this.L()) {
                    e6.b_2 input = this.buffer;
                    input.A = this.lastOffsetUs;
                    this.buffer.w();
                    s0_2 decoded = ((e6.a_2) p0_2.h(this.decoder)).a(this.buffer);
                    if (decoded != null) {
                        List entries = new ArrayList(decoded.e());
                        this.decodeEntries(decoded, entries);
                        // An empty decode result leaves nothing pending.
                        if (!entries.isEmpty()) {
                            this.pendingMetadata = new s0_2(this.toRendererTime(this.buffer.f), entries);
                        }
                    }
                }
            } else if (result == -5) {
                // For result -5, the new format's G becomes lastOffsetUs, which later -4 reads
                // stamp into buffer.A.
                a0_2 format = (a0_2)e5.a_2.e(formatHolder.b);
                this.lastOffsetUs = format.G;
            }
        }

    }

    @Override
    protected void X(a0_2[] formats, long startPositionUs, long offsetUs, p_2.b_2 mediaPeriodId) {
        // The decoder is taken from formats[0] only; an empty array throws.
        this.decoder = this.decoderFactory.a(formats[0]);
        if (this.pendingMetadata != null) {
            s0_2 pending = this.pendingMetadata;
            long presentationTimeUs = pending.b;
            // Keeps pending time relative to the new offset. E.g. time 1000, old offset 5000, new
            // 2000 gives 4000.
            long adjustedTimeUs = presentationTimeUs + (this.offsetUs - offsetUs);
            this.pendingMetadata = pending.c(adjustedTimeUs);
        }

        this.offsetUs = offsetUs;
    }

    @Override
    public int b(a0_2 format) {
        // Accepted formats return 4 when Y is 0 and 2 otherwise; all others return 0.
        if (this.decoderFactory.b(format)) {
            return t2_2.a(format.Y == 0 ? 4 : 2);
        } else {
            return t2_2.a(0);
        }
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public boolean d() {
        return this.outputEnded;
    }

    @Override
    public void g(long positionUs, long elapsedRealtimeUs) {
        boolean working = true;

        // Repeats read-then-output until nothing is sent, so every sample already due is delivered
        // in one call.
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
        // Only what 0 is sent by dispatchMetadata; any other code throws.
        if (message.what == 0) {
            this.invokeOutput((s0_2)message.obj);
            return true;
        } else {
            throw new IllegalStateException();
        }
    }

    public MetadataRenderer(MetadataOutput metadataOutput, Looper outputLooper) {
        this(metadataOutput, outputLooper, p5.a_2.a);
    }

    public MetadataRenderer(MetadataOutput metadataOutput, Looper outputLooper, p5.a_2 decoderFactory) {
        this(metadataOutput, outputLooper, decoderFactory, false);
    }

    public MetadataRenderer(MetadataOutput metadataOutput, Looper outputLooper, p5.a_2 decoderFactory, boolean outputImmediately) {
        super(5);
        this.output = (MetadataOutput)e5.a_2.e(metadataOutput);
        // A null outputLooper is allowed and means direct delivery. The shorter constructors pass
        // false for outputImmediately.
        this.handler = outputLooper == null ? null : p0_2.s(outputLooper, this);
        this.decoderFactory = (p5.a_2)e5.a_2.e(decoderFactory);
        this.outputImmediately = outputImmediately;
        this.buffer = new e6.b_2();
        this.offsetUs = -9223372036854775807L;
    }
}
