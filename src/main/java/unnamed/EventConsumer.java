/*
 * Receives playback events one at a time through accept.
 */
package unnamed;

public interface EventConsumer {
    void accept(PlaybackEvent event);
}
