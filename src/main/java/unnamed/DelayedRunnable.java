/*
 * Pairs a queued task with a time handed to the delayed-task superclass. Running it runs the task,
 * and its string form is the superclass text followed by the task.
 */
package unnamed;

public final class DelayedRunnable extends DelayedTask {

    public final QueuedTask task;

    public DelayedRunnable(long time, QueuedTask task) {
        super(time);
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }

    @Override
    public final String toString() {
        return super.toString() + this.task;
    }
}
