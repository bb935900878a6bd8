/*
 * Takes TimedCues, one block per call.
 */
package unnamed;

public interface TimedCuesSink {
    void onCues(TimedCues cues);
}
