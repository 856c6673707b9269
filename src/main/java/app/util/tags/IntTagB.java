/*
 * Defines a tag subtype with two shared instances, TAG_B and TAG_C, both constructed with 11.
 */
package app.util.tags;

public final class IntTagB extends IntTagBase {
    public static final IntTagB TAG_B = new IntTagB(11);
    public static final IntTagB TAG_C = new IntTagB(11);

    public IntTagB(int flags) {
        super(flags);
    }
}
