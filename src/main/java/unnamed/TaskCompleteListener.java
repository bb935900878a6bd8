/*
 * Told when a CompletedTask finishes, and given that task.
 */
package unnamed;

public interface TaskCompleteListener {
    void onComplete(CompletedTask task);
}
