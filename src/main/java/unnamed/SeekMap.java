package unnamed;

/** Maps stream times to byte positions in a seekable media stream. */
public interface SeekMap {
    boolean isSeekable();

    long getDurationUs();

    SeekPoints getSeekPoints(long timeUs);

    long getTimeUs(long position);

    long getEndOffset();

    int getFrameCount();
}
