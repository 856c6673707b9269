/*
 * Maps each ChangeKind ordinal to a case number when the class loads: REMOVED to 1, INSERTED to 2,
 * CHANGED to 3.
 */
package app.feed.adapter;

public abstract class ChangeKindLookup {
    public static final int[] $SwitchMap$adapter$ChangeKind;

    static {
        int[] is = new int[ChangeKind.values().length];
        try {
            // Any NoSuchFieldError is swallowed, so the affected slot keeps 0.
            is[ChangeKind.REMOVED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ChangeKind.INSERTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ChangeKind.CHANGED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$adapter$ChangeKind = is;
    }
}
