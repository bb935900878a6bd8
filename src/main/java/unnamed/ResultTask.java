package unnamed;

/** Work that runs and gives a result (null when there is none). */
public interface ResultTask {
    Object run();
}
