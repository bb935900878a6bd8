package unnamed;

import android.media.AudioAttributes;

/** The audio attributes playback uses, which decide the direct output profiles on offer. */
public final class PlaybackAttributes {
    public final AudioAttributes audioAttributes;

    public PlaybackAttributes(AudioAttributes audioAttributes) {
        this.audioAttributes = audioAttributes;
    }
}
