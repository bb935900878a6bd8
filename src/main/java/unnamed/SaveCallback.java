/*
 * Told how a save ended: the saved path, or an error message with details.
 */
package unnamed;

public interface SaveCallback {
    void onSaved(String path);

    void onError(String message, String details);
}
