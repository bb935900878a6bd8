/*
 * Holds a block of cue text with its timing, and works out the end time once, at construction.
 */
package unnamed;

import java.util.List;

// Cues shown from startTimeUs for durationUs.
public final class TimedCues {
    public static final long TIME_UNSET = -9223372036854775807L;
    public final List<String> cues;
    public final long startTimeUs;
    public final long durationUs;
    public final long endTimeUs;

    public TimedCues(List<String> cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        // TIME_UNSET in either input leaves the end unset; e.g. start 1000000 and duration 500000
        // end at 1500000.
        this.endTimeUs = (startTimeUs == TIME_UNSET || durationUs == TIME_UNSET) ? TIME_UNSET : startTimeUs + durationUs;
    }
}
