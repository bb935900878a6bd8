/*
 * Holds an int index and two object slots that serve one of two jobs, picked by the constructor.
 * The position constructor fills the slots for accept, which hands the index and both positions to
 * a PlaybackListener. The binder constructor fills them for run, which binds the holder through
 * the binder's delegate. Calling the method that does not match the constructor used fails with a
 * ClassCastException at the casts.
 */
package unnamed;

public final class ActionTask implements ListenerAction, ResultTask {

    public final int index;
    public final Object second;
    public final Object first;

    public ActionTask(int i, PlaybackPosition firstPosition, PlaybackPosition secondPosition) {
        this.index = i;
        this.first = firstPosition;
        this.second = secondPosition;
    }

    @Override
    public final void accept(Object listener) {
        PlaybackPosition a = (PlaybackPosition) this.first;
        PlaybackPosition b = (PlaybackPosition) this.second;
        PlaybackListener playbackListener = (PlaybackListener) listener;
        playbackListener.onPositionChanged(this.index, a, b);
    }

    @Override
    public final Object run() {
        // Binds the holder at position index + 1 with false as the last argument and returns null;
        // the binder's delegate must be an ItemHandler.
        ItemBinder binder = (ItemBinder) this.first;
        ItemHolder holder = (ItemHolder) this.second;
        ((ItemHandler) binder.delegate).bind(holder, index + 1, false);
        return null;
    }

    public ActionTask(ItemBinder binder, ItemHolder holder, int i) {
        this.first = binder;
        this.second = holder;
        this.index = i;
    }
}
