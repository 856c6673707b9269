/*
 * Static helpers that append to a caller's builder or join two values into a string. The builder
 * passed in is changed in place, so text appended by one call stays in it for the next.
 */
package text;

/**
 * The short string-building steps the toString and message code shares: a value and a closing
 * text appended to a builder, or a prefix joined with a value.
 */
public final class StringBuilderExt {

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private StringBuilderExt() {
    }

    /** Appends value and then suffix, and returns the text. */
    public static String finish(StringBuilder sb, long value, String suffix) {
        // Example: a builder holding "Total " with value 5 and suffix "!" gives "Total 5!";
        // finish, appendAndClose and appendWithSuffix all produce this same result.
        return sb.append(value).append(suffix).toString();
    }

    /** Appends value and then suffix, and returns the text. */
    public static String appendAndClose(StringBuilder sb, long value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /** Appends value and then suffix (given first here), and returns the text. */
    public static String appendWithSuffix(StringBuilder sb, String suffix, long value) {
        return sb.append(value).append(suffix).toString();
    }

    /** Appends text and then the closing character; the builder goes on. */
    public static StringBuilder appendWith(StringBuilder sb, String text, char close) {
        return sb.append(text).append(close);
    }

    public static String concat(String prefix, Object value) {
        // String concatenation turns a null value into the text null.
        return prefix + value;
    }

    /** Keeps value reachable up to this point (a reference read only so it is not collected). */
    public static void observe(Object value) {
        java.lang.ref.Reference.reachabilityFence(value);
    }
}
