package unnamed;

// Receives a started output's result.
public interface OutputListener {
    void onOutput(Object result);
}
