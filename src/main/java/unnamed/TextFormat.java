package unnamed;

public final class TextFormat {
    private TextFormat() {
    }

    // prefix + value + suffix, e.g. "read handle 3 is closed".
    public static String format(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    // The prefix one level deeper: prefix followed by indent.
    public static String appendWithIndent(StringBuilder builder, String prefix, String indent) {
        return builder.append(prefix).append(indent).toString();
    }
}
