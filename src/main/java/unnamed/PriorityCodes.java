package unnamed;

// Delivery priority; the stored code is the ordinal.
public enum PriorityCodes {
    DEFAULT, VERY_LOW, HIGHEST;

    public static PriorityCodes fromInt(int code) {
        PriorityCodes[] values = values();
        if (code < 0 || code >= values.length) {
            throw new IllegalArgumentException("Unknown priority code " + code);
        }
        return values[code];
    }
}
