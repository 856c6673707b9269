/*
 * Builds, once in the static initializer, arrays indexed by enum ordinal whose entries are 1-based
 * case numbers, so a switch over CacheStrategy or LoadPriority jumps on the number rather than on
 * the raw ordinal. For example NONE has ordinal 1, so strategies[1] holds 2.
 */
package app.image;

/** Ordinal tables for switches over {@link CacheStrategy} and {@link LoadPriority}. */
public abstract class StrategySwitchMaps {
    public static final int[] $SwitchMap$app$image$CacheStrategy;
    public static final int[] $SwitchMap$app$image$LoadPriority;

    static {
        int[] strategies = new int[CacheStrategy.values().length];
        try {
            // NoSuchFieldError is caught so that a constant missing at run time leaves its slot at
            // 0, which matches no case.
            strategies[CacheStrategy.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            strategies[CacheStrategy.NONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            strategies[CacheStrategy.ORIGINAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            strategies[CacheStrategy.DECODED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            strategies[CacheStrategy.AUTOMATIC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$image$CacheStrategy = strategies;
        int[] priorities = new int[LoadPriority.values().length];
        try {
            priorities[LoadPriority.HIGH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            priorities[LoadPriority.NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            priorities[LoadPriority.LOW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$image$LoadPriority = priorities;
    }
}
