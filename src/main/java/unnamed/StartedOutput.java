/*
 * Records one started camera output, identified by frame number, timestamp, output sequence and
 * output number, together with the listener that receives it. complete delivers a value to that
 * listener once, guarded by an atomic flag that starts unset. equals, hashCode and toString use
 * every field except that flag, so an output that has been completed still equals an otherwise
 * identical one that has not.
 */
package unnamed;

public final class StartedOutput {
    public final long cameraFrameNumber;
    public final long cameraOutputNumber;
    public final long cameraOutputSequence;
    public final long cameraTimestamp;
    /**
     * Set by the first complete call and never cleared, so an instance can be completed only once.
     */
    public final AtomicFlag completed;
    public final boolean isOutOfOrder;
    public final OutputListener outputListener;

    public StartedOutput(boolean isOutOfOrder, long cameraFrameNumber, long cameraTimestamp, long cameraOutputSequence, long cameraOutputNumber, OutputListener outputListener) {
        this.isOutOfOrder = isOutOfOrder;
        this.cameraFrameNumber = cameraFrameNumber;
        this.cameraTimestamp = cameraTimestamp;
        this.cameraOutputSequence = cameraOutputSequence;
        this.cameraOutputNumber = cameraOutputNumber;
        this.outputListener = outputListener;
        this.completed = AtomicFactory.flag(false);
    }

    public final void complete(long requestNumber, Object obj) {
        // Only the first completion is delivered; a second one is an error.
        if (!this.completed.trySet()) {
            String frameNumber = FrameNumberFormat.format(this.cameraFrameNumber);
            // requestNumber is taken from the caller and appears only in this message; it is not
            // stored.
            String message = "Output " + this.cameraOutputSequence + " at " + frameNumber + " for " + requestNumber + " was completed multiple times!";
            throw new IllegalStateException(message);
        }
        // The flag is set before the listener runs, so a listener that throws still leaves the
        // output marked completed.
        this.outputListener.onOutput(obj);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof StartedOutput)) {
                return false;
            }
            StartedOutput startedOutput = (StartedOutput) obj;
            // The completed flag is left out of the comparison, keeping equality stable across
            // completion.
            if (!(this.isOutOfOrder == startedOutput.isOutOfOrder && this.cameraFrameNumber == startedOutput.cameraFrameNumber && this.cameraTimestamp == startedOutput.cameraTimestamp && this.cameraOutputSequence == startedOutput.cameraOutputSequence && this.cameraOutputNumber == startedOutput.cameraOutputNumber && this.outputListener.equals(startedOutput.outputListener))) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in declaration order as (((((b*31 + f)*31 + t)*31 + s)*31 + n)*31) +
        // listener hash; for example, with b's hash 0 and only f's hash at 1, the value is 1*31^4
        // = 923521 plus the listener hash.
        int hash = Boolean.hashCode(this.isOutOfOrder) * 31;
        hash = (Long.hashCode(this.cameraFrameNumber) + hash) * 31;
        hash = (Long.hashCode(this.cameraTimestamp) + hash) * 31;
        hash = (Long.hashCode(this.cameraOutputSequence) + hash) * 31;
        hash = (Long.hashCode(this.cameraOutputNumber) + hash) * 31;
        return this.outputListener.hashCode() + hash;
    }

    public final String toString() {
        // The timestamp is printed inside a CameraTimestamp(value=...) wrapper, and the frame
        // number goes through FrameNumberFormat.
        return "StartedOutput(isOutOfOrder=" + this.isOutOfOrder + ", cameraFrameNumber=" + FrameNumberFormat.format(this.cameraFrameNumber) + ", cameraTimestamp=" + ((Object) ("CameraTimestamp(value=" + this.cameraTimestamp + ")")) + ", cameraOutputSequence=" + this.cameraOutputSequence + ", cameraOutputNumber=" + this.cameraOutputNumber + ", outputListener=" + this.outputListener + ")";
    }
}
