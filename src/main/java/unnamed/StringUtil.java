/*
 * Small string helpers for prefix tests, searching, trimming, splitting and number parsing; each
 * returns a new value or an index and leaves its input unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

// String helpers.
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        // regionMatches gives false rather than throwing when s is shorter than the prefix, and an
        // empty prefix always matches.
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    // Index of c at or after start, or -1. defaultsMask marks the arguments the caller left at
    // their defaults; the search is always case-sensitive.
    public static int indexOf(CharSequence s, char c, int start, int defaultsMask) {
        // A negative start is treated as 0; a start at or past the end finds nothing.
        for (int i = Math.max(start, 0); i < s.length(); i++) {
            if (s.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }

    public static int lastIndexOf(String s, char c) {
        return s.lastIndexOf(c);
    }

    // Removes leading and trailing whitespace.
    public static CharSequence trim(CharSequence s) {
        int start = 0;
        int end = s.length();
        while (start < end && Character.isWhitespace(s.charAt(start))) {
            start++;
        }
        // The end > start bound keeps an all-whitespace string from being scanned twice; such a
        // string gives an empty sequence.
        while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return s.subSequence(start, end);
    }

    // Removes the given characters from both ends.
    public static String trim(String s, char... chars) {
        int start = 0;
        int end = s.length();
        // An empty chars array removes nothing.
        while (start < end && contains(chars, s.charAt(start))) {
            start++;
        }
        while (end > start && contains(chars, s.charAt(end - 1))) {
            end--;
        }
        return s.substring(start, end);
    }

    public static String trimLeadingChar(String s, char c) {
        int start = 0;
        // Only c is stripped, and only from the front: "00120" with '0' gives "120".
        while (start < s.length() && s.charAt(start) == c) {
            start++;
        }
        return s.substring(start);
    }

    // Splits at any of the delimiters, keeping empty parts.
    public static List<String> split(String s, char[] delimiters) {
        List<String> parts = new ArrayList<>();
        int from = 0;
        // E.g. "a,,b" with ',' gives ["a", "", "b"]; text with no delimiter gives a one-element
        // list, and an empty string gives [""].
        for (int i = 0; i < s.length(); i++) {
            if (contains(delimiters, s.charAt(i))) {
                parts.add(s.substring(from, i));
                from = i + 1;
            }
        }
        // The text after the last delimiter is always added, so a trailing delimiter yields a
        // trailing empty part.
        parts.add(s.substring(from));
        return parts;
    }

    public static String replace(String s, String target, String replacement) {
        return s.replace(target, replacement);
    }

    public static Long toLongOrNull(String s) {
        try {
            // Any text that isn't a whole decimal long, including a value beyond the long range,
            // gives null.
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static boolean isBlank(String s) {
        // This resolves to the whitespace trim, so a string of spaces and tabs is blank.
        return trim(s).length() == 0;
    }

    // The part of a mime type before '/', e.g. "image" for "image/png".
    public static String primaryType(String mime) {
        int slash = mime.indexOf('/');
        // A type without '/' is returned whole.
        return slash < 0 ? mime : mime.substring(0, slash);
    }

    private static boolean contains(char[] chars, char c) {
        for (char x : chars) {
            if (x == c) {
                return true;
            }
        }
        return false;
    }
}
