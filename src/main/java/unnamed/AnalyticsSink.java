package unnamed;

/** Receives source and DRM events with window indices of the whole playlist. */
public interface AnalyticsSink {
    void onSourcePrepared(int windowIndex);

    void onDrmSessionsReleased(int windowIndex);
}
