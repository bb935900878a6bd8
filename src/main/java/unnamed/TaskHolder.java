package unnamed;

// Holds a task that completes when the task it follows does.
public final class TaskHolder {
    public final CompletedTask completionSource = new CompletedTask();

    public TaskHolder follow(CompletedTask task) {
        task.addListener(new MultiplexCallback(13, this));
        return this;
    }
}
