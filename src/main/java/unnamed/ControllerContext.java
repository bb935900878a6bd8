package unnamed;

/** Identifies the player a playlist controller works for. */
public interface ControllerContext {
}
