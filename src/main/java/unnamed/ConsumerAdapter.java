/*
 * Turns a stored payload and index into one playback listener call. Kind 0 reports the snapshot's
 * state as a state change, and every other kind reports the payload as the changed playlist item.
 */
package unnamed;

public final class ConsumerAdapter implements ListenerAction {
    public final int index;
    public final int kind;
    public final Object payload;

    public ConsumerAdapter(Object payload, int index, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public final void accept(Object target) {
        // Any kind other than 0 takes the default branch, so the payload must then be a
        // PlaylistItem or the cast fails.
        switch (this.kind) {
            case 0:
                ((PlaybackListener) target).onStateChanged(((PlaybackSnapshot) payload).state, index);
                return;
            default:
                ((PlaybackListener) target).onItemChanged((PlaylistItem) payload, index);
                return;
        }
    }
}
