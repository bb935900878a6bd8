/*
 * Audio format state moves from pending to current only at flush, and output is handed over one
 * buffer at a time. Subclasses configure formats, fill the buffer from allocateOutput in
 * processInput, and react to flush, end of stream and reset through the abstract hooks.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An audio processor's lifecycle: setInputFormat, flush, processInput, takeOutput, queueEndOfStream,
 * reset. Subclasses fill the output buffer from allocateOutput.
 */
public abstract class BaseProcessor {
    /**
     * Stands for "no output"; isFinished compares against it by identity.
     */
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    public InputFormat inputAudioFormat = InputFormat.NOT_SET;
    public InputFormat pendingInputFormat = InputFormat.NOT_SET;
    public InputFormat pendingOutputFormat = InputFormat.NOT_SET;
    private ByteBuffer buffer = EMPTY_BUFFER;
    private ByteBuffer outputBuffer = EMPTY_BUFFER;
    private boolean inputEnded;

    /** Takes effect at the next flush; returns the output format, or NOT_SET when inactive. */
    public final InputFormat setInputFormat(InputFormat format) throws UnhandledFormatException {
        pendingInputFormat = format;
        pendingOutputFormat = configure(format);
        // The processor is inactive when configure returned NOT_SET for the format.
        return isActive() ? pendingOutputFormat : InputFormat.NOT_SET;
    }

    public final boolean isActive() {
        return pendingOutputFormat != InputFormat.NOT_SET;
    }

    public final void flush() {
        outputBuffer = EMPTY_BUFFER;
        inputEnded = false;
        // This is the only place a pending input format becomes current.
        inputAudioFormat = pendingInputFormat;
        flushState();
    }

    public final void queueEndOfStream() {
        inputEnded = true;
        handleEndOfStream();
    }

    public ByteBuffer takeOutput() {
        ByteBuffer output = outputBuffer;
        // Each output buffer is handed out once, and afterwards the processor reports no output.
        outputBuffer = EMPTY_BUFFER;
        return output;
    }

    public boolean isFinished() {
        // True once end of stream is queued and the last output has been taken.
        return inputEnded && outputBuffer == EMPTY_BUFFER;
    }

    public final void reset() {
        flush();
        buffer = EMPTY_BUFFER;
        inputAudioFormat = pendingInputFormat = pendingOutputFormat = InputFormat.NOT_SET;
        resetState();
    }

    /** Clears the reused buffer, grown to size when needed, and makes it the pending output. */
    public final ByteBuffer allocateOutput(int size) {
        // A large enough buffer is reused. For example, with capacity 4096 and size 1024 it is
        // only cleared, leaving position 0 and limit 4096, so the filler must set the limit
        // itself.
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            buffer.clear();
        }
        outputBuffer = buffer;
        return buffer;
    }

    public abstract void processInput(ByteBuffer input);

    public abstract long adjustDurationUs(long durationUs);

    public abstract InputFormat configure(InputFormat format) throws UnhandledFormatException;

    public abstract void flushState();

    public abstract void handleEndOfStream();

    public abstract void resetState();
}
