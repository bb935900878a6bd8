package unnamed;

// A clock.
public interface TimeSource {
    long getTime();
}
