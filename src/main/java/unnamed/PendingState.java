package unnamed;

// State a suspended ContinuationImpl keeps for its owner.
public interface PendingState {
}
