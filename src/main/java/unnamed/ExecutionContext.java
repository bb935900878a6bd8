package unnamed;

// The context a coroutine runs in; reports failures that nothing else handles.
public interface ExecutionContext {
    void handleException(Throwable failure);
}
