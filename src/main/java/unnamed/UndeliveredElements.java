package unnamed;

// Runs the handler for an element that was never delivered; a failure of the handler goes to the context.
public final class UndeliveredElements {
    public static void handle(UnaryFunction handler, Object element, ExecutionContext context) {
        try {
            handler.invoke(element);
        } catch (Throwable failure) {
            context.handleException(new RuntimeException("Exception in undelivered element handler for " + element, failure));
        }
    }
}
