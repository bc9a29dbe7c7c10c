package shared.text;

/**
 * String building helpers of the Play-services client parts.
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** prefix followed by the string form of value. */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    /** A StringBuilder that starts with text, for the caller to append to. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
