package app.text;

/** Small string helpers. */
public final class TextHelper {
    private TextHelper() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /** A StringBuilder that starts with s. */
    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }
}
