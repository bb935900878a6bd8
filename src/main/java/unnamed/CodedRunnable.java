package unnamed;

// Main-thread work by code; code 7 publishes the receive state to its listeners.
public final class CodedRunnable implements Runnable {
    public CodedRunnable(int code) {
    }

    @Override
    public void run() {
        ReceiveState.publish();
    }
}
