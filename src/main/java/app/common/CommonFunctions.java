/*
 * Gives the providers a null check that returns its argument, so a provider can wrap its result in
 * one expression.
 */
package app.common;

/**
 * Checks shared by the hand-written providers.
 */
public final class CommonFunctions {
    private CommonFunctions() {
    }

    // A provider must never hand out null; failing here names the provider rather than the caller.
    public static <T> T checkProvided(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
