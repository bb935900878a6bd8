package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Drops trimStartFrames at the start of the stream and holds back the last trimEndFrames in
 * buffer.
 */
public final class SilenceSkippingProcessor extends BaseProcessor {
    public byte[] buffer;
    public int bufferedBytes;
    public boolean active;
    public int trimEndFrames;
    public int trimStartFrames;
    public int remainingSkipBytes;
    public long skippedFrames;

    @Override
    public final boolean isFinished() {
        // Not finished while held-back bytes remain.
        return super.isFinished() && this.bufferedBytes == 0;
    }

    @Override
    public final ByteBuffer takeOutput() {
        int i;
        // Once the base processor is finished, whatever is still held is written out.
        if (super.isFinished() && (i = this.bufferedBytes) > 0) {
            ((Buffer) allocateOutput(i).put(this.buffer, 0, this.bufferedBytes)).flip();
            this.bufferedBytes = 0;
        }
        return super.takeOutput();
    }

    @Override
    public final void processInput(ByteBuffer byteBuffer) {
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        int inputBytes = limit - position;
        if (inputBytes == 0) {
            return;
        }
        // Drop the leading bytes that are still to be trimmed.
        int min = Math.min(inputBytes, this.remainingSkipBytes);
        // remainingSkipBytes is set as frames times bytesPerFrame, so this division
        // turns skipped bytes into frames. With 4-byte frames, skipping 4096 bytes adds 1024.
        this.skippedFrames += (long) (min / this.inputAudioFormat.bytesPerFrame);
        this.remainingSkipBytes -= min;
        ((Buffer) byteBuffer).position(position + min);
        // Start trim is not yet used up, so all of this input was dropped.
        if (this.remainingSkipBytes > 0) {
            return;
        }
        // Hold back the trailing bytes in the end buffer and output what no longer fits.
        int keptBytes = inputBytes - min;
        // overflow is how many bytes no longer fit in the end buffer. A 400-byte buffer holding 300,
        // given 250 more, gives 150. The oldest 150 held bytes go out, then the rest of the input
        // is appended to make 400 again.
        int overflow = (this.bufferedBytes + keptBytes) - this.buffer.length;
        ByteBuffer output = allocateOutput(overflow);
        int fromBuffer = MathUtil.clamp(overflow, 0, this.bufferedBytes);
        // Held bytes are older than the new input, so they are written first to keep the order.
        output.put(this.buffer, 0, fromBuffer);
        int fromInput = MathUtil.clamp(overflow - fromBuffer, 0, keptBytes);
        ((Buffer) byteBuffer).limit(byteBuffer.position() + fromInput);
        output.put(byteBuffer);
        ((Buffer) byteBuffer).limit(limit);
        int toBuffer = keptBytes - fromInput;
        int stillHeld = this.bufferedBytes - fromBuffer;
        this.bufferedBytes = stillHeld;
        byte[] held = this.buffer;
        // Moves the remaining held bytes to the front before the rest of the input is appended
        // after them.
        System.arraycopy(held, fromBuffer, held, 0, stillHeld);
        byteBuffer.get(this.buffer, this.bufferedBytes, toBuffer);
        this.bufferedBytes += toBuffer;
        ((Buffer) output).flip();
    }

    @Override
    public final long adjustDurationUs(long durationUs) {
        // The duration is cut by both trims and never drops below zero.
        long trimmedFrames = this.trimEndFrames + this.trimStartFrames;
        return Math.max(0L, durationUs - MathUtil.framesToDurationUs(this.inputAudioFormat.sampleRate, trimmedFrames));
    }

    @Override
    public final InputFormat configure(InputFormat format) throws UnhandledFormatException {
        if (MathUtil.isPcmEncoding(format.encoding)) {
            this.active = true;
            // Only PCM is accepted. With both trims zero, NOT_SET is returned instead of the
            // format.
            return (this.trimStartFrames == 0 && this.trimEndFrames == 0) ? InputFormat.NOT_SET : format;
        }
        throw new UnhandledFormatException(format);
    }

    @Override
    public final void flushState() {
        // Buffer and start skip are rebuilt only on the first flush after configure, since active
        // is cleared here. Later flushes only drop the held bytes.
        if (this.active) {
            this.active = false;
            // Sizes are in bytes: 100 frames of 4 bytes make a 400-byte buffer.
            this.buffer = new byte[this.trimEndFrames * this.inputAudioFormat.bytesPerFrame];
            this.remainingSkipBytes = this.trimStartFrames * this.inputAudioFormat.bytesPerFrame;
        }
        this.bufferedBytes = 0;
    }

    @Override
    public final void handleEndOfStream() {
        if (this.active) {
            // Bytes held at end of stream are counted as skipped frames and discarded.
            if (this.bufferedBytes > 0) {
                this.skippedFrames += (long) (this.bufferedBytes / this.inputAudioFormat.bytesPerFrame);
            }
            this.bufferedBytes = 0;
        }
    }

    @Override
    public final void resetState() {
        this.buffer = MathUtil.EMPTY_BYTE_ARRAY;
    }
}
