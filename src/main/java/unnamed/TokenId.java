package unnamed;

public final class TokenId {
    public static final String ZERO_BASE36;
    public final String value;

    static {
        // Reading the field makes PlatformInfo initialize first.
        String ignored = PlatformInfo.name;
        // Yields "0", since radix 36 writes zero as a single digit.
        ZERO_BASE36 = Integer.toString(0, 36);
    }

    public TokenId(String str) {
        this.value = str;
    }
}
