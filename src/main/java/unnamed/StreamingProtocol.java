package unnamed;

/**
 * Four protocol kinds with UNKNOWN first; ENTRIES wraps values() in an EnumValueArrayList.
 */
public enum StreamingProtocol {
    UNKNOWN,
    SMOOTH,
    DYNAMIC_ADAPTIVE,
    HTTP_LIVE;

    private static final EnumValueList ENTRIES = new EnumValueArrayList(values());
}
