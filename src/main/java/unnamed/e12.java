package unnamed;

// Gives a mode number.
public interface e12 {
    int g();
}
