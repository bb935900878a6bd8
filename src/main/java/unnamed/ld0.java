package unnamed;

// Gives a y91.
public interface ld0 {
    y91 b();
}
