package unnamed;

// What a sharing strategy tells the upstream to do.
public enum ControlAction {
    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE
}
