package unnamed;

// SCTE-35 splice information decoder.
public final class px1 implements uc3 {
}
