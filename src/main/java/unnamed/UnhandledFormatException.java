/*
 * Checked exception whose message joins the given text and the input format with a space; without
 * text it uses "Unhandled input format:".
 */
package unnamed;

public final class UnhandledFormatException extends Exception {
    public UnhandledFormatException(String message, InputFormat format) {
        super(message + " " + format);
    }

    public UnhandledFormatException(InputFormat format) {
        this("Unhandled input format:", format);
    }
}
