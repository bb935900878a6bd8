package unnamed;

// Tests a value.
public interface x62 {
    boolean d(au1 value);
}
